/*
 * Binds the V2 shake settings row. CropSettings.sensitivityLabel sets the label text, and
 * lockAspect sets both the switch's checked state and whether the title is enabled. The
 * SettingsPresenter receives clicks on the start and end layouts. Setters and observable callbacks
 * set bits in mDirtyFlags and request a rebind; executeBindings takes and clears the bits and
 * updates only the views those bits reach. Bits: 0x1 sensitivityLabel, 0x2 lockAspect, 0x4
 * viewModel, 0x8 listener, 0x10 full invalidation.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.flexbox.FlexboxLayout;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pro.capture.screenshot.widget.IconTextView;

public class SegmentCaptureShakeV2BindingImpl extends SegmentCaptureShakeV2Binding  {

    /**
     * Null because there are no included layouts and no extra views to look up by id.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Click forwarder built on the first bind with a non-null listener and reused afterwards.
     */
    public ShakeV2ClickListener androidViewViewOnClickListenerSettings;
    /**
     * Every bit is set until the constructor's invalidateAll writes 0x10.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FlexboxLayout rootLayout;
    public final TextView titleView;
    public final IconTextView iconTextView;

    /**
     * The layout has 6 tagged views, mapped into the array by tag index.
     */
    public SegmentCaptureShakeV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureShakeV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 is sensitivityLabel and 1 is lockAspect, as dispatched in
        // onFieldChange. Indices 3, 1 and 2 become endLayout, startLayout and switchView in the
        // base constructor.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[1]
            , (SwitchCompat) bindings[2]
        );
        this.rootLayout = (FlexboxLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.iconTextView = (IconTextView) bindings[5];
        this.iconTextView.setTag(null);
        // Binding tags are cleared once the views are captured; invalidateAll then queues the
        // first full bind.
        this.endLayout.setTag(null);
        this.startLayout.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask used to update views, so the next pass rebinds
            // everything.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Bit 0x4 is in both the label mask 0x15 and the lockAspect mask 0x16, so a new model makes
     * the next pass re-read and re-register both observables.
     */
    @Override
    public void setViewModel(CropSettings viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setListener(SettingsPresenter listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Id 21 goes to setViewModel and id 9 to setListener; any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((CropSettings) variable);
        }
        else if (9 == variableId) {
            setListener((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The slot numbers here differ from the first shake binding: slot 0 is the label and slot 1 is
     * lockAspect.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the observable's own value change, sets a bit: 0x1 here and 0x2 in the
     * handler below.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock means changes made during this pass schedule a fresh
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropSettings viewModel = this.viewModel;
        SettingsPresenter listener = this.listener;
        String viewModelTitleGet = null;
        ShakeV2ClickListener listenerOnClickListener = null;
        boolean viewModelEnabledGet = false;
        ObservableField<String> viewModelTitle = null;
        ObservableBoolean viewModelEnabled = null;

        // 0x17 covers either observable, the model or full invalidation.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sensitivityLabel
                        viewModelTitle = viewModel.sensitivityLabel;
                    }
                    // Points slot 0 at the current model's observable. With a null model the label
                    // text ends up null.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.sensitivityLabel.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.lockAspect
                        viewModelEnabled = viewModel.lockAspect;
                    }
                    // With a null model, lockAspect reads as false, so the switch is unchecked and
                    // the title is disabled.
                    updateRegistration(1, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.lockAspect.get()
                        viewModelEnabledGet = viewModelEnabled.get();
                    }
            }
        }
        // Example: setListener alone gives 0x8, so only this block and the listener block at the
        // end run, and the model-driven views are left untouched.
        if ((dirtyFlags & 0x18L) != 0) {

                if (listener != null) {
                    // read listener::onClick
                    ShakeV2ClickListener cachedListener = this.androidViewViewOnClickListenerSettings;
                    if (cachedListener == null) {
                        cachedListener = new ShakeV2ClickListener();
                        this.androidViewViewOnClickListenerSettings = cachedListener;
                    }
                    // A null listener leaves listenerOnClickListener null, which clears both click
                    // handlers below.
                    listenerOnClickListener = cachedListener.withListener(listener);
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The title's enabled state mirrors lockAspect.
            this.titleView.setEnabled(viewModelEnabledGet);
            CompoundButtonBindingAdapter.setChecked(this.switchView, viewModelEnabledGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.iconTextView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Both layouts share one forwarder. Unlike the first shake binding, no checked-change
            // listener is set on the switch.
            this.startLayout.setOnClickListener(listenerOnClickListener);
            this.endLayout.setOnClickListener(listenerOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ShakeV2ClickListener implements android.view.View.OnClickListener{
        /**
         * Presenter that receives clicks; replaced by withListener on each bind.
         */
        public SettingsPresenter listener;

        public ShakeV2ClickListener withListener(SettingsPresenter listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
                // Passes the clicked view to the presenter; a target must already be set.
                this.listener.onClick(arg0);
        }
    }
}
