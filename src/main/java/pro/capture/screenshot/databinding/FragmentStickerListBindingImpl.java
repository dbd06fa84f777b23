/*
 * Binds the sticker list layout by mapping the inflated view tree into three slots: the root
 * LinearLayout at 0, the RecyclerView at 1 and the page indicator at 2. The last two are handed to
 * the parent binding. It binds no variables, so a rebind only clears the dirty flags.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.indicator.CirclePageIndicator;

public class FragmentStickerListBindingImpl extends FragmentStickerListBinding {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its binding slot for mapBindings. Slot 0 is the root, so the ids
     * start at 1.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sticker_rv, 1);
        sViewsWithIds.put(R.id.sticker_indicator, 2);
    }
    // views
    public final LinearLayout rootLayout;

    public FragmentStickerListBindingImpl(DataBindingComponent root, View view) {
        // The count 3 sizes the bindings array to cover slots 0 through 2, matching the indexes
        // read in the other constructor.
        this(root, view, ViewDataBinding.mapBindings(root, view, 3, sIncludes, sViewsWithIds));
    }
    public FragmentStickerListBindingImpl(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view, 0
            , (CirclePageIndicator) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // The field starts with every bit set, and this call narrows it to 0x1 and requests the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses. Any nonzero value makes
                // hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so a bind pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
