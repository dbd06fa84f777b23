/*
 * Base for the loading dialog layout, exposing its content layout, message text view and text
 * view. The three-argument inflate uses DataBindingUtil.getDefaultComponent() as the component, and the four-argument form casts
 * what ViewDataBinding.inflateInternal returns for widget_loading_dialog. It declares no variables, so its subclass only
 * holds views.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WidgetLoadingDialogBinding extends ViewDataBinding {
    /**
     * Set only through the constructor, in the order contentLayout, messageView, textView, which
     * the subclass must follow.
     */
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.TextView messageView;
    public final android.widget.TextView textView;

    public WidgetLoadingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout contentLayout
        , android.widget.TextView messageView
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.messageView = messageView;
        this.textView = textView;
    }
    public static WidgetLoadingDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout with the given binding component.
     */
    @Deprecated
    public static WidgetLoadingDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if inflateInternal returns another binding type for this layout.
        return ((WidgetLoadingDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.widget_loading_dialog, root, attachToRoot, component));
    }
}
