/*
 * Abstract data binding for the item_cheked_icon layout, carrying one BubbleItem in item for its
 * layout expressions; the concrete binding that sets it and applies it to views is not in this
 * class.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.capture2.BubbleItem;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_cheked_icon with a single BubbleItem variable. Instances come from inflateInternal
 * via inflate.
 */
public abstract class ItemChekedIconBinding extends ViewDataBinding {

    /**
     * Mutable so the generated setter can replace it; null until an item is bound.
     */
    public BubbleItem item;

    public ItemChekedIconBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ItemChekedIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers need only the inflater, parent and
        // attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemChekedIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root or only sized against
        // it.
        return inflateInternal(inflater, R.layout.item_cheked_icon, root, attachToRoot, bindingComponent);
    }
}
