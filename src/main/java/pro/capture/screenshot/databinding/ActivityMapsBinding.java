/*
 * Declares the maps screen binding, which exposes only its toolbar, plus static factories that
 * inflate R.layout.activity_maps into this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMapsBinding extends ViewDataBinding {

    public final Toolbar toolbar;


    public ActivityMapsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    @Deprecated
    public static ActivityMapsBinding inflateWithComponent(LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot
        , Object bindingComponent) {
        // The cast throws ClassCastException if inflateInternal returns a non-null object of another type. A
        // null result passes through as null.
        return (ActivityMapsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_maps, root, attachToRoot, bindingComponent);
    }

    public static ActivityMapsBinding inflate(LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
