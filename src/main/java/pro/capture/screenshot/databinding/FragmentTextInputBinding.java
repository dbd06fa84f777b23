/*
 * Abstract binding for the text-input layout that only holds its views: a cancel icon button, a
 * done icon button, an InputEditText and the FrameLayout container. It declares no binding
 * variables. The static inflate methods inflate the layout and cast the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.InputEditText;

public abstract class FragmentTextInputBinding extends ViewDataBinding {
    @NonNull
    public final IconicsImageView cancelButton;
    @NonNull
    public final IconicsImageView doneButton;
    @NonNull
    public final InputEditText editText;
    @NonNull
    public final FrameLayout container;

    /**
     * The views come in already looked up from the subclass's bindings array, so they are final
     * and set once.
     */
    public FragmentTextInputBinding(Object bindingComponent, View root, int localFieldCount,
            IconicsImageView cancelButton, IconicsImageView doneButton, InputEditText editText,
            FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.editText = editText;
        this.container = container;
    }

    @NonNull
    @Deprecated
    public static FragmentTextInputBinding inflateWithComponent(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent, Object component) {
        // ViewDataBinding inflates the layout with the given component; the cast assumes the
        // resulting binding is this type.
        return (FragmentTextInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_text_input,
                parent, attachToParent, component);
    }

    @NonNull
    public static FragmentTextInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Delegates with the application's default binding component.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
