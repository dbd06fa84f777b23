/*
 * Shows a Purchase's enter text in a TextView inside a RelativeLayout and routes clicks on the
 * text to the purchase. The whole root is hidden when the purchase says its enter view is not
 * visible. Changes mark bits in mDirtyFlags and schedule a pass. executeBindings then updates the
 * root's visibility, the text, and on a full refresh the click listener. Bit 0x1 means the
 * purchase was replaced or all its properties changed, 0x2 means property 18 changed, and 0x4
 * means a full refresh.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickListener;

import billing.Purchase;

public class ViewPurchaseEnterBindingImpl extends ViewPurchaseEnterBinding implements ClickListener.ClickCallback {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final RelativeLayout mRootView;
    public final TextView mEnterTextView;
    /**
     * Built once in the constructor with source id 1; clicks reach onClick below through
     * ClickListener.
     */
    public final View.OnClickListener mEnterClickListener;
    public long mDirtyFlags = -1L;

    public ViewPurchaseEnterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ViewPurchaseEnterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mEnterTextView = (TextView) bindings[1];
        this.mEnterTextView.setTag(null);
        setRootTag(root);
        // listeners
        mEnterClickListener = new ClickListener(this, 1);
        // Sets bit 0x4 only, so the first pass attaches the listener and fills the text and
        // visibility.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
                // The flags are taken and cleared under the lock, so changes flagged during the
                // pass survive into the next one.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        Purchase purchase = this.mPurchase;
        long purchaseFlags = dirtyFlags & 0x7L;
        int mPurchaseEnterVisibility = 0;
        String mPurchaseNameString = null;

        if (purchaseFlags != 0) {
            boolean mPurchaseEnterVisible;
            if (purchase != null) {
                mPurchaseEnterVisible = purchase.isEnterVisible();
            }
            else {
                mPurchaseEnterVisible = false;
            }

            if (purchaseFlags != 0) {
                if (mPurchaseEnterVisible) {
                        dirtyFlags = dirtyFlags | 0x10L;
                }
                else {
                        dirtyFlags = dirtyFlags | 0x8L;
                }
            }
            // Any other result leaves the value at 0, which is View.VISIBLE. With no purchase the
            // root is GONE.
            if (!mPurchaseEnterVisible) {
                mPurchaseEnterVisibility = View.GONE;
            }

            if ((dirtyFlags & 0x5L) != 0 && purchase != null) {
                mPurchaseNameString = purchase.enterText;
            }
        }
        // Visibility is applied to the root layout, not just the text, so hiding it removes the
        // whole clickable area.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mRootView.setVisibility(mPurchaseEnterVisibility);
        }
        // The listener is the same object for the binding's lifetime, so it is attached only on a
        // full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mEnterTextView.setOnClickListener(mEnterClickListener);
        }
        // A change reported as field 18 sets only 0x2, so it passes the visibility check above but
        // skips this text update.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mEnterTextView, mPurchaseNameString);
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
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field id 0 means every property changed and shares bit 0x1 with replacing the
            // purchase. Other ids return false and mark nothing.
            case 18: {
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
        // Id 21 is the only accepted variable; any other id returns false and changes nothing.
        if (21 == variableId) {
            setPurchase((Purchase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPurchase(Purchase Purchase) {
        // Switches the observer in slot 0 to the new purchase, so its property changes come back
        // through onFieldChange.
        updateRegistration(0, Purchase);
        this.mPurchase = Purchase;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        Purchase purchase = this.mPurchase;
        if (purchase != null) {
            purchase.onEnterClick();
        }
    }
}
