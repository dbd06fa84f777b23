/*
 * Abstract binding for the item_control_view layout that holds the IconItem variable; its static
 * inflate methods build the views from that layout and cast the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture2.IconItem;

public abstract class ItemControlViewBinding extends ViewDataBinding {


    // variables
    public IconItem mItem;
    /**
     * localFieldCount is the number of observable slots a subclass registers, passed straight to
     * ViewDataBinding.
     */
    public ItemControlViewBinding(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
    }
    @NonNull
    public static ItemControlViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent() as the binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemControlViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if that layout produces a binding of this type.
        return (ItemControlViewBinding) inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.item_control_view, root, attachToRoot, bindingComponent);
    }

}
