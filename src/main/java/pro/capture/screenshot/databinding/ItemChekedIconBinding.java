package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.capture2.BubbleItem;

import com.melmevan.markup.annotable.R;

import j1.g_2;
import j1.q_2;

/**
 * Binding for R.layout.item_cheked_icon with a single BubbleItem variable. Instances come from N0
 * via inflate.
 */
public abstract class ItemChekedIconBinding extends q_2 {

    public BubbleItem item;

    public ItemChekedIconBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ItemChekedIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, g_2.e());
    }

    @Deprecated
    public static ItemChekedIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return N0(inflater, R.layout.item_cheked_icon, root, attachToRoot, bindingComponent);
    }
}
