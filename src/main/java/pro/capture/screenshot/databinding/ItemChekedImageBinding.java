package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import j1.g_2;
import j1.q_2;

import app.capture2.BubbleItem;

/**
 * Base for the item_cheked_image layout binding. mItem holds the BubbleItem the subclass renders.
 */
public abstract class ItemChekedImageBinding extends q_2 {


    // variables
    public BubbleItem mItem;
    public ItemChekedImageBinding(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
    }
    @NonNull
    public static ItemChekedImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses g_2.e() as the binding component.
        return inflate(inflater, root, attachToRoot, g_2.e());
    }
    @NonNull
    @Deprecated
    public static ItemChekedImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only while item_cheked_image inflates to this binding type.
        return (ItemChekedImageBinding) N0(inflater, com.melmevan.markup.annotable.R.layout.item_cheked_image, root, attachToRoot, bindingComponent);
    }

}
