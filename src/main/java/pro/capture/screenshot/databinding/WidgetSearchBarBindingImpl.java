/*
 * Binds the collapsed search bar card together with the expanded search bar layout it includes,
 * keeping one dirty bit for itself and handing rebinding on to the included binding. The view tree
 * is scanned once into a four-slot array. Slot 0 is the root SearchViewLayout, slot 1 is the
 * included expanded binding, and slots 2 and 3 are the collapsed card and its hint text.
 * invalidateAll and executeBindings both forward to the included binding, so the expanded part is
 * always rebound together with this one. No variables or observable fields are bound.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import pro.capture.screenshot.widget.search.SearchViewLayout;

public class WidgetSearchBarBindingImpl extends WidgetSearchBarBinding {

    // the root layout includes the expanded search bar at binding index 1
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    static {
        // The include hangs off the view at binding index 0, the root, and its binding is placed
        // in slot 1 of the bindings array.
        INCLUDES.setIncludes(0, 
            new String[] {"widget_search_bar_expanded"},
            new int[] {1},
            new int[] {R.layout.widget_search_bar_expanded});
    }
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // Views with these ids and no binding tag are placed in slots 2 and 3, which the
        // constructor casts to the card and the hint text.
        VIEW_IDS.put(R.id.search_box_collapsed, 2);
        VIEW_IDS.put(R.id.search_box_collapsed_hint, 3);
    }

    public WidgetSearchBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 4 must cover the highest slot used: root 0, include 1, and the ids 2 and
        // 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    public WidgetSearchBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[2]
            , (TextView) bindings[3]
            , (SearchViewLayout) bindings[0]
            );
        // viewContainer must be assigned before invalidateAll below, because invalidateAll
        // dereferences it.
        this.viewContainer = (WidgetSearchBarExpandedBinding) bindings[1];
        setContainedBinding(this.viewContainer);
        this.searchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with a single bit, which is still
                // non-zero, so hasPendingBindings reports true until executeBindings clears it.
                dirtyFlags = 0x1L;
        }
        viewContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (viewContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id, even though no variable is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Clearing this binding's flags also runs the included binding, so the two are always
        // executed together.
        ViewDataBinding.executeBindingsOn(viewContainer);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    public final WidgetSearchBarExpandedBinding viewContainer;
}
