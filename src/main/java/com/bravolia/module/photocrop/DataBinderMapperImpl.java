/*
 * Maps the single layout pcp_activity_image_crop to its generated binding class for the data
 * binding runtime. A view is accepted only if its root tag matches that layout's tag string, and
 * the tag string maps back to the layout id. The base adapters mapper is listed as a dependency.
 */
package com.bravolia.module.photocrop;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.photocrop.databinding.PcpActivityImageCropBindingImpl;
import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo-crop module's layouts and their binding classes, added to the app's mapper by
 * pro.capture.screenshot.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Only id 0, named "_all", is registered; any other id gives null.
     */
    public static final SparseArray<String> brIdToName = new SparseArray<String>(1);

    static {
        brIdToName.put(0, "_all");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Other layout ids give null. A matching id with a missing or different tag throws instead
        // of binding the wrong view.
        if (layoutId == R.layout.pcp_activity_image_crop) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if ("layout/pcp_activity_image_crop_0".equals(tag)) {
                return new PcpActivityImageCropBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for pcp_activity_image_crop is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This mapper never makes a binding from several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Unknown tags give 0.
        return "layout/pcp_activity_image_crop_0".equals(tag) ? R.layout.pcp_activity_image_crop : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return brIdToName.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
