/*
 * Keeps a row in step with a CropPreviewSettings model and a SettingsPresenter2 handler: the
 * switch mirrors the model's showGuide field, and clicks on the row layout go to the handler.
 * Setters and the field callback set bits in mDirtyFlags under the lock and request a rebind.
 * executeBindings takes and clears those bits, then writes only the parts whose masks match. The
 * switch gets no check listener here, and the label is found by id but never written.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.google.android.flexbox.FlexboxLayout;

import app.editor.settings.CropPreviewSettings;
import app.editor.settings.CropSettings;

import app.capture.presenter.SettingsPresenter2;

public class SegmentCaptureMenuToolsV2BindingImpl extends SegmentCaptureMenuToolsV2Binding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    // The label carries an id instead of a binding tag, so this table tells mapBindings to put it
    // at index 3 of the bindings array.
    sViewsWithIds.put(com.melmevan.markup.annotable.R.id.show_tool_button_text, 3);
    }
    // variables
    public MenuToolsClickListener clickListener;
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    public final FlexboxLayout mboundView0;

    public SegmentCaptureMenuToolsV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array: root, row layout, switch and label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureMenuToolsV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is watched, model.showGuide, in slot 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (SwitchCompat) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.layout.setTag(null);
        this.switchCompat.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls in both the 0xb and 0xc masks, so this one bit runs every section.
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
        if (21 == variableId) {
            setModel((CropPreviewSettings) variable);
        }
        else if (9 == variableId) {
            setHandler((SettingsPresenter2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(CropPreviewSettings model) {
        this.mModel = model;
        synchronized(this) {
            // 0x2 is only in the 0xb mask, so a new model re-reads showGuide but leaves the click
            // listener alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setHandler(SettingsPresenter2 handler) {
        this.mHandler = handler;
        synchronized(this) {
            // 0x4 is only in the 0xc mask, so only the click listener is rewired.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelCheckedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onModelCheckedChanged(ObservableBoolean modelChecked, int fieldId) {
        // Only fieldId 0 sets the showGuide bit; anything else is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is declared as CropPreviewSettings, so this assignment compiles only because
        // that type is assignable to CropSettings; showGuide is the one member read.
        CropSettings model = mModel;
        SettingsPresenter2 handler = mHandler;
        // 0xb is showGuide 0x1, model 0x2 and invalidate-all 0x8. For example, a pass after only
        // setModel has dirtyFlags 0x2, which gives modelFlags 0x2 and handlerFlags 0, so only the
        // switch is updated.
        long modelFlags = 0xbL & dirtyFlags;
        boolean modelChecked = false;
        MenuToolsClickListener handlerOnClick = null;
        if (modelFlags != 0) {
                ObservableBoolean modelCheckedField = null;
                if (model != null) {
                    modelCheckedField = model.showGuide;
                }
                // Re-points slot 0 at the current model's field, so a replaced model's showGuide
                // stops triggering rebinds; a null model leaves the switch unchecked.
                updateRegistration(0, modelCheckedField);
                if (modelCheckedField != null) {
                    modelChecked = modelCheckedField.get();
                }
        }
        // 0xc is handler 0x4 plus invalidate-all 0x8.
        long handlerFlags = dirtyFlags & 0xcL;
        if (handlerFlags != 0 && handler != null) {
                MenuToolsClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new MenuToolsClickListener();
                    this.clickListener = listener;
                }
                handlerOnClick = listener.setValue(handler);
        }
        if (handlerFlags != 0) {
            // A null handler leaves handlerOnClick null, which clears the row's click listener.
            this.layout.setOnClickListener(handlerOnClick);
        }
        if (modelFlags != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchCompat, modelChecked);
        }
    }

    // Listener Stub Implementations
    public static class MenuToolsClickListener implements View.OnClickListener{
        public SettingsPresenter2 value;
        /**
         * Returns null for a null handler so no listener is installed; otherwise the same instance
         * is reused across passes.
         */
        public MenuToolsClickListener setValue(SettingsPresenter2 value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.showGuide
        flag 1 (0x2L): model
        flag 2 (0x4L): handler
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
