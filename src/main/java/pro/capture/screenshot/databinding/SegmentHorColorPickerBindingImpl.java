/*
 * Binds a color picker layout that has several root views and no variables. The constructor reads
 * three views in reverse order from the bindings array and then resets the flags. executeBindings does nothing
 * but clear them.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SegmentHorColorPickerBindingImpl extends SegmentHorColorPickerBinding  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdMap;
    static {
        // With no map entries, all three slots come from the views themselves, not from ids.
        viewIdMap = null;
    }

    public SegmentHorColorPickerBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Takes an array of roots, not a single root, and reads 3 binding slots.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, includedLayouts, viewIdMap));
    }
    public SegmentHorColorPickerBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The slots are read in reverse: slot 2 is the color picker, slot 1 the first icon and
        // slot 0 the second icon.
        super(bindingComponent, roots[0], 0
            , (com.bravolia.module.kernel.widget.colorpicker.ColorPickListView) bindings[2]
            , (pro.capture.screenshot.widget.CheckedIconImageView) bindings[1]
            , (pro.capture.screenshot.widget.CheckedIconImageView) bindings[0]
            );
        this.colorList.setTag(null);
        this.pickerButton.setTag(null);
        this.resetButton.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding ever sets.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // No views depend on variables, so binding only clears the flags.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
