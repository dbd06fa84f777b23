/*
 * Fills FragmentFuncBinding for a layout with a LinearLayout root, the ad container, the function
 * ConstraintLayout and its Flow, all found by id through sViewsWithIds. It holds one variable, the
 * FuncViewModel, which is stored but bound to no view, so executeBindings only clears the dirty
 * flag.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.FuncViewModel;

import com.bravolia.module.ad.view.AdContainerView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;

public class FragmentFuncBindingImpl extends FragmentFuncBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must agree with the bindings indices that the second constructor
        // casts: 1 for the ad container, 2 for the function layout, 3 for the flow.
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.func_layout, 2);
        sViewsWithIds.put(R.id.func_flow, 3);
    }

    // views
    public final android.widget.LinearLayout rootLayout;

    // bits of the bindings waiting to be re-evaluated
    public long mDirtyFlags = -1;

    public FragmentFuncBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentFuncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.bravolia.module.ad.view.AdContainerView) bindings[1]
                , (androidx.constraintlayout.helper.widget.Flow) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; it stays set until executeBindings runs.
            mDirtyFlags = 0x2L;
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
        boolean tagChanged = true;
        // Id 20 is the only variable; any other id returns false.
        if (20 == variableId) {
            setFuncViewModel((viewbinding.FuncViewModel) variable);
        } else {
            tagChanged = false;
        }
        return tagChanged;
    }

    @Override
    public void setFuncViewModel(viewbinding.FuncViewModel FuncViewModel) {
        // No dirty flag or rebind follows, because executeBindings reads nothing from this model.
        this.funcViewModel = FuncViewModel;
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
