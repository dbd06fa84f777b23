/*
 * Fills the ActivityRenreLixBinding fields from the inflated view tree and keeps the nested search
 * bar binding in step with this one. The layout has no variables of its own, so there are only two
 * dirty bits: 0x1 when the search bar binding reports a whole-object change, and 0x2 for a full
 * refresh. Lifecycle owner, invalidation, the pending check and execution are each passed on to
 * searchBar, so this outer binding drives the inner one.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityRenreLixBindingImpl extends ActivityRenreLixBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1
                , new String[] {"widget_search_bar"}
                , new int[] {2}
                , new int[] {R.layout.widget_search_bar});
        // These views are found by id, with their slots in the bindings array: toolbar 3,
        // web_usage_content 4 (cast to the imageView field) and the ad container 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.web_usage_content, 4);
        sViewsWithIds.put(R.id.web_cap_ad_container, 5);
    }
    @NonNull
    public final android.widget.LinearLayout containerView;
    @NonNull
    public final android.widget.LinearLayout secondaryContainer;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    public long mDirtyFlags = -1L;
    public ActivityRenreLixBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityRenreLixBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which onFieldChange routes to
        // onChangeSearchBar.
        super(bindingComponent, root, 1, (pro.capture.screenshot.databinding.WidgetSearchBarBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.bravolia.module.ad.view.AdContainerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.containerView = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that inflation left on the view now that the view is held in a field.
        this.containerView.setTag(null);
        this.secondaryContainer = (android.widget.LinearLayout) bindings[1];
        this.secondaryContainer.setTag(null);

        // Links the search bar binding to this one, so its rebinds run as part of this binding's
        // pass.
        setContainedBinding(this.searchBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the nested binding also sees lifecycle-aware updates.
        this.searchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This check runs outside the lock. The outer binding is pending whenever the nested one
        // is, even with none of its own bits set.
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding as well, so all of its views are rewritten in the same
        // pass.
        this.searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchBar((pro.capture.screenshot.databinding.WidgetSearchBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeSearchBar(pro.capture.screenshot.databinding.WidgetSearchBarBinding SearchBar, int fieldId) {
        // Only fieldId 0, a change reported for the object as a whole, raises bit 0x1. Any other
        // id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No views here are bound directly, so a pass just clears the flags and runs the search
        // bar's pending bindings.
        ViewDataBinding.executeBindingsOn(this.searchBar);
    }
    /* flag mapping
        flag 0 (0x1L): searchBar
        flag 1 (0x2L): null
    flag mapping end*/
}
