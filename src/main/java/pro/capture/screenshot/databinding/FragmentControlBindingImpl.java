/*
 * Binds the control fragment's layout, a LinearLayout root holding a divider view and a
 * HorizontalControlView, with no data variables. mapBindings finds the two id views through
 * sViewsWithIds and passes them to the base class, and the constructor marks everything dirty.
 * executeBindings then only clears the flag, because no expression reads any data.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;

import pro.capture.screenshot.widget.HorizontalControlView;

public class FragmentControlBindingImpl extends FragmentControlBinding {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps the two view ids to their slots in the bindings array; slot 0 is left for the root
     * LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_control_divider, 1);
        sViewsWithIds.put(R.id.control_view, 2);
    }

    // views
    public final android.widget.LinearLayout rootLayout;

    // bits of the bindings waiting to be re-evaluated
    public long mDirtyFlags = -1;

    public FragmentControlBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots in all: the root plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (HorizontalControlView) bindings[2]
                , (android.view.View) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; hasPendingBindings reports true until executeBindings
            // resets it to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, even though nothing is stored.
        boolean tagChanged = true;
        return tagChanged;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
