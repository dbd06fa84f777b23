/*
 * Binds the V2 sound settings row: the switch's checked state follows
 * CropPreviewSettings.showHandles, and clicks on the row layout go to a SettingsPresenter2.
 * Setters and the showHandles callback set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, then updates the switch, the click listener, or
 * both. Bits: 0x1 showHandles, 0x2 viewModel, 0x4 listener, 0x8 full invalidation.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.flexbox.FlexboxLayout;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public class SegmentCaptureSoundV2BindingImpl extends SegmentCaptureSoundV2Binding  {

    /**
     * Null because there are no included layouts and no extra views to look up by id.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Click forwarder built on the first bind with a non-null listener and reused afterwards.
     */
    public SoundClickListener androidViewViewOnClickListenerSettings;
    /**
     * Every bit is set until the constructor's invalidateAll writes 0x8.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FlexboxLayout rootLayout;

    /**
     * The layout has 3 tagged views, mapped into the array by tag index.
     */
    public SegmentCaptureSoundV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Index 1 becomes soundLayout and index 2 becomes switchView through the base constructor,
     * before their tags are cleared below.
     */
    public SegmentCaptureSoundV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: 0, for viewModel.showHandles.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (SwitchCompat) bindings[2]
        );
        this.rootLayout = (FlexboxLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.soundLayout.setTag(null);
        this.switchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both masks, 0xb and 0xc, so the next pass rebinds the switch and the click
            // listener.
            mDirtyFlags = 0x8L;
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

    @Override
    public void setViewModel(CropPreviewSettings viewModel) {
        // Bit 0x2 reaches only the 0xb mask, so a new model re-reads and re-registers showHandles.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setListener(SettingsPresenter2 listener) {
        // Bit 0x4 reaches only the 0xc mask, so only the click listener is rebound.
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((CropPreviewSettings) variable);
        }
        else if (9 == variableId) {
            setListener((SettingsPresenter2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        // Only field id 0, the observable's own value change, marks bit 0x1.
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
        // Copying and zeroing under the lock means changes made during this pass schedule a fresh
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropPreviewSettings viewModel = this.viewModel;
        ObservableBoolean viewModelEnabled = null;
        SettingsPresenter2 listener = this.listener;
        boolean viewModelEnabledGet = false;
        SoundClickListener listenerOnClickListener = null;

        // 0xb covers showHandles, the model or full invalidation. Example: showHandles flips,
        // onFieldChange sets 0x1, and only this block and the setChecked block run.
        if ((dirtyFlags & 0xbL) != 0) {


                if (viewModel != null) {
                    // read viewModel.showHandles
                    viewModelEnabled = viewModel.showHandles;
                }
                // Points slot 0 at the current model's observable. With a null model the switch
                // ends up unchecked.
                updateRegistration(0, viewModelEnabled);


                if (viewModelEnabled != null) {
                    // read viewModel.showHandles.get()
                    viewModelEnabledGet = viewModelEnabled.get();
                }
        }
        // This block builds the listener, and the block with the same mask below applies it.
        if ((dirtyFlags & 0xcL) != 0) {

                if (listener != null) {
                    // read listener::onClick
                    SoundClickListener cachedListener = this.androidViewViewOnClickListenerSettings;
                    if (cachedListener == null) {
                        cachedListener = new SoundClickListener();
                        this.androidViewViewOnClickListenerSettings = cachedListener;
                    }
                    // A null listener leaves listenerOnClickListener null, which clears the row's
                    // click handler.
                    listenerOnClickListener = cachedListener.withListener(listener);
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.soundLayout.setOnClickListener(listenerOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchView, viewModelEnabledGet);
        }
    }
    // Listener Stub Implementations
    public static class SoundClickListener implements android.view.View.OnClickListener{
        public SettingsPresenter2 listener;

        public SoundClickListener withListener(SettingsPresenter2 listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
                // Passes the clicked view to the listener; a target must already be set.
                this.listener.onClick(arg0);
        }
    }
}
