/*
 * Keeps a HorizontalSelectView in step with three inputs: the item list, the presenter, and the
 * selected id read from the view model's ObservableInt state. Each setter ORs its own dirty bit
 * into mDirtyFlags and requests a rebind, while a change to the observed state sets bit 0x1
 * through onFieldChange. executeBindings takes and clears the flags under the lock, then updates
 * only the selector properties whose inputs changed.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.List;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;

import pro.capture.screenshot.widget.HorizontalSelectView;

import app.capture.presenter.CropRatioPresenter;

import app.editor.settings.TextSettings;

import app.capture2.BubbleItem;

public class FragmentCropRatioBindingImpl extends FragmentCropRatioBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    // bits of the bindings waiting to be re-evaluated
    public long mDirtyFlags = -1;

    public FragmentCropRatioBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot: the selector itself is the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public FragmentCropRatioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (HorizontalSelectView) bindings[0]
        );
        // views
        this.ratioSelector.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit; it lies in every mask that executeBindings tests, so
            // all three properties are pushed.
            mDirtyFlags = 0x10L;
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
        if (22 == variableId) {
            setViewModel((TextSettings) variable);
        } else if (10 == variableId) {
            setRatioPresenter((CropRatioPresenter) variable);
        } else if (6 == variableId) {
            setRatioItems((List<BubbleItem>) variable);
        } else {
            tagChanged = false;
        }
        return tagChanged;
    }

    /**
     * Bit 0x2 is set because a new view model changes which state is observed, so the selection
     * must be read again.
     */
    public void setViewModel(TextSettings ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setRatioPresenter(CropRatioPresenter RatioPresenter) {
        this.ratioPresenter = RatioPresenter;
        synchronized (this) {
            // Bit 0x4 only causes the presenter to be set again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setRatioItems(List<BubbleItem> RatioItems) {
        this.ratioItems = RatioItems;
        synchronized (this) {
            // Bit 0x8 only causes the item list to be sent again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelState((ObservableInt) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Called when the registered state changes; field id 0 means the value itself changed, so bit
     * 0x1 schedules a fresh setSelectedId.
     */
    public final boolean onChangeViewModelState(ObservableInt ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing under the lock keeps any flag set during the update below
            // for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelStateGet = 0;
        TextSettings viewModel = this.viewModel;
        java.util.List<BubbleItem> ratioItems = this.ratioItems;
        CropRatioPresenter ratioPresenter = this.ratioPresenter;
        ObservableInt viewModelState = null;

        // 0x13 means a full refresh (0x10), a replaced view model (0x2) or a changed state value
        // (0x1).
        if ((dirtyFlags & 0x13L) != 0) {


            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.state;
            }
            // Registration runs even when viewModelState is null, which drops the observer on any
            // state from an earlier view model.
            updateRegistration(0, viewModelState);


            // With no view model or no state, the selection falls back to id 0.
            if (viewModelState != null) {
                // read viewModel.state.get()
                viewModelStateGet = viewModelState.get();
            }
        }
        // 0x18 means new items (0x8) or a full refresh (0x10). For example, after only
        // setRatioItems the flags are 0x8, so 0x8 & 0x13 is 0 and the selection is left alone
        // while setItems runs.
        if ((dirtyFlags & 0x18L) != 0) {

            this.ratioSelector.setItems(ratioItems);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.ratioSelector.setSelectedId(viewModelStateGet);
        }
        // 0x14 means a full refresh or a replaced presenter.
        if ((dirtyFlags & 0x14L) != 0) {

            this.ratioSelector.setPresenter(ratioPresenter);
        }
    }
}
