/*
 * Binds an IconItem's icon drawable to a single CheckedIconImageView. Only two dirty bits exist,
 * 0x1 for setItem and 0x2 for a full refresh, and executeBindings applies the icon whenever either
 * is set. Nothing on the item is observed.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;



import app.capture2.IconItem;

import pro.capture.screenshot.widget.CheckedIconImageView;

public class ItemControlViewBindingImpl extends ItemControlViewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final CheckedIconImageView image;

    public ItemControlViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemControlViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so no registration takes place and onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
        );
        this.image = (CheckedIconImageView) bindings[0];
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x2 alone, which the 0x3 mask in executeBindings matches.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is accepted; any other id returns false.
        if (5 == variableId) {
            setItem((IconItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 makes the next pass reapply the icon from the new item.
     */
    public void setItem(@Nullable IconItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Always false, because with no registered observables no field change can call for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so a setItem during the pass
        // schedules another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable itemIcon = null;
        IconItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // icon is a plain field. Replacing it on the same item shows only after setItem or
                // a full refresh. With no item, null is passed to ImageViewBindingAdapter.setImageDrawable.
                if (item != null) {
                    // read item.icon
                    itemIcon = item.icon;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.image, itemIcon);
        }
    }

}
