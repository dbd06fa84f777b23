/*
 * Shows a Sticker's drawable in the cell's image view. Bit 0x1 of mDirtyFlags marks a newly set
 * sticker, and bit 0x2 a full rebind from R2. Either bit makes executeBindings reapply the resource id after it
 * takes and clears the flags under the object lock. No observable field is tracked, so f3 never
 * marks anything.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import model.Sticker;

import pro.capture.screenshot.widget.UrlImageView;

public class ItemStickerBindingImpl extends ItemStickerBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits start set; the constructor's R2 call leaves only 0x2.
     */
    public long mDirtyFlags = -1L;

    public ItemStickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemStickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 fits the absence of watched observables; slot 1 of the bindings
        // array is the image view and slot 0 the container.
        super(bindingComponent, root, 0
            , (UrlImageView) bindings[1]
            , (FrameLayout) bindings[0]
            );
        this.imageView.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 5 goes to setSticker; any other id returns false.
        if (5 == variableId) {
            setSticker((Sticker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSticker(Sticker Sticker) {
        this.mSticker = Sticker;
        synchronized(this) {
            // Set before n3 so a executeBindings pass run afterwards sees the new sticker.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int stickerResId = 0;
        Sticker sticker = mSticker;
        // Example: after setSticker(null), flags 0x1 pass the 0x3 test, stickerResId stays 0, and
        // 0 is still handed to setImageResourceId.
        if ((dirtyFlags & 0x3L) != 0 && sticker != null) {
            // read sticker.resId
            stickerResId = sticker.resId;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.imageView.setImageResourceId(stickerResId);
        }
    }
}
