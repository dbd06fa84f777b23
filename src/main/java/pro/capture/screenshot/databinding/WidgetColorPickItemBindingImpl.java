/*
 * Shows one ColorItem as a coloured RoundedColorView plus an image view that is VISIBLE when
 * selected and INVISIBLE when not. setColorItem sets bit 2, and executeBindings hands the nested values
 * colorItem.color and colorItem.selected to A3 as local ids 0 and 1. f3 routes their change
 * notices to bits 0 and 1, and executeBindings takes and clears the flags under the lock before updating only
 * the views whose masks are hit.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableBoolean;
import android.util.SparseIntArray;
import android.view.View;

import model.ColorItem;
import viewbinding.FuncViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WidgetColorPickItemBindingImpl extends WidgetColorPickItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final pro.capture.screenshot.component.matisse.widget.SquareFrameLayout mboundView0;
    public final pro.capture.screenshot.widget.RoundedColorView mboundView1;
    public final androidx.appcompat.widget.AppCompatImageView mboundView2;

    public WidgetColorPickItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public WidgetColorPickItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two ids used with A3 and f3: 0 for the colour and 1
        // for the selection.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (pro.capture.screenshot.component.matisse.widget.SquareFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (pro.capture.screenshot.widget.RoundedColorView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView0.setOnClickListener(v -> {
            if (mListener != null && mColorItem != null) {
                mListener.onItemClick(v, mColorItem.color.get());
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 is in both masks 0xd and 0xe, so the first pass writes both the colour and
                // the visibility.
                mDirtyFlags = 0x8L;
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
        // Id 5 is the item and id 10 the listener; other ids return false.
        if (5 == variableId) {
            setColorItem((ColorItem) variable);
        }
        else if (10 == variableId) {
            this.mListener = (FuncViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item and sets bit 2, which is in both 0xd and 0xe, so a new item re-reads both
     * its colour and its selected value; the nested values reach A3 in executeBindings, not here.
     */
    public void setColorItem(ColorItem ColorItem) {
        this.mColorItem = ColorItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the colour value and id 1 the selected value; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onColorChanged((ObservableInt) object, fieldId);
            case 1 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks bit 0, which only the colour mask 0xd contains, so a colour change leaves
     * visibility alone; any other field id returns false.
     */
    private boolean onColorChanged(ObservableInt ColorItemColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field id 0 marks bit 1, which only the selection mask 0xe contains; other ids return false.
     */
    private boolean onSelectedChanged(ObservableBoolean ColorItemSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the lock, so bits set by a concurrent setter
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorItemColorColor = 0;
        ColorItem colorItem = mColorItem;
        int boundViewMboundView2AndroidVisibility = 0;
        boolean colorItemSelectedSelected = false;
        ObservableInt colorItemColor = null;
        ObservableBoolean colorItemSelected = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3: colour changed, new item, or full refresh.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (colorItem != null) {
                        // read colorItem.color
                        colorItemColor = colorItem.color;
                    }
                    // Called whenever this branch runs, null included, so id 0 always gets the
                    // current colour object of the current item.
                    updateRegistration(0, colorItemColor);


                    // A null item or a null colour leaves the colour at 0.
                    if (colorItemColor != null) {
                        // read the observed color value
                        colorItemColorColor = colorItemColor.get();
                    }
            }

            // 0xe is bits 1, 2 and 3: selection changed, new item, or full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (colorItem != null) {
                        // read colorItem.selected
                        colorItemSelected = colorItem.selected;
                    }
                    updateRegistration(1, colorItemSelected);


                    // A null item or a null selected value counts as not selected.
                    if (colorItemSelected != null) {
                        // read the observed selection state
                        colorItemSelectedSelected = colorItemSelected.get();
                    }


                    if((dirtyFlags & 0xeL) != 0) {
                            if(colorItemSelectedSelected){
                                dirtyFlags |= 0x20L;
                            }
                            else{
                                dirtyFlags |= 0x10L;
                            }
                    }
                        // INVISIBLE hides the image but keeps its space, so the item's layout does
                        // not shift when the selection changes.
                        boundViewMboundView2AndroidVisibility = colorItemSelectedSelected ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // This write uses the same 0xd mask as the read above, so colour 0 is written when the
            // colour is null.
            this.mboundView1.setImageColor(colorItemColorColor);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView2.setVisibility(boundViewMboundView2AndroidVisibility);
        }
    }
    // dirty flag: bit 0 color, bit 1 selected, bit 2 colorItem, bit 3 invalidate all;
    // bits 4-5 record the selection state
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
