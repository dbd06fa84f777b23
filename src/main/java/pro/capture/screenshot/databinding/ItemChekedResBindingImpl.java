/*
 * Binds a ShapeConfig to a square container holding a checkable image and an overlay icon. The
 * image shows the drawable resource given by the item's shape, its checked state follows
 * primaryState, and the icon's visibility follows fillState combined with
 * AppConfigUtils.isNetworkReady(). Bits in mDirtyFlags record what changed: 0x1 primaryState, 0x2
 * fillState, 0x4 the item and 0x8 a full refresh. executeBindings reads and clears those bits and
 * refreshes only the matching views, registering the observables so that their later set() calls
 * come back through onFieldChange.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mikepenz.iconics.view.IconicsImageView;

import app.util.AppConfigUtils;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;



import androidx.core.content.ContextCompat;

import app.capture2.ShapeConfig;

import pro.capture.screenshot.component.matisse.widget.SquareFrameLayout;
import pro.capture.screenshot.widget.CheckedImageView;

public class ItemChekedResBindingImpl extends ItemChekedResBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final SquareFrameLayout container;
    @NonNull
    public final IconicsImageView icon;
    @NonNull
    public final CheckedImageView image;

    public ItemChekedResBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three mapped views: container at index 0, image at 1, icon at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemChekedResBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for primaryState and 1 for fillState.
        super(bindingComponent, root, 2
        );
        this.container = (SquareFrameLayout) bindings[0];
        this.container.setTag(null);
        this.image = (CheckedImageView) bindings[1];
        this.image.setTag(null);
        this.icon = (IconicsImageView) bindings[2];
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets exactly 0x8, present in all three masks, so the next pass reloads the drawable and
     * rewrites both the checked state and the icon visibility.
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

    /**
     * Only id 5 is accepted; a value that is not a ShapeConfig fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setItem((ShapeConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * 0x4 sits in every mask, so a new item reloads the shape drawable and re-registers both
     * observables.
     */
    public void setItem(@Nullable ShapeConfig Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Slot 0 sets bit 0x1 and slot 1 sets 0x2, each only for fieldId 0.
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
    public final boolean onChangeItemAt1(ObservableBoolean Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are snapshotted and cleared under the lock, so bits set during the pass are kept
     * for the next one.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemShape = 0;
        int itemFillStateGetViewVISIBLEViewGON = 0;
        boolean itemChecked = false;
        boolean itemFillStateGet = false;
        Drawable itemFillGetImageViewGetContextItemShape = null;
        ObservableBoolean itemFillState = null;
        boolean itemNetworkFlag = false;
        ObservableBoolean itemChecked1 = null;
        ShapeConfig item = mItem;

        if ((dirtyFlags & 0xfL) != 0) {
            // The drawable is loaded with the root view's context only when the item bit or a full
            // refresh is set; toggling either observable never reloads it.
            if ((dirtyFlags & 0xcL) != 0) {

                if (item != null) {
                    // read item.shape
                    itemShape = item.shape;
                }

                // load the drawable resource item.shape
                itemFillGetImageViewGetContextItemShape = ContextCompat.getDrawable(getRoot().getContext(), itemShape);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.checked
                    itemChecked1 = item.primaryState;
                }
                // Registering with null drops the listener on an observable left from an earlier
                // item.
                updateRegistration(0, itemChecked1);


                if (itemChecked1 != null) {
                    // read the value of item.checked
                    itemChecked = itemChecked1.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (item != null) {
                    // read item.fillState
                    itemFillState = item.fillState;
                }
                // Slot 1, so fillState changes return as bit 0x2.
                updateRegistration(1, itemFillState);


                if (itemFillState != null) {
                    // read the value of item.fillState
                    itemFillStateGet = itemFillState.get();
                }
                if(itemFillStateGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // isNetworkReady() is called only when fillState is true and is not observed, so a
                // change in its result shows only on a pass that carries 0x2, 0x4 or 0x8.
                if (itemFillStateGet) {
                    // read AppConfigUtils.isNetworkReady()
                    itemNetworkFlag = AppConfigUtils.isNetworkReady();
                }
                // the icon shows only while item.fillState is set and isNetworkReady() is false
                boolean itemShowIcon = itemFillStateGet && !itemNetworkFlag;
                if(itemShowIcon) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // Example: fillState true with the network not ready gives VISIBLE, fillState true
                // with it ready gives GONE, and fillState false gives GONE without calling
                // isNetworkReady().
                itemFillStateGetViewVISIBLEViewGON = ((itemShowIcon) ? (View.VISIBLE) : View.GONE);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Checked state is applied first, then the drawable, then icon visibility; a missing
            // primaryState leaves the image unchecked.
            this.image.setChecked(itemChecked);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.image, itemFillGetImageViewGetContextItemShape);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.icon.setVisibility(itemFillStateGetViewVISIBLEViewGON);
        }
    }

}
