/*
 * Shows a StickyHeadItem's header name in the layout's root TextView. setViewModel sets bit 0x1
 * and requests a rebind. executeBindings then takes and clears the dirty bits, and sets the text
 * only when a new item or a full refresh (bit 0x2) is pending.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture2.StickyHeadItem;

public class ItemScreenshotHeadBindingImpl extends ItemScreenshotHeadBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final TextView mboundView0;
    // dirty flag
    public  long mDirtyFlags = -1L;

    public ItemScreenshotHeadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, because the root TextView is the only bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemScreenshotHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, so changes inside a StickyHeadItem are not shown until
        // setViewModel is called again.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted, and the cast throws for anything that is not a
        // StickyHeadItem.
        if (5 == variableId) {
            setViewModel((StickyHeadItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(StickyHeadItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing under the lock keeps bits set by a later setter for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final StickyHeadItem viewModel = mViewModel;
        // A null view model gives null text, and that null is what gets applied to the header.
        final String viewModelDotStickyHeadName = ((dirtyFlags & 0x3L) != 0) ? (viewModel != null) ? viewModel.getStickyHeadName() : null : null;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, viewModelDotStickyHeadName)
            ;
        }
    }
}
