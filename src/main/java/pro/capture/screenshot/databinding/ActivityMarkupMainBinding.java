/*
 * Holds typed references to the two views of the activity_markup_main layout, a CardView and a
 * Toolbar, which the constructor stores after passing the component, root and field count to ViewDataBinding.
 * inflate forwards to inflateInternal with DataBindingUtil.getDefaultComponent() as the component, and inflateInternal casts
 * what ViewDataBinding.inflateInternal returns for activity_markup_main.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMarkupMainBinding extends ViewDataBinding {
    public final CardView mainCard;
    public final Toolbar toolbar;

    public ActivityMarkupMainBinding(Object _bindingComponent, View view, int localFieldCount, CardView mainCard,
            Toolbar toolbar) {
        super(_bindingComponent, view, localFieldCount);
        this.mainCard = mainCard;
        this.toolbar = toolbar;
    }

    @Deprecated
    public static ActivityMarkupMainBinding inflateInternal(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return (ActivityMarkupMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_markup_main, root, attachToRoot, component);
    }

    public static ActivityMarkupMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The component here is always DataBindingUtil.getDefaultComponent().
        return ActivityMarkupMainBinding.inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
