/*
 * Shows a Purchase's description in one TextView and hides that view when the purchase says its
 * description is not visible. setPurchase, or a change the purchase reports through onFieldChange,
 * ORs a bit into mDirtyFlags and schedules a pass. executeBindings then takes and clears the bits
 * and updates only the text or visibility that the bits affect. Bit 0x1 means the purchase was
 * replaced or all its properties changed, 0x2 means property 17 changed, and 0x4 means a full
 * refresh.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import billing.Purchase;

public class ViewPurchaseDescBindingImpl extends ViewPurchaseDescBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final TextView mDescriptionView;

    /**
     * The -1 is overwritten by invalidateAll in the constructor, so the first pass sees only bit
     * 0x4.
     */
    public long mDirtyFlags = -1L;

    public ViewPurchaseDescBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ViewPurchaseDescBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mDescriptionView = (TextView) bindings[0];
        this.mDescriptionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
                // The flags are read and cleared under the lock, so a change flagged while the
                // views update is kept for the next pass instead of being lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        Purchase purchase = this.mPurchase;
        // Any of bits 0x1, 0x2 or 0x4 means something derived from the purchase must be
        // recomputed.
        long purchaseFlags = dirtyFlags & 0x7L;
        int mPurchaseDescriptionVisibility = 0;
        String mPurchaseDescriptionString = null;

        if (purchaseFlags != 0) {
            boolean mPurchaseDescVisible;
            if (purchase != null) {
                mPurchaseDescVisible = purchase.isDescVisible();
            }
            else {
                mPurchaseDescVisible = false;
            }

            if (purchaseFlags != 0) {
                if (mPurchaseDescVisible) {
                        dirtyFlags = dirtyFlags | 0x10L;
                }
                else {
                        dirtyFlags = dirtyFlags | 0x8L;
                }
            }
            // Otherwise the value stays 0, which is View.VISIBLE.
            if (!mPurchaseDescVisible) {
                mPurchaseDescriptionVisibility = View.GONE;
            }

            // The text depends only on bits 0x1 and 0x4. For example, a change reported as field
            // 17 sets only 0x2, so the visibility is refreshed and the text is left as it was.
            if ((dirtyFlags & 0x5L) != 0 && purchase != null) {
                mPurchaseDescriptionString = purchase.description;
            }
        }
        // After invalidateAll with no purchase set, the flags are 0x4, so the text is set to null
        // and the view becomes GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mDescriptionView, mPurchaseDescriptionString);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mDescriptionView.setVisibility(mPurchaseDescriptionVisibility);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChange(((Purchase) object), fieldId);
        }
        return false;
    }
    private boolean onFieldChange(Purchase Purchase
, int fieldId) {
        // Field id 0 means the whole object changed and marks the same bit as replacing the
        // purchase. Any id other than 0 or 17 is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 17: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 21 is the only variable this layout accepts; the cast throws if a non-Purchase is
        // passed.
        if (21 == variableId) {
            setPurchase((Purchase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPurchase(Purchase Purchase) {
        // Moves the observer in slot 0 to the new purchase so its later changes reach
        // onFieldChange; passing null only drops the old registration.
        updateRegistration(0, Purchase);
        this.mPurchase = Purchase;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

}
