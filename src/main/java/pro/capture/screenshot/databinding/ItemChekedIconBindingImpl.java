package pro.capture.screenshot.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j1.f_2;
import j1.q_2;

import k1.d_2;

import app.capture2.BubbleItem;

import pro.capture.screenshot.component.badge.BadgeFrameLayout;
import pro.capture.screenshot.widget.CheckedIconTextView;

/**
 * Binds one BubbleItem to a label inside a badge frame. Dirty bits: 0x1 badge (slot 0), 0x2 alpha
 * (slot 1), 0x4 checked (slot 2), 0x8 the item reference, 0x10 a full refresh.
 */
public class ItemChekedIconBindingImpl extends ItemChekedIconBinding {

    public static final q_2.i_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set. The constructor's P0() call then replaces this with 0x10 alone.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final BadgeFrameLayout badge;
    @NonNull
    public final CheckedIconTextView label;
    @NonNull
    public final FrameLayout container;

    public ItemChekedIconBindingImpl(f_2 bindingComponent, View root) {
        this(bindingComponent, root, T0(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemChekedIconBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
        );
        // The bindings array is read by position: 0 container, 1 label, 2 badge. If the layout
        // changes these views' types or order, these casts fail.
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.label = (CheckedIconTextView) bindings[1];
        this.label.setTag(null);
        this.badge = (BadgeFrameLayout) bindings[2];
        this.badge.setTag(null);
        G1(root);
        P0();
    }

    @Override
    public void P0() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        w1();
    }

    @Override
    public boolean K0() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean M1(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted. Any other id returns false and leaves mItem unchanged.
        if (5 == variableId) {
            setItem((BubbleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable BubbleItem Item) {
        // mItem is written before the bit is raised under the lock, so a v() pass that takes the
        // 0x8 bit also sees the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        g(5);
        super.w1();
    }

    @Override
    public boolean c1(int localFieldId, Object object, int fieldId) {
        // An unknown slot returns false and raises no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeItemAt0((j1.i_2) object, fieldId);
            case 1 :
                return onChangeItemAt1((j1.i_2) object, fieldId);
            case 2 :
                return onChangeItemAt2((j1.i_2) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItemAt0(j1.i_2 Item, int fieldId) {
        // Only field id 0 marks the badge bit. Other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemAt1(j1.i_2 Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAt2(j1.i_2 Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void v() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared in one locked step. A bit raised while this pass
            // runs is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemAlphaValue = false;
        boolean itemCheckedGet = false;
        String itemTextValue = null;
        Drawable itemBuilderBuild = null;
        j1.i_2 itemBadge = null;
        BubbleItem item = mItem;
        boolean itemBadgeGet = false;
        float itemAlphaValue_float_10f_float_3f = 0.0f;
        j1.i_2 itemAlpha = null;
        j1.i_2 itemChecked = null;
        BubbleItem.IconBuilder itemBuilder = null;
        int itemTextColor = 0;

        // 0x1f covers every input bit. With none set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Text, color and icon depend only on the item reference. They refresh on 0x8 or 0x10,
            // never on a badge, alpha or checked change.
            if ((dirtyFlags & 0x18L) != 0) {

                if (item != null) {
                    // read item.builder
                    itemBuilder = item.builder;
                    // read item.text
                    itemTextValue = item.text;
                    // read item.textColor
                    itemTextColor = item.textColor;
                }


                if (itemBuilder != null) {
                    // read item.builder.build()
                    itemBuilderBuild = itemBuilder.build();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (item != null) {
                    // read item.badge
                    itemBadge = item.badge;
                }
                // Slot 0 is the one c1 routes to onChangeItemAt0, which raises 0x1 inside mask
                // 0x19. Keep the slot, handler and mask in step. With no item, null is passed.
                g2(0, itemBadge);


                if (itemBadge != null) {
                    // read the value of item.badge
                    itemBadgeGet = itemBadge.i();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (item != null) {
                    // read item.alpha
                    itemAlpha = item.alpha;
                }
                g2(1, itemAlpha);


                // A null item or null alpha leaves the value false, so the label dims to 0.3f
                // instead of 1.0f.
                if (itemAlpha != null) {
                    // read the value of item.alpha
                    itemAlphaValue = itemAlpha.i();
                }
                if(itemAlphaValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                // item.alpha value ? 1.0f : 0.3f
                itemAlphaValue_float_10f_float_3f = ((itemAlphaValue) ? (1.0f) : (0.3f));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (item != null) {
                    // read item.checked
                    itemChecked = item.checked;
                }
                g2(2, itemChecked);


                // A null item or null checked leaves the label unchecked.
                if (itemChecked != null) {
                    // read the value of item.checked
                    itemCheckedGet = itemChecked.i();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // With a null item the label gets null text, color 0 and no top drawable.
            d_2.b(this.label, itemTextValue);
            d_2.c(this.label, itemTextColor);
            this.label.setDrawableTop(itemBuilderBuild);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The alpha is applied only when n0() is at least 11. Otherwise the label keeps its
            // current alpha.
            if (n0() >= 11) {
                this.label.setAlpha(itemAlphaValue_float_10f_float_3f);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.label.setChecked(itemCheckedGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.badge.setShowBadge(itemBadgeGet);
        }
    }

}
