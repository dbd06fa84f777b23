/*
 * Looks up the text-input layout's views and has nothing to bind. There are no variables or
 * observed fields, so its dirty flag only records that a pass is pending until executeBindings
 * clears it.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.InputEditText;

public class FragmentTextInputBindingImpl extends FragmentTextInputBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps three view ids to binding indices 1 to 3, leaving index 0 for the root container.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEW_IDS.put(R.id.text_cancel, 1);
        VIEW_IDS.put(R.id.text_done, 2);
        VIEW_IDS.put(R.id.text_edit, 3);
    }

    public FragmentTextInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects four slots: the container at 0, then the cancel button, the done button and the
        // edit text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    public FragmentTextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots are reserved, since nothing is observed.
        super(bindingComponent, root, 0, (IconicsImageView) bindings[1], (IconicsImageView) bindings[2],
                (InputEditText) bindings[3], (FrameLayout) bindings[0]);
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, because the only pending work is the pass itself.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change is ever handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing needs updating; the pass just clears the pending bit so that
            // hasPendingBindings returns false.
            this.dirtyFlags = 0L;
        }
    }
}
