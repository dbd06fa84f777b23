/*
 * Maps this module's single data-bound layout to its binding. A view with layout id
 * kn_view_circular_loading and the matching tag gets a KnViewCircularLoadingBindingImpl. Any other
 * id gives null, so that another mapper can answer.
 */
package com.bravolia.module.kernel;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.databinding.KnViewCircularLoadingBindingImpl;
import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The kernel module's layouts and their binding classes, added to the app's mapper by
 * pro.capture.screenshot.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    public static final SparseArray<String> brIdToName = new SparseArray<String>(1);

    static {
        // Id 0 names the "_all" variable; any other id gives null from convertBrIdToString.
        brIdToName.put(0, "_all");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.kn_view_circular_loading) {
            final Object tag = view.getTag();
            // The tag identifies the layout file, so a missing tag is an error, and so is a wrong
            // one.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if ("layout/kn_view_circular_loading_0".equals(tag)) {
                return new KnViewCircularLoadingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for kn_view_circular_loading is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The layout has a single root, so the multi-view form never makes a binding.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means the tag is not this module's.
        return "layout/kn_view_circular_loading_0".equals(tag) ? R.layout.kn_view_circular_loading : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return brIdToName.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The library's base adapters mapper is listed as a dependency so that its bindings are
        // looked up too.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
