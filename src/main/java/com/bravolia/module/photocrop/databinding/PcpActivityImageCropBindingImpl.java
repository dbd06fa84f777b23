/*
 * Supplies the concrete lookups for the crop screen binding. A static table ties each child view
 * id to a slot in the array that mapBindings fills, and the constructor hands those slots to the
 * base class as typed views. The layout has no variables or observed fields, so the binding cycle
 * reduces to setting and clearing a single dirty flag.
 */
package com.bravolia.module.photocrop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.photocrop.crop.CropImageView;

import com.melmevan.markup.annotable.R;

public class PcpActivityImageCropBindingImpl extends PcpActivityImageCropBinding {

    public static final IncludedLayouts includedLayouts;

    /**
     * Slots 1 to 3 go to the toolbar, container and crop view; slot 0 is left for the root view.
     */
    public static final SparseIntArray viewIdMap;

    public long dirtyFlags;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.container, 2);
        viewIdMap.put(R.id.cropImageView, 3);
    }

    public PcpActivityImageCropBindingImpl(DataBindingComponent component, View view) {
        // Four slots: the root plus the three mapped children.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includedLayouts, viewIdMap));
    }

    public PcpActivityImageCropBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // The slot indices must match viewIdMap; e.g. the toolbar at slot 1 is passed last, as the
        // Toolbar argument.
        super(component, root, 0,
                (RelativeLayout) objects[0],
                (FrameLayout) objects[2],
                (CropImageView) objects[3],
                (Toolbar) objects[1]);

        this.dirtyFlags = -1L;
        // Clears the root's layout tag once its views are mapped.
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Any nonzero value marks a rebind as pending; requestRebind then schedules
            // executeBindings, which clears it.
            this.dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so running bindings only marks the state clean.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean onFieldChange(int _localFieldId, Object _object, int _fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }
}
