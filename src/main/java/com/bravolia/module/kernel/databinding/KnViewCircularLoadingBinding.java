/*
 * Gives the loading layout a typed binding. Both inflate forms go to
 * ViewDataBinding.inflateInternal with the layout id, and the short form passes the default
 * DataBindingComponent.
 */
package com.bravolia.module.kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

/**
 * Binding of the kn_view_circular_loading layout: a centred progress wheel, shown and hidden
 * through its root by the layouts that include it.
 */
public abstract class KnViewCircularLoadingBinding extends ViewDataBinding {

    public KnViewCircularLoadingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static KnViewCircularLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KnViewCircularLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot follow LayoutInflater's rules: with attachToRoot false, root only
        // supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.kn_view_circular_loading, root, attachToRoot, component);
    }
}
