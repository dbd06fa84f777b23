/*
 * Binds a BubbleItem to a single CheckedIconTextView. Text, color and the top drawable come from
 * the item's plain fields, while checked state and alpha follow its primaryState and
 * secondaryState observables. setItem, observable changes and invalidateAll set bits in
 * mDirtyFlags, and executeBindings reads and clears them, updating only what each bit covers. Bit
 * 0x1 is secondaryState, 0x2 primaryState, 0x4 the item and 0x8 a full refresh.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;



import app.capture2.BubbleItem;

import pro.capture.screenshot.widget.CheckedIconTextView;

public class ItemChekedImageBindingImpl extends ItemChekedImageBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final CheckedIconTextView label;

    public ItemChekedImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A single mapped view, the label at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemChekedImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for secondaryState and 1 for primaryState, the ids used in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 2
        );
        this.label = (CheckedIconTextView) bindings[0];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x8, which every mask (0xc, 0xd, 0xe) contains, so the next
     * pass rewrites the text, checked state and alpha.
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
     * Accepts only id 5; any other id returns false without touching the item.
     */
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
     * Bit 0x4 is in all three masks, so a new item refreshes every property of the label and
     * re-registers both observables.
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
     * Slot 0 maps to bit 0x1 (secondaryState) and slot 1 to bit 0x2 (primaryState); any other slot
     * returns false.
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
     * Works on a snapshot of the flags taken and cleared under the lock, so bits set during the
     * pass wait for the next one.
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
        String itemTextValue = null;
        Drawable itemBuilderBuild = null;
        ObservableBoolean itemAlpha = null;
        boolean itemCheckedGet = false;
        ObservableBoolean itemChecked = null;
        BubbleItem item = mItem;
        BubbleItem.IconBuilder itemBuilder = null;
        int itemTextColor = 0;

        // Example: primaryState.set(true) leaves dirtyFlags at 0x2; only 0xe matches, so checked
        // state is re-read and applied while text and alpha stay as they were.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {

                // Without an item the text is null, color 0 and drawable null.
                if (item != null) {
                    // read item.builder
                    itemBuilder = item.builder;
                    // read item.label
                    itemTextValue = item.label;
                    // read item.textColor
                    itemTextColor = item.textColor;
                }


                if (itemBuilder != null) {
                    // read item.builder.build()
                    itemBuilderBuild = itemBuilder.build();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.secondaryState
                    itemAlpha = item.secondaryState;
                }
                // Passing null, when there is no item or no secondaryState, removes any listener
                // left on a previous item's observable.
                updateRegistration(0, itemAlpha);


                if (itemAlpha != null) {
                    // read the value of item.secondaryState
                    itemAlphaValue = itemAlpha.get();
                }
                if(itemAlphaValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // item.secondaryState value ? 1.0f : 0.3f
                itemAlphaValue_float_10f_float_3f = ((itemAlphaValue) ? (1.0f) : (0.3f));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (item != null) {
                    // read item.primaryState
                    itemChecked = item.primaryState;
                }
                // Same for slot 1, so primaryState changes return as bit 0x2.
                updateRegistration(1, itemChecked);


                if (itemChecked != null) {
                    // read the value of item.primaryState
                    itemCheckedGet = itemChecked.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Only the item bit or a full refresh reaches here, so plain fields changed on the
            // same item stay unseen until setItem or invalidateAll.
            TextViewBindingAdapter.setText(this.label, itemTextValue);
            this.label.setTextColor(itemTextColor);
            this.label.setDrawableTop(itemBuilderBuild);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A missing primaryState leaves the label unchecked.
            this.label.setChecked(itemCheckedGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // secondaryState true gives alpha 1.0; false or absent gives 0.3.
            if (getBuildSdkInt() >= 11) {
                this.label.setAlpha(itemAlphaValue_float_10f_float_3f);
            }
        }
    }

}
