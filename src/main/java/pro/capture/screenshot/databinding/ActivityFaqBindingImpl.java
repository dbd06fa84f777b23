/*
 * Implements the FAQ binding: it maps four views and keeps the root CoordinatorLayout as a field.
 * The layout has no expressions, so a binding pass only clears the dirty flag. It watches no
 * observable fields and stores no variables.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityFaqBindingImpl extends ActivityFaqBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;

    static {
        // Slot 0 is the root; slots 1 to 3 are found by these ids.
        viewsWithIds.put(R.id.appbar_layout, 1);

        viewsWithIds.put(R.id.toolbar, 2);

        viewsWithIds.put(R.id.faq_list, 3);

    }

    public final CoordinatorLayout rootLayout;

    public ActivityFaqBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public ActivityFaqBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[3], (Toolbar) bindings[2]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's layout tag once the view has been located.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough since there is nothing to recompute.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id without storing anything.
        return true ;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (field count 0), so a change never needs a rebind.
        return false ;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
