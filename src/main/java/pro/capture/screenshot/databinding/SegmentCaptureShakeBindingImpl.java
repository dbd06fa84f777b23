/*
 * Binds one settings row to a CropSettings view model and a SettingsPresenter. The fitToScreen,
 * lockAspect and sensitivityLabel values set the icon's alpha, which views are enabled, the
 * switch's checked state and the label text. The presenter receives row clicks and switch changes.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits and updates only the views those bits reach.
 * Bits: 0x1 fitToScreen, 0x2 lockAspect, 0x4 sensitivityLabel, 0x8 viewModel, 0x10 presenter, 0x20
 * full invalidation; 0x40 to 0x200 record which side a boolean took during a pass.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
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

public class SegmentCaptureShakeBindingImpl extends SegmentCaptureShakeBinding  {

    /**
     * Both are null because the layout has no included layouts and no extra views to look up by
     * id, so mapBindings fills the array from binding tags alone.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FlexboxLayout rootLayout;
    public final AppCompatImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final IconTextView iconTextView;
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites this with 0x20, so the
     * first pass binds everything.
     */
    public long mDirtyFlags = -1L;

    /**
     * Collects the layout's 8 tagged views into an array indexed by binding tag, then passes that
     * array to the main constructor.
     */
    public SegmentCaptureShakeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureShakeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 is fitToScreen, 1 is lockAspect and 2 is
        // sensitivityLabel, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[1]
            , (SwitchCompat) bindings[4]
        );
        this.rootLayout = (FlexboxLayout) bindings[0];
        // Each view's binding tag is cleared once the view has been captured from the bindings
        // array.
        this.rootLayout.setTag(null);
        this.iconView = (AppCompatImageView) bindings[2];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[6];
        this.subtitleView.setTag(null);
        this.iconTextView = (IconTextView) bindings[7];
        this.iconTextView.setTag(null);
        this.rowLayout.setTag(null);
        this.container.setTag(null);
        this.toggle.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then queues the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x20 instead of OR-ing it replaces any bits already set. Every mask that
        // executeBindings uses to update views contains 0x20, so the next pass rebinds all of
        // them.
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Bit 0x8 is in the fitToScreen, lockAspect and label masks. A new model therefore makes the
     * next pass re-read and re-register all three observables against it. Property id 21 is the id
     * that setVariable maps to this setter.
     */
    @Override
    public void setViewModel(CropSettings viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Bit 0x10 appears only in the 0x30 mask, so a new presenter re-wires the listeners without
     * re-reading any view-model state. Property id 9 matches setVariable.
     */
    @Override
    public void setPresenter(SettingsPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Routes a generic variable id to its typed setter: 21 goes to viewModel and 9 to presenter.
     * Any other id returns false and changes nothing, and a value of the wrong type fails the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModel((CropSettings) variable);
        }
        else if (9 == variableId) {
            setPresenter((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Called with the slot an observable was registered under. A true result means a dirty bit was
     * set and a rebind is wanted; an unknown slot gives false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLocked((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * An observable reports a change to its own value with field id 0, so only that id marks bit
     * 0x1. The two handlers below follow the same rule with bits 0x2 and 0x4.
     */
    private boolean onChangeViewModelLocked(ObservableBoolean ViewModelLocked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropSettings viewModel = this.mViewModel;
        SettingsPresenter presenter = this.mPresenter;
        ObservableBoolean viewModelEnabled = null;
        ShakeClickListener presenterOnClickListener = null;
        boolean viewModelLockedGet = false;
        float iconViewAndroidPercentAlpha = 0;
        ObservableBoolean viewModelLocked = null;
        ObservableField<String> viewModelTitle = null;
        boolean viewModelEnabledGet = false;
        boolean viewModelEnabledGetBooleanTrueBooleanFalse = false;
        boolean viewModelLockedGetBooleanFalseBooleanTrue = false;
        String viewModelTitleGet = null;

        // 0x2f covers every input that reaches the view model: its three observables, the model
        // itself and full invalidation.
        if ((dirtyFlags & 0x2fL) != 0) {


            // Example: after setViewModel only 0x8 is set, and 0x8 is in 0x29, 0x2b and 0x2c, so
            // all three blocks below run.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.fitToScreen
                        viewModelLocked = viewModel.fitToScreen;
                    }
                    // Points slot 0 at whatever observable the current model holds, so later
                    // changes to it come back through onFieldChange with slot 0. With a null model
                    // the value stays false.
                    updateRegistration(0, viewModelLocked);


                    if (viewModelLocked != null) {
                        // read viewModel.fitToScreen.get()
                        viewModelLockedGet = viewModelLocked.get();
                    }
                // 0x80 and 0x40 record whether fitToScreen was true or false on this pass.
                if((dirtyFlags & 0x29L) != 0) {
                    if(viewModelLockedGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read viewModel.fitToScreen.get() ? 0.5f : 1.0f
                    iconViewAndroidPercentAlpha = ((viewModelLockedGet) ? (0.5f) : (1.0f));
                    // read !viewModel.fitToScreen.get()
                    viewModelLockedGetBooleanFalseBooleanTrue = !viewModelLockedGet;
            }
            // 0x2b adds bit 0x2 to the fitToScreen mask because the subtitle's enabled state
            // depends on both booleans.
            if ((dirtyFlags & 0x2bL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.lockAspect
                        viewModelEnabled = viewModel.lockAspect;
                    }
                    updateRegistration(1, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        // read viewModel.lockAspect.get()
                        viewModelEnabledGet = viewModelEnabled.get();
                    }
                // When lockAspect is true, bit 0x200 is set; the block further down uses it to
                // make sure fitToScreen has been read even when only lockAspect changed.
                if((dirtyFlags & 0x2bL) != 0) {
                    if(viewModelEnabledGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read viewModel.lockAspect.get() ? true : false
                    viewModelEnabledGetBooleanTrueBooleanFalse = ((viewModelEnabledGet) ? (true) : (false));
            }
            // The label block runs for its own bit 0x4, a new model or full invalidation.
            if ((dirtyFlags & 0x2cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.sensitivityLabel
                        viewModelTitle = viewModel.sensitivityLabel;
                    }
                    updateRegistration(2, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.sensitivityLabel.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
        }
        // 0x30 means the presenter changed or everything was invalidated. One ShakeClickListener
        // is created once and reused; only its target is swapped.
        if ((dirtyFlags & 0x30L) != 0) {

                if (presenter != null) {
                    // read presenter::onClick
                    ShakeClickListener presenterListener = this.androidViewViewOnClickListenerSettings;
                    if (presenterListener == null) {
                        presenterListener = new ShakeClickListener();
                        this.androidViewViewOnClickListenerSettings = presenterListener;
                    }
                    // withListener returns the forwarder for a non-null presenter. With a null
                    // presenter the local stays null, so the setters below clear the click
                    // handlers.
                    presenterOnClickListener = presenterListener.withListener(presenter);
                }
        }

        // Example: lockAspect alone changes to true, so dirtyFlags is 0x2. The 0x29 block was
        // skipped and the negated fitToScreen is still its default false. Bit 0x200 was set above,
        // so this block reads fitToScreen now and the subtitle test below sees the real value.
        // When lockAspect is false the AND below is false anyway, so no read is needed.
        if ((dirtyFlags & 0x200L) != 0) {


                if (viewModel != null) {
                    // read viewModel.fitToScreen
                    viewModelLocked = viewModel.fitToScreen;
                }
                updateRegistration(0, viewModelLocked);


                if (viewModelLocked != null) {
                    // read viewModel.fitToScreen.get()
                    viewModelLockedGet = viewModelLocked.get();
                }
            if((dirtyFlags & 0x29L) != 0) {
                if(viewModelLockedGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read !viewModel.fitToScreen.get()
                viewModelLockedGetBooleanFalseBooleanTrue = !viewModelLockedGet;
        }
        // The subtitle is enabled only when fitToScreen is off and lockAspect is on. For example,
        // false and true give true; every other pair gives false.
        boolean subtitleViewAndroidEnabledBoolean2 = false;
        if (((dirtyFlags & 0x2bL) != 0)) {
            // read !viewModel.fitToScreen.get() && viewModel.lockAspect.get()
            subtitleViewAndroidEnabledBoolean2 = ((viewModelLockedGetBooleanFalseBooleanTrue) && (viewModelEnabledGetBooleanTrueBooleanFalse));
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // View.setAlpha is available from API 11, hence the SDK check. fitToScreen true dims
            // the icon to 0.5, and false restores 1.0.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.iconView.setAlpha(iconViewAndroidPercentAlpha);
            }
            // The title and the toggle are both disabled while fitToScreen is on.
            this.titleView.setEnabled(viewModelLockedGetBooleanFalseBooleanTrue);
            this.toggle.setEnabled(viewModelLockedGetBooleanFalseBooleanTrue);
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            this.subtitleView.setEnabled(subtitleViewAndroidEnabledBoolean2);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            TextViewBindingAdapter.setText(this.iconTextView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Both layouts share one click forwarder. The presenter itself is passed as the
            // switch's checked-change listener, which the assignment requires it to be.
            this.rowLayout.setOnClickListener(presenterOnClickListener);
            this.container.setOnClickListener(presenterOnClickListener);
            this.toggle.setOnCheckedChangeListener(presenter);
        }
        // 0x2a leaves out 0x1, so a change to fitToScreen alone does not re-set the switch's
        // checked state.
        if ((dirtyFlags & 0x2aL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.toggle, viewModelEnabledGet);
        }
    }
    // Listener Stub Implementations
    public static class ShakeClickListener implements android.view.View.OnClickListener{
        /**
         * Target of the reusable click forwarder; withListener replaces it on each bind.
         */
        public SettingsPresenter listener;

        public ShakeClickListener withListener(SettingsPresenter listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
                // Passes the clicked view to the presenter's onClick; withListener must have set a
                // non-null target first.
                this.listener.onClick(arg0);
        }
    }
    /**
     * Created lazily on the first bind with a non-null presenter and kept for later binds.
     */
    public ShakeClickListener androidViewViewOnClickListenerSettings;
}
