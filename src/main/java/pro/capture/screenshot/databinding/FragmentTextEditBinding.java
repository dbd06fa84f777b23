/*
 * Abstract binding for the text-edit fragment layout. It holds the layout's FrameLayout, the
 * binding of the included segment edit text, and the view model, segment list and toolbar
 * presenter variables, while a subclass does the binding work. The static inflate methods inflate
 * the layout and cast the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import java.util.List;

import app.capture2.BubbleItem;
import app.capture.presenter.TextToolbarPresenter;
import app.editor.settings.TextSettings;

public abstract class FragmentTextEditBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final SegmentEditTextBinding segmentEditText;
    public TextSettings viewModel;
    public List<BubbleItem> segments;
    public TextToolbarPresenter listener;

    public FragmentTextEditBinding(Object bindingComponent, View root, int localFieldCount,
            SegmentEditTextBinding segmentEditText, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.segmentEditText = segmentEditText;
        this.container = container;
    }

    @NonNull
    @Deprecated
    public static FragmentTextEditBinding inflateWithComponent(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent, Object component) {
        // ViewDataBinding inflates the layout with the given component and returns its binding;
        // the cast assumes that binding is this type.
        return (FragmentTextEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_edit, parent,
                attachToParent, component);
    }

    @NonNull
    public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Delegates with the application's default binding component.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
