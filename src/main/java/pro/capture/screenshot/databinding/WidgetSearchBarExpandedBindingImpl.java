/*
 * Binds the expanded search bar layout, which has no variables and no includes and only exposes
 * view handles. A scan of the layout fills an eight-slot array, with slot 0 as the root row and
 * slots 1 to 7 found by view id. It keeps one dirty bit that invalidateAll sets and
 * executeBindings clears. executeBindings does nothing else, because no view properties are bound.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class WidgetSearchBarExpandedBindingImpl extends WidgetSearchBarExpandedBinding {

    /**
     * A null include table means mapBindings looks only for the root and the ids listed below.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // Slots 1 to 7 are filled by view id, and slot 0 is the root. The constructor casts each
        // slot to the view type that sits at that id.
        VIEW_IDS.put(R.id.search_expanded_edit_text, 1);
        VIEW_IDS.put(R.id.search_expanded_box, 2);
        VIEW_IDS.put(R.id.search_expanded_back_button, 3);
        VIEW_IDS.put(R.id.search_expanded_text, 4);
        VIEW_IDS.put(R.id.search_expanded_help, 5);
        VIEW_IDS.put(R.id.search_expanded_more, 6);
        VIEW_IDS.put(R.id.search_expanded_content, 7);
    }

    public WidgetSearchBarExpandedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 8 covers the root in slot 0 plus the seven id-mapped slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }
    public WidgetSearchBarExpandedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the superclass parameter order, which is not slot order. For
        // example, slot 3, the back button, comes first.
        super(bindingComponent, root, 0
            , (IconicsImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (FrameLayout) bindings[7]
            , (AppCompatEditText) bindings[1]
            , (IconicsImageView) bindings[5]
            , (IconicsImageView) bindings[6]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[4]
            );
        // Clears the root view's tag, and setRootTag then tags the root with this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the binding as needing one execution, and hasPendingBindings
                // is true until it is cleared.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
            // Clearing the flag is all that executing does, since nothing is bound to the views.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
