/*
 * Declares the typed view holder for the image crop screen layout, exposing its root
 * RelativeLayout, toolbar, container and crop view as fields. The static inflate helpers resolve
 * the layout through ViewDataBinding.inflateInternal. The concrete subclass supplies the view
 * lookups and binding bookkeeping.
 */
package com.bravolia.module.photocrop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.photocrop.crop.CropImageView;

import com.melmevan.markup.annotable.R;

public abstract class PcpActivityImageCropBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final CropImageView cropImageView;

    public final RelativeLayout rootLayout;

    public final Toolbar toolbar;

    /**
     * Views arrive already found; the base class receives the binding component, the root view and
     * the count of observed local fields.
     */
    public PcpActivityImageCropBinding(Object _bindingComponent,
                                       View _root,
                                       int _localFieldCount,
                                       RelativeLayout rootLayout,
                                       FrameLayout container,
                                       CropImageView cropImageView,
                                       Toolbar toolbar) {

        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.container = container;
        this.cropImageView = cropImageView;
        this.toolbar = toolbar;
    }

    /**
     * Uses the app-wide default binding component, so callers that need a custom one must go
     * through inflateWithComponent.
     */
    public static PcpActivityImageCropBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PcpActivityImageCropBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // The cast holds only if inflateInternal creates the binding subclass registered for
        // R.layout.pcp_activity_image_crop.
        return (PcpActivityImageCropBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pcp_activity_image_crop, root, attachToRoot, _bindingComponent);
    }
}
