/*
 * Abstract binding for the text-format layout. It holds six CheckedIconImageView controls for
 * alignment and text style, plus the TextSettings view model and TextStylePresenter variables,
 * which a subclass fills in and keeps up to date. The static inflate methods inflate the layout
 * and cast the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.CheckedIconImageView;

import app.capture.presenter.TextStylePresenter;
import app.editor.settings.TextSettings;

public abstract class FragmentTextFormatBinding extends ViewDataBinding {
    @NonNull
    public final CheckedIconImageView alignCenter;
    @NonNull
    public final CheckedIconImageView alignStart;
    @NonNull
    public final CheckedIconImageView alignEnd;
    @NonNull
    public final CheckedIconImageView bold;
    @NonNull
    public final CheckedIconImageView italic;
    @NonNull
    public final CheckedIconImageView underline;
    public TextSettings viewModel;
    public TextStylePresenter listener;

    /**
     * Views arrive already looked up, in the order center, start and end alignment, then bold,
     * italic and underline; the subclass maps bindings array indices onto this order.
     */
    public FragmentTextFormatBinding(Object bindingComponent, View root, int localFieldCount,
            CheckedIconImageView alignCenter, CheckedIconImageView alignStart, CheckedIconImageView alignEnd,
            CheckedIconImageView bold, CheckedIconImageView italic, CheckedIconImageView underline) {
        super(bindingComponent, root, localFieldCount);
        this.alignCenter = alignCenter;
        this.alignStart = alignStart;
        this.alignEnd = alignEnd;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
    }

    @NonNull
    @Deprecated
    public static FragmentTextFormatBinding inflateWithComponent(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent, Object component) {
        // ViewDataBinding inflates the layout with the given component; the cast assumes the
        // resulting binding is this type.
        return (FragmentTextFormatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_format,
                parent, attachToParent, component);
    }

    @NonNull
    public static FragmentTextFormatBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Delegates with the application's default binding component.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
