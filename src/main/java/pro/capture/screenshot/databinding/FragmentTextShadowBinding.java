/*
 * Abstract binding for the text-shadow layout that holds a blur BubbleSeekBar and an offset
 * BubbleSeekBar, plus the TextSettings view model and TextShadowPresenter variables. Its static
 * inflate methods inflate the layout and cast the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.capture.presenter.TextShadowPresenter;
import app.editor.settings.TextSettings;

public abstract class FragmentTextShadowBinding extends ViewDataBinding {
    @NonNull
    public final BubbleSeekBar blurSeekBar;
    @NonNull
    public final BubbleSeekBar offsetSeekBar;

    /**
     * Plain fields: this class sends no change notification when they are assigned.
     */
    public TextSettings viewModel;
    public TextShadowPresenter listener;

    public FragmentTextShadowBinding(Object bindingComponent, View root, int localFieldCount,
            BubbleSeekBar blurSeekBar, BubbleSeekBar offsetSeekBar) {
        super(bindingComponent, root, localFieldCount);
        this.blurSeekBar = blurSeekBar;
        this.offsetSeekBar = offsetSeekBar;
    }

    @NonNull
    @Deprecated
    public static FragmentTextShadowBinding inflateWithComponent(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent, Object component) {
        // ViewDataBinding inflates the layout with the given component; the cast assumes the
        // resulting binding is this type.
        return (FragmentTextShadowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_shadow,
                parent, attachToParent, component);
    }

    @NonNull
    public static FragmentTextShadowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Delegates with the application's default binding component.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
