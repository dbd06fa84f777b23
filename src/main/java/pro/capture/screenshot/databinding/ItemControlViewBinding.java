package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import j1.g_2;
import j1.q_2;

import app.capture2.IconItem;

/**
 * Base for the item_control_view layout binding. mItem holds the IconItem the subclass renders.
 */
public abstract class ItemControlViewBinding extends q_2 {


    // variables
    public IconItem mItem;
    public ItemControlViewBinding(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
    }
    @NonNull
    public static ItemControlViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses g_2.e() as the binding component.
        return inflate(inflater, root, attachToRoot, g_2.e());
    }
    @NonNull
    @Deprecated
    public static ItemControlViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while item_control_view inflates to this binding type.
        return (ItemControlViewBinding) N0(inflater, com.melmevan.markup.annotable.R.layout.item_control_view, root, attachToRoot, bindingComponent);
    }

}
