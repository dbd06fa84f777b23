/*
 * Binds the main feature tile. It maps the card root and three child views into slots, attaches
 * one click listener on a full refresh, and sends taps to whatever FuncViewModel is set at that
 * moment. No data is written into the views; the only state it tracks is whether a handler was set
 * and whether a full refresh is due.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import callback.ClickListener;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viewbinding.FuncViewModel;

public class ItemMainFuncBindingImpl extends ItemMainFuncBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are found by view id; slot 0, the card, is the root.
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.func_icon, 1);
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.func_text, 2);
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.func_promo, 3);
    }
    // views
    public final com.google.android.material.card.MaterialCardView cardView;
    // listeners
    public final android.view.View.OnClickListener callback;
    // dirty flag
    public  long mDirtyFlags = -1L;

    public ItemMainFuncBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the card plus the three mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemMainFuncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 because no observable field is watched, which is also why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh and 0x1 a new handler; only 0x2 is tested in
                // executeBindings.
                mDirtyFlags = 2;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 19 is accepted, and the value must be a FuncViewModel or the cast
        // throws.
        if (19 == variableId) {
            setHandler((FuncViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(FuncViewModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The handler is not written to any view, so the rebind only clears bit 0x1.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is set only on a full refresh. Because onClick reads mHandler when the tap
        // happens, a new handler needs no new listener.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cardView.setOnClickListener(callback);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        FuncViewModel handler = mHandler;

        if (handler != null) {
            // The tile has no item, so null is passed as the second argument. A tap before any
            // handler is set is dropped.
            handler.onItemClick(callbackArg_1, null);
        }
    }
}
