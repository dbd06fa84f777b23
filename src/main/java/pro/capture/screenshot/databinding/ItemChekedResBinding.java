package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import j1.g_2;
import j1.q_2;

import app.capture2.ShapeConfig;

/**
 * Base for the item_cheked_res layout binding. mItem holds the ShapeConfig the subclass renders.
 */
public abstract class ItemChekedResBinding extends q_2 {


    // variables
    public ShapeConfig mItem;
    public ItemChekedResBinding(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
    }
    @NonNull
    public static ItemChekedResBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses g_2.e() as the binding component.
        return inflate(inflater, root, attachToRoot, g_2.e());
    }
    @NonNull
    @Deprecated
    public static ItemChekedResBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while item_cheked_res inflates to this binding type.
        return (ItemChekedResBinding) N0(inflater, com.melmevan.markup.annotable.R.layout.item_cheked_res, root, attachToRoot, bindingComponent);
    }

}
