/*
 * Concrete binding for the main layout. ViewDataBinding.a3 fills a three-slot views array from sViewsWithIds,
 * with toolbar at 1 and main_camera at 2. Slot 0 has no id entry and is held as mboundView0. It
 * keeps the same mDirtyFlags lifecycle as the other implementations, except that R2 sets the value
 * to 1. v3 returns true for every variable id and stores nothing.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityMarkupMainBindingImpl extends ActivityMarkupMainBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;

    static {
        ActivityMarkupMainBindingImpl.sViewsWithIds.put(R.id.toolbar, 1);
        ActivityMarkupMainBindingImpl.sViewsWithIds.put(R.id.main_camera, 2);
    }

    public ActivityMarkupMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 3 covers indices 0 to 2, so a new id entry at 3 would need this raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, ActivityMarkupMainBindingImpl.sIncludes, ActivityMarkupMainBindingImpl.sViewsWithIds));
    }

    public ActivityMarkupMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        // The view found under main_camera (views[2]) is stored as mainCard, and views[1] as
        // toolbar.
        super(bindingComponent, root, 0, (CardView) views[2], (Toolbar) views[1]);
        this.mboundView0 = (FrameLayout) views[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object ud, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
