/*
 * Declares the data-binding class for the activity_faq layout, exposing its app bar, FAQ list and
 * toolbar, plus a static inflate entry point; it declares no variable setters.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFaqBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;

    public final RecyclerView faqList;

    public final Toolbar toolbar;

    /**
     * The views arrive already located by the subclass; nothing else is stored.
     */
    public ActivityFaqBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, RecyclerView faqList, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.faqList = faqList;
        this.toolbar = toolbar;
    }

    /**
     * Inflates activity_faq with DataBindingUtil's default component and returns the binding
     * created for it.
     */
    public static ActivityFaqBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFaqBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return (ActivityFaqBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_faq, root, attachToRoot, _bindingComponent);
    }
}
