/*
 * Base for the colour pick item layout. It holds only the ColorItem variable and no public view
 * fields, because its views are kept by the subclass.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import model.ColorItem;
import viewbinding.FuncViewModel;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WidgetColorPickItemBinding extends ViewDataBinding {
    /**
     * Written by setColorItem in the subclass; executeBindings reads its color and selected members.
     */
    public ColorItem mColorItem;
    /**
     * Variable 10: told of a tap on the item, with the item's colour as the argument.
     */
    public FuncViewModel mListener;

    public WidgetColorPickItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public static WidgetColorPickItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout with the given binding component.
     */
    @Deprecated
    public static WidgetColorPickItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if inflateInternal returns another binding type for
        // widget_color_pick_item.
        return ((WidgetColorPickItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.widget_color_pick_item, root, attachToRoot, component));
    }
}
