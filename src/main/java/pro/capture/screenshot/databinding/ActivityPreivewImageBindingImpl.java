/*
 * Concrete binding for the image preview layout. ViewDataBinding.a3 fills an eight-slot views array from
 * sViewsWithIds, and the constructor casts each slot to its view type for the superclass. It keeps
 * no mboundView field, since slot 0 is passed straight through as rootLayout. mDirtyFlags follows
 * the same lifecycle as in the other implementations, with R2 setting it to 1.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.IconTextView;

public class ActivityPreivewImageBindingImpl extends ActivityPreivewImageBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // Indices 1 to 7 are mapped, and slot 0, with no entry, is the root FrameLayout. For
        // example, preview_delete at 7 reaches deleteButton through views[7].
        ActivityPreivewImageBindingImpl.sViewsWithIds.put(R.id.preview_image, 1);
        ActivityPreivewImageBindingImpl.sViewsWithIds.put(R.id.preview_image_progress, 2);
        ActivityPreivewImageBindingImpl.sViewsWithIds.put(R.id.preview_image_broken, 3);
        ActivityPreivewImageBindingImpl.sViewsWithIds.put(R.id.preview_actions, 4);
        ActivityPreivewImageBindingImpl.sViewsWithIds.put(R.id.preview_edit, 5);
        ActivityPreivewImageBindingImpl.sViewsWithIds.put(R.id.preview_share, 6);
        ActivityPreivewImageBindingImpl.sViewsWithIds.put(R.id.preview_delete, 7);
    }

    public ActivityPreivewImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots cover indices 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, ActivityPreivewImageBindingImpl.sIncludes, ActivityPreivewImageBindingImpl.sViewsWithIds));
    }

    public ActivityPreivewImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (LinearLayout) views[4], (IconTextView) views[7], (IconTextView) views[5],
                (SubsamplingScaleImageView) views[1], (IconicsImageView) views[3], (FrameLayout) views[0],
                (ProgressBar) views[2], (IconTextView) views[6]);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Called last, after t3 and every field assignment. It leaves mDirtyFlags at 1 and calls
        // n3.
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
        // Returns true for every id and ignores the value, so nothing is stored.
        return true;
    }
}
