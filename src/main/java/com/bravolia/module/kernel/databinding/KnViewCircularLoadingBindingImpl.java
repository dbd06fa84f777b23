/*
 * The binding the mapper creates for the loading view. Its constructor maps the view tree and
 * keeps the root FrameLayout, then marks everything dirty and asks for a rebind. That rebind only
 * clears the flag again.
 */
package com.bravolia.module.kernel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

/**
 * The loading view binds no variables: it maps its root and keeps a dirty flag.
 */
public class KnViewCircularLoadingBindingImpl extends KnViewCircularLoadingBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final FrameLayout rootLayout;

    public long dirtyFlags = -1;

    public KnViewCircularLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root for one bound view; with no includes or ids, slot 0 holds the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public KnViewCircularLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's layout tag has served its purpose in the mapper, so it is cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flag makes hasPendingBindings false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
