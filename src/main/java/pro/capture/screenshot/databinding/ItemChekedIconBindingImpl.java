/*
 * Binds one BubbleItem to a badge frame and a checkable label. setItem, or a change in one of the
 * item's three ObservableBoolean fields, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits and pushes only the affected values into the
 * views. Bit 0x1 is the hidden observable, 0x2 secondaryState, 0x4 primaryState, 0x8 the item
 * itself and 0x10 a full refresh. Each observable is registered under its slot id during
 * executeBindings, and that registration is what routes its later changes back through
 * onFieldChange.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;



import app.capture2.BubbleItem;

import pro.capture.screenshot.component.badge.BadgeFrameLayout;
import pro.capture.screenshot.widget.CheckedIconTextView;

public class ItemChekedIconBindingImpl extends ItemChekedIconBinding {

    /**
     * Both are null, so there are no included layouts and no views located by id alone; every view
     * comes from its binding tag.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set. The constructor's invalidateAll() call then replaces this with 0x10 alone.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final BadgeFrameLayout badge;
    @NonNull
    public final CheckedIconTextView label;
    @NonNull
    public final FrameLayout container;

    /**
     * Maps three tagged views under root into an array that the second constructor unpacks by
     * index.
     */
    public ItemChekedIconBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemChekedIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching registration ids 0 to 2 in
        // executeBindings.
        super(bindingComponent, root, 3
        );
        // Index 0 is container, 1 is label and 2 is badge; each tag is cleared once its view has
        // been taken.
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.label = (CheckedIconTextView) bindings[1];
        this.label.setTag(null);
        this.badge = (BadgeFrameLayout) bindings[2];
        this.badge.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, so the first pass can write to all of them.
        invalidateAll();
    }

    /**
     * Assigns instead of ORing, so only 0x10 stays pending; every mask in executeBindings (0x18,
     * 0x19, 0x1a, 0x1c) contains 0x10, so the next pass rewrites every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first pass, and again whenever a setter or observable
     * change leaves a bit set.
     */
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
     * Only id 5 is handled; any other id returns false and changes nothing, and a non-BubbleItem
     * value fails the cast with ClassCastException.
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
     * The reference is stored before bit 0x8 is marked, so the pass that follows reads the new
     * item; id 5 is the same id setVariable accepts.
     */
    public void setItem(@Nullable BubbleItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 for hidden, 1 for secondaryState, 2
     * for primaryState; a true return makes the base class request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemAt0((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemAt1((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItemAt2((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * An ObservableBoolean reports a change of its value with fieldId 0; other ids leave the flags
     * alone.
     */
    public final boolean onChangeItemAt0(ObservableBoolean Item, int fieldId) {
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
    private boolean onChangeItemAt2(ObservableBoolean Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so a change that arrives during the pass sets
     * fresh bits for the next pass instead of being wiped.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemAlphaValue = false;
        boolean itemCheckedGet = false;
        String itemTextValue = null;
        Drawable itemBuilderBuild = null;
        ObservableBoolean itemBadge = null;
        BubbleItem item = this.item;
        boolean itemBadgeGet = false;
        float itemAlphaValue_float_10f_float_3f = 0.0f;
        ObservableBoolean itemAlpha = null;
        ObservableBoolean itemChecked = null;
        BubbleItem.IconBuilder itemBuilder = null;
        int itemTextColor = 0;

        // Example: only secondaryState flips, so dirtyFlags is 0x2; 0x2 & 0x1a is nonzero and only
        // the alpha branch runs, while the text, badge and checked branches are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {

                // With no item, text stays null, color 0 and drawable null, and the builder null
                // check then skips build().
                if (item != null) {
                    // read item.builder
                    itemBuilder = item.builder;
                    // read item.label
                    itemTextValue = item.label;
                    // read item.textColor
                    itemTextColor = item.textColor;
                }


                // build() runs on every pass carrying 0x8 or 0x10, so a new drawable is produced
                // each time the item is set or everything is refreshed.
                if (itemBuilder != null) {
                    // read item.builder.build()
                    itemBuilderBuild = itemBuilder.build();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (item != null) {
                    // read item.hidden
                    itemBadge = item.hidden;
                }
                // Called even with null, which drops the listener on any hidden observable that an
                // earlier item supplied in slot 0.
                updateRegistration(0, itemBadge);


                if (itemBadge != null) {
                    // read the value of item.hidden
                    itemBadgeGet = itemBadge.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (item != null) {
                    // read item.secondaryState
                    itemAlpha = item.secondaryState;
                }
                // Slot 1, so a later set() on secondaryState arrives in onChangeItemAt1 as bit
                // 0x2.
                updateRegistration(1, itemAlpha);


                if (itemAlpha != null) {
                    // read the value of item.secondaryState
                    itemAlphaValue = itemAlpha.get();
                }
                if(itemAlphaValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                // item.secondaryState value ? 1.0f : 0.3f
                itemAlphaValue_float_10f_float_3f = ((itemAlphaValue) ? (1.0f) : (0.3f));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (item != null) {
                    // read item.primaryState
                    itemChecked = item.primaryState;
                }
                // Slot 2; a false or missing primaryState leaves the label unchecked.
                updateRegistration(2, itemChecked);


                if (itemChecked != null) {
                    // read the value of item.primaryState
                    itemCheckedGet = itemChecked.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // Text, color and top drawable are written together, and only when the item was set or
            // a full refresh is pending; changes to the observables never reach here.
            TextViewBindingAdapter.setText(this.label, itemTextValue);
            this.label.setTextColor(itemTextColor);
            this.label.setDrawableTop(itemBuilderBuild);
        }
        // Example: secondaryState false gives alpha 0.3, true gives 1.0, and a null item also
        // gives 0.3.
        if ((dirtyFlags & 0x1aL) != 0) {

            // The alpha is applied only when getBuildSdkInt() is at least 11. Otherwise the label keeps its
            // current alpha.
            if (getBuildSdkInt() >= 11) {
                this.label.setAlpha(itemAlphaValue_float_10f_float_3f);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.label.setChecked(itemCheckedGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // With no item or no hidden observable, itemBadgeGet stays false and the badge is
            // hidden.
            this.badge.setShowBadge(itemBadgeGet);
        }
    }

}
