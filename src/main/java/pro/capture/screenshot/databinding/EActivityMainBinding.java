/*
 * Declares the binding type for layout R.layout.bj. It keeps one card view and a view model of
 * type l_2, and leaves setViewModel to a subclass. The static helpers pass that layout and a
 * binding component to ViewDataBinding.a and cast the result to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingUtil;
import b.k.l_2;

import com.melmevan.markup.annotable.R;

public abstract class EActivityMainBinding extends ViewDataBinding {

    public final CardView cardView;

    /**
     * Set by the subclass in setViewModel and returned by getViewModel; it stays null until a
     * model is set.
     */
    public l_2 viewModel;

    /**
     * The toolbar argument is accepted but not stored; only the card view is kept.
     */
    public EActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView, Toolbar materialToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }


    public abstract void setViewModel(l_2 viewModel);

    public l_2 getViewModel() {
        return viewModel;
    }


    @Deprecated
    public static EActivityMainBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (EActivityMainBinding) ViewDataBinding.a(inflater, R.layout.bj, root, attachToRoot, component);
    }

    public static EActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as inflateInternal, using the default component from DataBindingUtil.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
