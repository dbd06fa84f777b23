/*
 * Base for the colour pick item layout. It holds only the ColorItem variable and no public view
 * fields, because its views are kept by the subclass.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import color.ColorItem;

import com.melmevan.markup.annotable.R;

import k1.g_2;
import k1.q_2;

public abstract class WidgetColorPickItemBinding extends q_2 {
    /**
     * Written by setColorItem in the subclass; J0 reads its color and selected members.
     */
    public ColorItem mColorItem;

    public WidgetColorPickItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public static WidgetColorPickItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, g_2.e());
    }
    /**
     * Inflates the layout with the given binding component.
     */
    @Deprecated
    public static WidgetColorPickItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if N2 returns another binding type for
        // widget_color_pick_item.
        return ((WidgetColorPickItemBinding)q_2.N2(inflater, R.layout.widget_color_pick_item, root, attachToRoot, component));
    }
}
