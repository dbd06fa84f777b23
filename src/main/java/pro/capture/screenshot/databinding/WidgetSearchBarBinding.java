/*
 * Base for the search bar layout that keeps its CardView, TextView and SearchViewLayout as public
 * fields. The three-argument inflate supplies DataBindingUtil.getDefaultComponent() as the component, and the four-argument form
 * casts what ViewDataBinding.inflateInternal returns for widget_search_bar.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WidgetSearchBarBinding extends ViewDataBinding {
    /**
     * Set only through the constructor, in the order cardView, textView, searchView, which a
     * subclass must match.
     */
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.TextView textView;
    public final pro.capture.screenshot.widget.search.SearchViewLayout searchView;

    public WidgetSearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , android.widget.TextView textView
        , pro.capture.screenshot.widget.search.SearchViewLayout searchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.textView = textView;
        this.searchView = searchView;
    }
    public static WidgetSearchBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout with the given binding component.
     */
    @Deprecated
    public static WidgetSearchBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if inflateInternal returns another binding type for this layout.
        return ((WidgetSearchBarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.widget_search_bar, root, attachToRoot, component));
    }
}
