/*
 * Abstract binding for the item_cheked_shape layout that holds the BubbleItem variable; its static
 * inflate methods build the views from that layout and cast the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture2.BubbleItem;

public abstract class ItemChekedShapeBinding extends ViewDataBinding {


    // variables
    public BubbleItem mItem;
    /**
     * localFieldCount is the number of observable slots a subclass registers, passed straight to
     * ViewDataBinding.
     */
    public ItemChekedShapeBinding(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
    }
    @NonNull
    public static ItemChekedShapeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent() as the binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemChekedShapeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if that layout produces a binding of this type.
        return (ItemChekedShapeBinding) inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.item_cheked_shape, root, attachToRoot, bindingComponent);
    }

}
