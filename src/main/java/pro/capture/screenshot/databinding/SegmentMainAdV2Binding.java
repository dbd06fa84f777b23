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

import k1.g_2;
import k1.q_2;

public abstract class SegmentMainAdV2Binding extends q_2 {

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
     * Calls the overload below with g_2.e() as the component.
     */
    public static SegmentMainAdV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, g_2.e());
    }


    @Deprecated
    public static SegmentMainAdV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (SegmentMainAdV2Binding)q_2.N2(inflater, R.layout.segment_main_ad_v2, root, attachToRoot, component);
    }
}
