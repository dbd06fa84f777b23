/*
 * A static table maps resource ids to slots 4 to 21 of a views array, and ViewDataBinding.a3 fills that array
 * with 22 slots. The constructor then casts each slot to its view type. Slots 0 to 3 have no id
 * entry: slot 1 becomes rootFrame and slots 0, 2 and 3 are kept as mboundView fields. mDirtyFlags
 * is guarded by this object's lock. R2 sets it and calls n3, executeBindings clears it, and L2 reports whether
 * it is nonzero.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.FuncViewModel;

import com.bravolia.module.ad.view.AdContainerView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityMarkupHomeBindingImpl extends ActivityMarkupHomeBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every value must stay below the count of 22 given to ViewDataBinding.a3, since the constructor reads up
     * to views[21].
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;
    public final LinearLayout mboundView10;
    public final LinearLayout mboundView11;

    static {
        // Numbering starts at 4 because slots 0 to 3 hold views without ids. For example,
        // home_split lands in views[4], which the constructor passes on as splitView.
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_split, 4);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_collage, 5);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_camera, 6);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_web, 7);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_map, 8);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_empty, 9);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.toolbar, 10);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.gift_view, 11);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_hero_row, 12);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_native_ad_container, 13);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_recent_chips, 14);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_recent_filter_all, 15);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_recent_filter_image, 16);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_recent_filter_pdf, 17);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_recent_box, 18);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_recent_rv, 19);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_recent_empty, 20);
        ActivityMarkupHomeBindingImpl.sViewsWithIds.put(R.id.home_pro_card, 21);
    }

    public ActivityMarkupHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 22 is one more than the highest mapped index (21). Adding a view at index 22 would need
        // this count raised as well.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, ActivityMarkupHomeBindingImpl.sIncludes, ActivityMarkupHomeBindingImpl.sViewsWithIds));
    }

    public ActivityMarkupHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Arguments follow the superclass parameter order, not slot order. views[11] goes first as
        // giftView, and views[1], a slot with no id, becomes rootFrame.
        super(bindingComponent, root, 0, (FrameLayout) views[11], (View) views[6], (View) views[5], (View) views[9],
                (LinearLayout) views[12], (View) views[8], (AdContainerView) views[13],
                (LinearLayout) views[21], (FrameLayout) views[18], (ChipGroup) views[14], (LinearLayout) views[20],
                (Chip) views[15], (Chip) views[16], (Chip) views[17], (RecyclerView) views[19],
                (View) views[4], (View) views[7], (FrameLayout) views[1], (Toolbar) views[10]);
        this.mboundView0 = (LinearLayout) views[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (LinearLayout) views[2];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) views[3];
        this.mboundView11.setTag(null);
        this.rootFrame.setTag(null);
        this.setRootTag(root);
        // Runs after every field is assigned and after t3, so anything n3 reaches sees all view
        // fields set.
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
            // Any nonzero value counts, so both the initial -1 and the 2 left by R2 report true.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 2 outright instead of OR-ing, which drops any other bits. n3 is then called
            // after the lock is released.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 20 is accepted, and the value is cast to FuncViewModel, so another type under
        // that id throws. Any other id returns false and stores nothing.
        if(20 == variableId) {
            this.setViewModel(((FuncViewModel)variable));
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(FuncViewModel viewModel) {
        // Only stores the reference. mDirtyFlags is not touched and n3 is not called, so a new
        // model does not mark the binding dirty.
        this.viewModel = viewModel;
    }
}
