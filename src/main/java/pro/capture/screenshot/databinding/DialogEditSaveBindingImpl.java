/*
 * Concrete binding for the edit-save dialog, with no variables and no expressions to evaluate. Its
 * constructor takes seven views from an eight-slot bindings array and the root LinearLayout from
 * slot 0. After that, binding work only sets and clears a dirty flag.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;

import com.google.android.flexbox.FlexboxLayout;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.EnhanceSpinner;

public class DialogEditSaveBindingImpl extends DialogEditSaveBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 hold views found by id; slot 0 is left for the root layout taken in the
        // constructor.
        sViewsWithIds.put(R.id.size_spinner_layout, 1);
        sViewsWithIds.put(R.id.size_spinner, 2);
        sViewsWithIds.put(R.id.quality_spinner_layout, 3);
        sViewsWithIds.put(R.id.quality_spinner, 4);
        sViewsWithIds.put(R.id.format_spinner_layout, 5);
        sViewsWithIds.put(R.id.format_spinner, 6);
        sViewsWithIds.put(R.id.not_show_checkbox, 7);
    }
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public DialogEditSaveBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogEditSaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot its id was given above; for example, slot 6 is the format
        // spinner id.
        super(bindingComponent, root, 0
                , (EnhanceSpinner) bindings[6]
                , (FlexboxLayout) bindings[5]
                , (AppCompatCheckBox) bindings[7]
                , (EnhanceSpinner) bindings[4]
                , (FlexboxLayout) bindings[3]
                , (EnhanceSpinner) bindings[2]
                , (FlexboxLayout) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every id as set.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only clears the flags, which makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind for hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
