/*
 * Binds a settings card: the switch's on state and the label text follow viewModel.fitToScreen,
 * and taps on clickArea go to the SettingsPresenter. sViewsWithIds gives slots 5 to 9 to views
 * found only by id, while slots 0 to 4 are the root and views the layout marks for binding.
 * Setters and the observed ObservableBoolean set bits in mDirtyFlags and request a rebind, and
 * executeBindings takes and clears the bits and applies only what they cover. One
 * ServiceToggleClickListener is kept and repointed at the current presenter.
 */
package pro.capture.screenshot.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class SegmentServiceToggleV2BindingImpl extends SegmentServiceToggleV2Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The id slots continue after the root and the four bound views in slots 0 to 4, so
        // mapBindings fills a 10-entry array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.capture_service_cell, 5);
        sViewsWithIds.put(R.id.capture_mode_label, 6);
        sViewsWithIds.put(R.id.capture_mode_new_dot, 7);
        sViewsWithIds.put(R.id.capture_mode_value, 8);
        sViewsWithIds.put(R.id.capture_mode_hint, 9);
    }
    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView mboundView0;
    // listeners
    public SegmentServiceToggleV2BindingImpl.ServiceToggleClickListener mHandlerOnClickAndroidViewViewOnClickListener;

    public SegmentServiceToggleV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the total slot count, covering slots 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public SegmentServiceToggleV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots passed to the parent: titleText from 9 (capture_mode_hint), subtitleText from 6
        // (capture_mode_label), newDotBadge from 7, cellLayout from 4, iconView from 8
        // (capture_mode_value), valueLayout from 5 (capture_service_cell), clickArea from 1,
        // toggleSwitch from 3 and labelText from 2; the 1 reserves the observable slot for
        // fitToScreen.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (pro.capture.screenshot.component.badge.QBadgeView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (pro.capture.screenshot.widget.IconTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.bravolia.module.kernel.widget.LabeledSwitch) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Only the views in slots 0 to 4 have their tags cleared; the id-located views in slots 5
        // to 9 keep theirs.
        this.cellLayout.setTag(null);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.clickArea.setTag(null);
        this.toggleSwitch.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks 0xc and 0xb, so the first pass sets the listener, the
                // switch and the label.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // variable id 22: viewModel, 10: handler
            if (22 == variableId) {
                setViewModel((CropSettings) variable);
        }
        else if (10 == variableId) {
                setHandler((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CropSettings ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in 0xb, so a new model re-reads fitToScreen and re-registers its observer
            // without touching the click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable SettingsPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x4 lies only in 0xc, so a new presenter rewires clickArea alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(ObservableBoolean ObservedField, int fieldId) {
        switch (fieldId) {
            // ObservableBoolean reports value changes with field id 0; marking 0x1 and returning
            // true schedules a pass that refreshes switch and label.
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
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
            // Reading and zeroing under the lock keeps bits set during the pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsPresenter handler = mHandler;
        java.lang.String captureLabelTextViewAndroidStringTurnOffCaptureCaptureLabelTextViewAndroidStringTurnOnCapture = null;
        CropSettings viewModel = mViewModel;
        boolean modelsFitToScreenInt1 = false;
        boolean modelsFitToScreenInt0BolUnbox = false;
        android.view.View.OnClickListener handlerOnClickAndroidViewViewOnClickListener = null;
        ObservableBoolean viewModelFitToScreen = null;

        if ((dirtyFlags & 0xcL) != 0) {

                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new SegmentServiceToggleV2BindingImpl.ServiceToggleClickListener()) : mHandlerOnClickAndroidViewViewOnClickListener).setHandler(handler));
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.fitToScreen
                    viewModelFitToScreen = viewModel.fitToScreen;
                }
                // Tracks the current ObservableBoolean in slot 0 so toggling it reaches
                // onStateChanged; passing null drops the previous observer.
                updateRegistration(0, viewModelFitToScreen);


                // With no model or no field the value stays false, so the switch shows off and the
                // label gets turn_on_capture.
                if (viewModelFitToScreen != null) {
                    // read viewModel.fitToScreen.get()
                    modelsFitToScreenInt0BolUnbox = viewModelFitToScreen.get();
                }


                if ((dirtyFlags & 0xbL) != 0) {
                    if(modelsFitToScreenInt0BolUnbox) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read viewModel.fitToScreen ? @string/turn_off_capture : @string/turn_on_capture
                modelsFitToScreenInt1 = modelsFitToScreenInt0BolUnbox;
                // Example: fitToScreen true loads R.string.turn_off_capture and false loads
                // R.string.turn_on_capture.
                if(modelsFitToScreenInt1) {
                    // The string comes from labelText's resources, so it follows that view's
                    // configuration, such as its locale.
                    captureLabelTextViewAndroidStringTurnOffCaptureCaptureLabelTextViewAndroidStringTurnOnCapture = labelText.getResources().getString(R.string.turn_off_capture);
                }
                else {
                    captureLabelTextViewAndroidStringTurnOffCaptureCaptureLabelTextViewAndroidStringTurnOnCapture = labelText.getResources().getString(R.string.turn_on_capture);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null presenter leaves the local null, which removes clickArea's listener.
            this.clickArea.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Switch and label are set from the same value in the same pass, so after it they
            // always agree.
            this.toggleSwitch.setOn(modelsFitToScreenInt0BolUnbox);
            TextViewBindingAdapter.setText(this.labelText, captureLabelTextViewAndroidStringTurnOffCaptureCaptureLabelTextViewAndroidStringTurnOnCapture);
        }
    }
    // Listener Stub Implementations
    public static class ServiceToggleClickListener implements android.view.View.OnClickListener{
        public SettingsPresenter value;
        public SegmentServiceToggleV2BindingImpl.ServiceToggleClickListener setHandler(SettingsPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so no listener is installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.fitToScreen
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): handler
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): viewModel.fitToScreen is false
        flag 5 (0x20L): viewModel.fitToScreen is true
    flag mapping end*/
}
