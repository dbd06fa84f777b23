/*
 * Holds typed references to the two views of the activity_markup_main layout, a CardView and a
 * Toolbar, which the constructor stores after passing the component, root and field count to q_2.
 * inflate forwards to inflateInternal with g_2.e() as the component, and inflateInternal casts
 * what q_2.N2 returns for activity_markup_main.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.melmevan.markup.annotable.R;

import k1.g_2;
import k1.q_2;

public abstract class ActivityMarkupMainBinding extends q_2 {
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
        return (ActivityMarkupMainBinding)q_2.N2(inflater, R.layout.activity_markup_main, root, attachToRoot, component);
    }

    public static ActivityMarkupMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The component here is always g_2.e().
        return ActivityMarkupMainBinding.inflateInternal(inflater, root, attachToRoot, g_2.e());
    }
}
