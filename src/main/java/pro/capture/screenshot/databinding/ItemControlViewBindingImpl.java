package pro.capture.screenshot.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j1.f_2;
import j1.q_2;

import k1.c_2;

import app.capture2.IconItem;

import pro.capture.screenshot.widget.CheckedIconImageView;

/**
 * Binds an IconItem's icon to one image. Dirty bits: 0x1 item, 0x2 full refresh. Nothing is
 * observed, so the super call registers 0 slots.
 */
public class ItemControlViewBindingImpl extends ItemControlViewBinding {

    public static final q_2.i_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final CheckedIconImageView image;

    public ItemControlViewBindingImpl(f_2 bindingComponent, View root) {
        this(bindingComponent, root, T0(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemControlViewBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.image = (CheckedIconImageView) bindings[0];
        this.image.setTag(null);
        G1(root);
        P0();
    }

    @Override
    public void P0() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (5 == variableId) {
            setItem((IconItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable IconItem Item) {
        // mItem is written before the 0x1 bit is raised under the lock, so the pass that takes the
        // bit reads the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        g(5);
        super.w1();
    }

    @Override
    public boolean c1(int localFieldId, Object object, int fieldId) {
        // With no observed slots, every call returns false.
        return false;
    }

    @Override
    public void v() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable itemIcon = null;
        IconItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // icon is a plain field. Replacing it on the same item shows only after setItem or
                // a full refresh. With no item, null is passed to c_2.a.
                if (item != null) {
                    // read item.icon
                    itemIcon = item.icon;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            c_2.a(this.image, itemIcon);
        }
    }

}
