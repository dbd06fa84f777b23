/*
 * Declares the binding for the main ad segment. It exposes only the ad container and is created
 * from R.layout.segment_main_ad_v2 through the static inflate methods.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravolia.module.ad.view.AdContainerView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SegmentMainAdV2Binding extends ViewDataBinding {

    /**
     * Set once in the constructor from the bound view.
     */
    public final AdContainerView adContainer;
    public SegmentMainAdV2Binding(Object bindingComponent, View root, int localFieldCount,

        AdContainerView adContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
    }
    /**
     * Calls the overload below with DataBindingUtil.getDefaultComponent() as the component.
     */
    public static SegmentMainAdV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static SegmentMainAdV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (SegmentMainAdV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.segment_main_ad_v2, root, attachToRoot, component);
    }
}
