/*
 * Keeps a switch in step with the observable auto-center flag of a crop preview model and routes
 * clicks on the surrounding layout to a settings presenter. Setters and observable changes only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and updates only the views whose bits are set. One click listener object is
 * created on first need and reused across rebinds.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;
import app.editor.settings.CropSettings;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Mirrors model.autoCenter into the toggle and forwards container clicks to a SettingsPresenter2.
 * Unlike SegmentCaptureBooterBindingImpl, the toggle gets no change listener here.
 */
public class SegmentCaptureBooterV2BindingImpl extends SegmentCaptureBooterV2Binding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public BooterV2ClickListener clickListener;

    public SegmentCaptureBooterV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps two views from the inflated root into the bindings array; with sIncludes and
        // sViewsWithIds null, only the tagged views are collected.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureBooterV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observable slot, index 0, used for model.autoCenter; bindings[0]
        // is the container layout and bindings[1] the switch.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (SwitchCompat) bindings[1]
            );
        // Drops the tags that mapBindings used to find these views.
        this.layout.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so the switch and the click listener get first values even
        // before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both the model mask 0xb and the click mask 0xc, so this one flag
                // forces every view update on the next pass; assigning instead of OR-ing is fine
                // because everything is redone.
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
        // Variable id 21 goes to the list model and 9 to the click handler; any other id returns
        // false so the caller knows it was not taken.
        if (21 == variableId) {
            setListModel((CropPreviewSettings) variable);
        }
        else if (9 == variableId) {
            setClickHandler((SettingsPresenter2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListModel(CropPreviewSettings Model) {
        this.listModel = Model;
        synchronized(this) {
            // Bit 0x2 falls only inside the switch mask 0xb, so a new model never touches the
            // click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(SettingsPresenter2 ClickHandler) {
        this.viewModel = ClickHandler;
        synchronized(this) {
            // Bit 0x4 falls only inside the click mask 0xc, so a new handler leaves the switch
            // alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Reached from onFieldChange when the observable in slot 0 notifies; returning true tells the
     * base class to schedule a rebind.
     */
    private boolean onChangeModelChecked(ObservableBoolean ModelChecked, int fieldId) {
        // field id 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during
            // this pass leaves fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropSettings model = listModel;
        SettingsPresenter2 clickHandler = viewModel;
        // 0xb is 0x1, 0x2 and 0x8 together. Example: after only setClickHandler the flags are 0x4,
        // 0x4 & 0xb is 0, and the switch is skipped.
        long modelDirty = 0xbL & dirtyFlags;
        boolean modelCheckedValue = false;
        BooterV2ClickListener clickHandlerOnClick = null;

        if (modelDirty != 0) {


                    ObservableBoolean modelChecked;
                    if (model != null) {
                        // read model.autoCenter
                        modelChecked = model.autoCenter;
                    } else {
                        modelChecked = null;
                    }
                    // Moves the slot-0 observer onto the current autoCenter, or drops it when the
                    // model is null, so later toggles of the flag come back through onFieldChange.
                    updateRegistration(0, modelChecked);

                    if (modelChecked != null) {
                        // With no model the switch falls back to unchecked.
                        modelCheckedValue = modelChecked.get();
                    }
        }
        long clickHandlerDirty = dirtyFlags & 0xcL;
        // The listener is reused and only its handler swapped; with a null handler nothing is
        // created and clickHandlerOnClick stays null.
        if (clickHandlerDirty != 0 && clickHandler != null) {
                BooterV2ClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new BooterV2ClickListener();
                    this.clickListener = listener;
                }
                clickHandlerOnClick = listener.setHandler(clickHandler);
        }
        if (clickHandlerDirty != 0) {

            // Passing null here removes click handling from the layout, which is how a cleared
            // handler takes effect.
            this.layout.setOnClickListener(clickHandlerOnClick);
        }
        if (modelDirty != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchView, modelCheckedValue);
        }
    }
    public static class BooterV2ClickListener implements View.OnClickListener {
        public SettingsPresenter2 handler;

        /**
         * Returns itself only for a non-null handler, so the layout only ever gets this listener
         * while a presenter is present.
         */
        public BooterV2ClickListener setHandler(SettingsPresenter2 value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0)
        { 
            // handler was non-null when this listener was attached, since setHandler yields null
            // for a null handler.
            this.handler.onClick(arg0); 
        }
    }
    // dirty flags: 0x1 model.autoCenter changed, 0x2 model set,
    // 0x4 clickHandler set, 0x8 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
