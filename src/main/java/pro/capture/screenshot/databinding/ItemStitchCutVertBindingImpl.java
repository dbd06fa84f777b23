/*
 * Binds one StitchCutItem and its StitchEditPresenter to a row of four buttons and two
 * FlexboxLayout option groups. Every setter and observable callback only raises bits in
 * mDirtyFlags under the lock, then calls n3. executeBindings swaps the bits out for zero and updates only the
 * views whose masks match. Bit 0x1 tracks item.selected, 0x2 item.option, 0x4 a new item, 0x8 a
 * new handler and 0x10 a full rebind from R2. The selected value sets button four's tint and feeds
 * ViewBindingAdapter.setOnClick, the option value chooses the visible group, and item.position is written as each
 * button's tag.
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

public class ItemStitchCutVertBindingImpl extends ItemStitchCutVertBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Begins with every bit set until the constructor's R2 call leaves only 0x10.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout mboundView0;
    public final FlexboxLayout mboundView1;
    public final FlexboxLayout mboundView4;

    public ItemStitchCutVertBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemStitchCutVertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot 2 is button four, 3 button three, 5 button one and 6 button two, while 0 is
        // the root frame and 1 and 4 the option groups. The count 2 matches the two A3 slots used
        // in executeBindings.
        super(bindingComponent, root, 2
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[5]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[2]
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
        // Placed after all views are assigned, so the full-rebind bit is raised only once the
        // whole row exists.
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
        // Variable id 5 maps to setItem and id 10 to setHandler; unknown ids return false.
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
            // Bit 0x4 is raised before n3, so the next executeBindings pass reloads selected, option and
            // position.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setHandler(StitchEditPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x8 makes executeBindings reattach the click listeners and call ViewBindingAdapter.setOnClick again with the new
            // handler.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 receives item.selected and slot 1 item.option, as registered through A3 in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemOption((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemSelected(ObservableBoolean Item, int fieldId) {
        // Field id 0 alone marks the selected bit; other ids leave the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemOption(ObservableInt Item, int fieldId) {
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
            // 0x1d is selected change, new item, new handler or full rebind; a handler change
            // alone still recomputes the selected value because ViewBindingAdapter.setOnClick receives both.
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
                    // Example: selected true picks R.color.color_white and false picks
                    // R.color.color_grey_33, resolved through ViewDataBinding.Y1 against buttonFour. Outside
                    // mask 0x15 the tint stays 0 and is not applied below.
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
                // Example: 1 shows mboundView4 and hides mboundView1, 0 does the opposite, and a
                // value such as 3 leaves both GONE.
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
            // Position is taken only for a new item or a full rebind, and falls back to 0 when the
            // item is null.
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
            // Button four is left without a listener here; the handler reaches it only through
            // ViewBindingAdapter.setOnClick.
            this.buttonOne.setOnClickListener(handler);
            this.buttonTwo.setOnClickListener(handler);
            this.buttonThree.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The same Integer position becomes every button's tag, overwriting the null tags set
            // during construction.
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
            // Both visibilities come from one option value, so both groups are always updated in
            // the same pass.
            this.mboundView1.setVisibility(optionZeroVisibility);
            this.mboundView4.setVisibility(optionOneVisibility);
        }
    }
}
