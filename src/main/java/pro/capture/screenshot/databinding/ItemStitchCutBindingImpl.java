/*
 * Binds one StitchCutItem and its StitchEditPresenter to a row of four buttons and two
 * FlexboxLayout option groups. Setters and observable-change callbacks only set bits in
 * mDirtyFlags under the lock and call n3. executeBindings takes and clears the bits, then recomputes and
 * applies only the values whose masks match. The bits are 0x1 for a change in item.selected, 0x2
 * for item.option, 0x4 for a new item, 0x8 for a new handler and 0x10 for a full rebind from R2.
 * The selected value drives button four's tint and the ViewBindingAdapter.setOnClick call, the option value picks the
 * visible group, and item.position becomes every button's tag.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import adapter.IconBindingAdapters;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture2.CountingStitch;

import app.capture.presenter.StitchEditPresenter;

public class ItemStitchCutBindingImpl extends ItemStitchCutBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits start set; the constructor's R2 call narrows this to 0x10.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout mboundView0;
    public final FlexboxLayout mboundView1;
    public final FlexboxLayout mboundView4;

    public ItemStitchCutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemStitchCutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In the bindings array, slot 0 is the root frame, 1 and 4 the option groups, 2 button
        // three, 3 button four, 5 button two and 6 button one. The local field count 2 covers slot
        // 0 for item.selected and slot 1 for item.option.
        super(bindingComponent, root, 2
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[6]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[3]
            );
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonThree.setTag(null);
        this.buttonFour.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FlexboxLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (FlexboxLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Comes last, so the full-rebind bit is set only once every view has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Id 5 sets the item and id 10 the handler; any other id returns false.
        if (5 == variableId) {
            setItem((CountingStitch) variable);
        }
        else if (10 == variableId) {
            setHandler((StitchEditPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(CountingStitch Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 is set before n3, so a later executeBindings pass rereads selected, option and position
            // from the new item.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setHandler(StitchEditPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x8 feeds the click listeners and the ViewBindingAdapter.setOnClick call, the two places that take
            // the handler.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the A3 calls in executeBindings: 0 for item.selected and 1 for item.option.
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemOption((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItemSelected(ObservableBoolean Item, int fieldId) {
        // Only field id 0 counts as a change; any other id returns false without marking a bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemOption(ObservableInt Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CountingStitch item = mItem;
        StitchEditPresenter handler = mHandler;
        boolean itemSelectedValue;
        int optionZeroVisibility;
        int optionOneVisibility;
        int itemPosition;
        int buttonFourTint;
        if ((dirtyFlags & 0x1fL) != 0) {
            // Mask 0x1d covers selected, new item, new handler or full rebind; the handler is
            // included because ViewBindingAdapter.setOnClick takes the selected value together with the handler.
            if ((dirtyFlags & 0x1dL) != 0) {
                ObservableBoolean itemSelected = null;
                if (item != null) {
                    // read item.selected
                    itemSelected = item.hasItems;
                }
                updateRegistration(0, itemSelected);
                // read item.selected.get()
                itemSelectedValue = (itemSelected != null) ? itemSelected.get() : false;
                if ((dirtyFlags & 0x15L) != 0) {
                    if (itemSelectedValue) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    // Example: true selects R.color.color_white, while false or a null item
                    // selects R.color.color_grey_33, which goes through ViewDataBinding.Y1 with buttonFour.
                    // After a handler-only change (flags 0x8) the tint stays 0, but it is also
                    // never applied.
                    buttonFourTint = ViewDataBinding.getColorFromResource(buttonFour, itemSelectedValue ? R.color.color_white : R.color.color_grey_33);
                }
                else {
                    buttonFourTint = 0;
                }
            }
            else {
                buttonFourTint = 0;
                itemSelectedValue = false;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableInt itemOption = null;
                if (item != null) {
                    // read item.option
                    itemOption = item.counter;
                }
                updateRegistration(1, itemOption);
                // read item.option.get()
                int itemOptionValue = (itemOption != null) ? itemOption.get() : 0;
                boolean optionOne = itemOptionValue == 1;
                // Example: value 0 shows mboundView1 and hides mboundView4, value 1 does the
                // reverse, and any other value, such as 2, hides both.
                boolean optionZero = itemOptionValue == 0;
                if ((dirtyFlags & 0x16L) != 0) {
                    if (optionOne) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    if (optionZero) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
                optionOneVisibility = optionOne ? View.VISIBLE : View.GONE;
                optionZeroVisibility = optionZero ? View.VISIBLE : View.GONE;
            }
            else {
                optionZeroVisibility = 0;
                optionOneVisibility = 0;
            }
            // Position is read only for a new item or a full rebind; a null item gives position 0.
            if ((dirtyFlags & 0x14L) != 0 && item != null) {
                // read item.position
                itemPosition = item.capacity;
            }
            else {
                itemPosition = 0;
            }
        }
        else {
            buttonFourTint = 0;
            itemPosition = 0;
            itemSelectedValue = false;
            optionZeroVisibility = 0;
            optionOneVisibility = 0;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Button four gets no listener here; its handler goes through ViewBindingAdapter.setOnClick below instead.
            this.buttonOne.setOnClickListener(handler);
            this.buttonTwo.setOnClickListener(handler);
            this.buttonThree.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // All four buttons get the same Integer position tag, replacing the null tags set in
            // the constructor.
            this.buttonOne.setTag(Integer.valueOf(itemPosition));
            this.buttonTwo.setTag(Integer.valueOf(itemPosition));
            this.buttonThree.setTag(Integer.valueOf(itemPosition));
            this.buttonFour.setTag(Integer.valueOf(itemPosition));
        }
        if ((dirtyFlags & 0x15L) != 0) {
            IconBindingAdapters.setIconColor(this.buttonFour, buttonFourTint);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            ViewBindingAdapter.setOnClick(this.buttonFour, handler, itemSelectedValue);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Both groups are set together from the same option value, so they cannot disagree
            // after a pass.
            this.mboundView1.setVisibility(optionZeroVisibility);
            this.mboundView4.setVisibility(optionOneVisibility);
        }
    }
}
