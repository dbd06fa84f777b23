/*
 * Binds a BubbleItem to one CheckedIconImageView. The image drawable comes from the item's
 * builder, alpha follows secondaryState and checked state follows primaryState. setItem,
 * observable changes and invalidateAll record work as bits in mDirtyFlags: 0x1 secondaryState, 0x2
 * primaryState, 0x4 the item and 0x8 a full refresh. executeBindings reads and clears those bits
 * and applies only the matching updates.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture2.BubbleItem;

import pro.capture.screenshot.widget.CheckedIconImageView;

public class ItemChekedShapeBindingImpl extends ItemChekedShapeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final CheckedIconImageView image;

    public ItemChekedShapeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A single mapped view, the image at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemChekedShapeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for secondaryState and 1 for primaryState.
        super(bindingComponent, root, 2
        );
        this.image = (CheckedIconImageView) bindings[0];
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 0x8, which is in each of 0xc, 0xd and 0xe, so everything is
     * reapplied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (5 == variableId) {
            setItem((BubbleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A new item refreshes the drawable, alpha and checked state, since 0x4 is in every mask.
     */
    public void setItem(@Nullable BubbleItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Slot 0 sets bit 0x1 and slot 1 sets 0x2; other slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemAt0((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemAt1((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemAt0(ObservableBoolean Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAt1(ObservableBoolean Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are snapshotted and cleared under the lock, so changes during the pass set bits
     * for the next one.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemAlphaValue = false;
        float itemAlphaValue_float_10f_float_3f = 0.0f;
        Drawable itemBuilderBuild = null;
        ObservableBoolean itemAlpha = null;
        ObservableBoolean itemChecked = null;
        boolean itemCheckedGet = false;
        BubbleItem.IconBuilder itemBuilder = null;
        BubbleItem item = mItem;

        // Example: secondaryState changes, so dirtyFlags is 0x1; only 0xd matches, so alpha is
        // recomputed and the drawable is not rebuilt.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.alpha
                    itemAlpha = item.secondaryState;
                }
                // Null here releases any listener on a previous item's secondaryState.
                updateRegistration(0, itemAlpha);


                if (itemAlpha != null) {
                    // read the value of item.alpha
                    itemAlphaValue = itemAlpha.get();
                }
                if(itemAlphaValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // item.alpha value ? 1.0f : 0.3f
                itemAlphaValue_float_10f_float_3f = ((itemAlphaValue) ? (1.0f) : (0.3f));
            }
            // builder.build() runs on each item set or full refresh; with no item or no builder
            // the image gets a null drawable.
            if ((dirtyFlags & 0xcL) != 0) {

                if (item != null) {
                    // read item.builder
                    itemBuilder = item.builder;
                }


                if (itemBuilder != null) {
                    // read item.builder.build()
                    itemBuilderBuild = itemBuilder.build();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (item != null) {
                    // read item.checked
                    itemChecked = item.primaryState;
                }
                // Slot 1, so primaryState changes return as bit 0x2.
                updateRegistration(1, itemChecked);


                if (itemChecked != null) {
                    // read the value of item.checked
                    itemCheckedGet = itemChecked.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Alpha is 1.0 when secondaryState is true and 0.3 when it is false or absent.
            if (getBuildSdkInt() >= 11) {
                this.image.setAlpha(itemAlphaValue_float_10f_float_3f);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.image.setImageDrawable(itemBuilderBuild);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A missing primaryState leaves the image unchecked.
            this.image.setChecked(itemCheckedGet);
        }
    }

}
