/*
 * Binds a SettingsPresenter click handler to the root LinearLayout of the FAQ segment.
 * setClickHandler records the change as a bit in dirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the object lock and updates only the affected view.
 * Clicks reach the presenter through a single ClickListener that is kept and retargeted.
 * executeBindings reads only the click handler.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SegmentCaptureFaqBindingImpl extends SegmentCaptureFaqBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * invalidateAll replaces this with 0x4 inside the constructor; 0x4 means full rebind and 0x2
     * means the click handler was replaced, and executeBindings tests both through the mask 0x6.
     */
    public long dirtyFlags = -1L;

    public SegmentCaptureFaqBindingImpl(DataBindingComponent ActivityStateBinding_Component, View root) {
        // mapBindings collects one view from the tree, and bindings[0] becomes the root
        // LinearLayout.
        this(ActivityStateBinding_Component, root, ViewDataBinding.mapBindings(ActivityStateBinding_Component, root, 1, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureFaqBindingImpl(DataBindingComponent ActivityStateBinding_Component, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange has nothing to route and always returns false.
        super(ActivityStateBinding_Component, root, 0
            , (LinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Setting the full-rebind bit makes the first executeBindings attach the click listener
        // even if no setter has run yet.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 9 is the id that setClickHandler passes to notifyPropertyChanged; an unknown id returns
        // false and changes no state.
        if (21 == variableId) {
            setViewModel((CropSettings) variable);
        }
        else if (9 == variableId) {
            setClickHandler((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(CropSettings ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested by this call.
        this.viewModel = ViewModel;
    }
    @Override
    public void setClickHandler(SettingsPresenter ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // The bit must be set before requestRebind, so the pass it schedules sees the new
            // handler.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copy and clear happen together under the lock, so a change that arrives while views
            // are updating sets fresh bits for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        ClickListener clickHandlerHandlerClick = null;
        SettingsPresenter clickHandler = this.clickHandler;
        // Example: after only setClickHandler the flags are 0x2, and 0x2 & 0x6 is nonzero, so the
        // listener is refreshed.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null handler the local stays null, so the root receives a null listener
                // and any earlier one is removed.
                if (clickHandler != null) {
                    // A single ClickListener is kept and retargeted, so rebinding with a new
                    // handler does not allocate.
                    if (clickListener == null) {
                        clickListener = new ClickListener();
                        clickListener.setValue(clickHandler);
                    } else {
                        clickListener.setValue(clickHandler);
                    }
                    clickHandlerHandlerClick = clickListener;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.rootLayout.setOnClickListener(clickHandlerHandlerClick);
        }
    }

    public static class ClickListener implements View.OnClickListener {
        public SettingsPresenter value;
        public ClickListener setValue(SettingsPresenter value) {
            this.value = value;
            // Returns this, or null when given null; executeBindings ignores the return value.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
    public ClickListener clickListener;
}
