/*
 * Binds a screenshot grid cell. The ScreenshotItem's uri feeds the image, and its selected
 * ObservableBoolean drives an overlay frame's visibility and a check box. The selected flag is
 * registered as observed field 0, so toggling it sets dirty bit 0x1 and rebinds only the selection
 * views. A new item (bit 0x2) or a full refresh (bit 0x4) also reloads the image.
 */
package pro.capture.screenshot.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import model.ScreenshotItem;

public class ItemScreenshotImageBindingImpl extends ItemScreenshotImageBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final pro.capture.screenshot.component.matisse.widget.SquareFrameLayout container;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.CheckBox checkBox;
    // dirty flag
    public  long mDirtyFlags = -1L;

    public ItemScreenshotImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the container root, the image, the overlay frame and the check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemScreenshotImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0 holds the item's selected ObservableBoolean.
        super(bindingComponent, root, 1
            , (pro.capture.screenshot.widget.UrlImageView) bindings[1]
            );
        this.container = (pro.capture.screenshot.component.matisse.widget.SquareFrameLayout) bindings[0];
        this.container.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[2];
        this.frameLayout.setTag(null);
        this.checkBox = (android.widget.CheckBox) bindings[3];
        this.checkBox.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; 0x2 marks a new item and 0x1 a selection change.
                mDirtyFlags = 0x4L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
        // Only fieldId 0 sets bit 0x1, and returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted, and the value must be a ScreenshotItem or the cast
        // throws.
        if (5 == variableId) {
            setViewModel((ScreenshotItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ScreenshotItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ScreenshotItem viewModel = mViewModel;
        ObservableBoolean viewModelDotSelected = null;
        Uri viewModelGetUri = null;
        // Starts at 0, which is View.VISIBLE, and keeps that value when the item is selected.
        int aIntegerInt1Int2 = 0;
        boolean aBooleanDataBinding5 = false;
        if ((dirtyFlags & 0x7L) != 0) {
            // The uri is read only for a new item or a full refresh, because only that case uses
            // it.
            viewModelGetUri = ((dirtyFlags & 0x6L) != 0 && viewModel != null) ? viewModel.getUri() : null;
            if (viewModel != null) {
                viewModelDotSelected = viewModel.getSelected();
            }
            // With a null view model this registers null, which drops the observation of an
            // earlier item's selected flag.
            updateRegistration(0, viewModelDotSelected);
            if (viewModelDotSelected != null) {
                // A missing flag leaves selection false, so the overlay is hidden and the box
                // unchecked.
                aBooleanDataBinding5 = viewModelDotSelected.get();
            }
            dirtyFlags |= aBooleanDataBinding5 ? 0x10L : 0x8L;
            // the selection overlay is invisible unless the item is selected
            if (!aBooleanDataBinding5) {
                aIntegerInt1Int2 = 4;
            }
        }
        // Example: the user selects the item, so the ObservableBoolean fires and dirty is 0x1. The
        // overlay becomes visible and the box is checked, but 0x1 & 0x6 is 0, so the image is not
        // reloaded.
        if ((dirtyFlags & 0x7L) != 0) {
            this.frameLayout.setVisibility(aIntegerInt1Int2);
            CompoundButtonBindingAdapter.setChecked(this.checkBox, aBooleanDataBinding5);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs only for a new item or a full refresh, so selection toggles never touch the
            // image.
            this.image.setImageUri(viewModelGetUri);
        }
    }
}
