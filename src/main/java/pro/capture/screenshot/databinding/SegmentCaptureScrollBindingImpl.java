/*
 * Drives the scroll-capture row from three observed CropSettings fields (rotatable, fitToScreen
 * and scrollLabel) plus a SettingsPresenter. Each field change, setter call or R2 ORs a bit into
 * mDirtyFlags. executeBindings takes and clears those bits, derives view state from the fields and applies only
 * what the bits cover. When fitToScreen is true, the hint and switch are disabled and the
 * secondary arrow is dimmed; rotatable goes to the switch through CompoundButtonBindingAdapter.setChecked. The mode label is
 * enabled only when rotatable is true and fitToScreen false. Clicks on the content and options
 * layouts reach the presenter through a cached ScrollClickListener, and the presenter itself is
 * the switch's checked-change listener.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;



import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class SegmentCaptureScrollBindingImpl extends SegmentCaptureScrollBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 8 is modeArrow, the one view in the constructor whose tag is not cleared.
        sViewsWithIds.put(R.id.auto_scroll_mode_arrow, 8);
    }
    // views
    public final FlexboxLayout flexboxLayout;
    public final IconicsImageView secondaryArrow;
    // listeners
    public SegmentCaptureScrollBindingImpl.ScrollClickListener clickListener;
    // 0x1: rotatable, 0x2: fitToScreen, 0x4: label, 0x8: view model, 0x10: listener, 0x20: full rebind;
    // 0x40/0x80 and 0x100/0x200 record whether fitToScreen and rotatable are false/true
    public long mDirtyFlags = -1L;

    public SegmentCaptureScrollBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 entries, indices 0 to 8; index 0 is the root FlexboxLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureScrollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 matches slots 0, 1 and 2 that f3 dispatches.
        super(bindingComponent, root, 3
            , (TextView) bindings[6]
            , (IconicsImageView) bindings[8]
            , (AppCompatTextView) bindings[7]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (SwitchCompat) bindings[4]
            );
        this.modeLabel.setTag(null);
        this.descriptionText.setTag(null);
        this.contentLayout.setTag(null);
        this.hintText.setTag(null);
        this.flexboxLayout = (FlexboxLayout) bindings[0];
        this.flexboxLayout.setTag(null);
        this.secondaryArrow = (IconicsImageView) bindings[2];
        this.secondaryArrow.setTag(null);
        this.optionsLayout.setTag(null);
        this.enabledSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x20 is inside every mask executeBindings tests except the
                // 0x100/0x200 pair, which executeBindings derives itself.
                mDirtyFlags = 0x20L;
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


    /**
     * Handles slot 0, which executeBindings fills with the rotatable field, so it sets bit 0x1.
     */
    public final boolean onChangeSwitchChecked(ObservableBoolean SwitchChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds fitToScreen; bit 0x2 feeds the 0x2a mask for the hint, switch and arrow state.
     */
    private boolean onChangeSecondaryToggle(ObservableBoolean SecondaryToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds scrollLabel; bit 0x4 feeds only the 0x2c description-text mask.
     */
    public final boolean onChangeLabel(ObservableField<String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchChecked((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSecondaryToggle((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLabel((ObservableField<String>) object, fieldId);
        }
        // Unknown slots return false.
        return false;
    }




    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags in the same locked step means a change during this pass leaves a
            // fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        CropSettings viewModel = mViewModel;
        SettingsPresenter listener = mListener;
        boolean viewModelRotatableGetBoolean;
        ObservableBoolean fitToScreen;
        boolean viewModelFitToScreenGetBoolean;
        float secondaryArrowAlpha;
        java.lang.String label;
        boolean enabledSwitchAndroidEnabledHintTextAndroidEnabledSecondaryToggleBoolean;
        pro.capture.screenshot.databinding.SegmentCaptureScrollBindingImpl.ScrollClickListener listenerOnClickAndroidViewViewOnClickListener = null;

        // 0x2f is every data bit plus full rebind. With only the listener bit 0x10 set, every
        // derived value takes the defaults in the else branch, and none of the data-driven view
        // updates below run.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x2b includes the fitToScreen bit as well as rotatable, because the mode label needs
            // both values.
            if ((dirtyFlags & 0x2bL) != 0) {


                    // read viewModel.Rotatable
                    ObservableBoolean Rotatable = null;
                    if (viewModel != null) {


                        Rotatable = viewModel.rotatable;
                    }
                    updateRegistration(0, Rotatable);


                    if (Rotatable != null) {
                        // read viewModel.Rotatable.get()
                        viewModelRotatableGetBoolean = Rotatable.get();
                    }
                    else {
                        viewModelRotatableGetBoolean = false;
                    }
                if ((dirtyFlags & 0x2bL) != 0) {
                    if(viewModelRotatableGetBoolean) {
                            // These extra bits exist only in the local copy, so they never carry
                            // over into mDirtyFlags.
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            else {
                viewModelRotatableGetBoolean = false;
            }
            // Example: fitToScreen true gives alpha 0.5 and disables the hint and switch; false
            // gives alpha 1.0 and enables them.
            if ((dirtyFlags & 0x2aL) != 0) {
                    // read viewModel.FitToScreen
                    if (viewModel != null) {
                        fitToScreen = viewModel.fitToScreen;
                    }
                    else {
                        fitToScreen = null;
                    }
                    updateRegistration(1, fitToScreen);
                    if (fitToScreen != null) {
                        // read viewModel.FitToScreen.get()
                        viewModelFitToScreenGetBoolean = fitToScreen.get();
                    }
                    else {
                        viewModelFitToScreenGetBoolean = false;
                    }
                if ((dirtyFlags & 0x2aL) != 0) {
                    if(viewModelFitToScreenGetBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.FitToScreen.get() ? 0.5f : 1.0f
                secondaryArrowAlpha = ((viewModelFitToScreenGetBoolean) ? (0.5f) : (1.0f));
                // read !viewModel.FitToScreen.get()
                enabledSwitchAndroidEnabledHintTextAndroidEnabledSecondaryToggleBoolean = !viewModelFitToScreenGetBoolean;
            }
            else {
                // When only rotatable changed, this leaves the enabled value false; the 0x200
                // block below fills in the real value before the mode label uses it.
                enabledSwitchAndroidEnabledHintTextAndroidEnabledSecondaryToggleBoolean = false;
                secondaryArrowAlpha = 0.0f;
                fitToScreen = null;
                viewModelFitToScreenGetBoolean = false;
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                    // read viewModel.Label
                    ObservableField<java.lang.String> Label = null;
                    if (viewModel != null) {


                        Label = viewModel.scrollLabel;
                    }
                    updateRegistration(2, Label);


                    if (Label != null) {
                        // read viewModel.Label.get()
                        label = Label.get();
                    }
                    else {
                        // A null view model or a null field sends a null label to TextViewBindingAdapter.setText.
                        label = null;
                    }
            }
            else {
                label = null;
            }
        }
        else {
            secondaryArrowAlpha = 0.0f;
            label = null;
            viewModelRotatableGetBoolean = false;
            fitToScreen = null;
            viewModelFitToScreenGetBoolean = false;
            enabledSwitchAndroidEnabledHintTextAndroidEnabledSecondaryToggleBoolean = false;
        }
        // 0x30 is listener set or full rebind.
        if ((dirtyFlags & 0x30L) != 0) {





                if (listener != null) {
                    // read (clickListener == null) ? (clickListener = new ScrollClickListener()) : clickListener
                    listenerOnClickAndroidViewViewOnClickListener = (((clickListener) == (null)) ? (clickListener = new pro.capture.screenshot.databinding.SegmentCaptureScrollBindingImpl.ScrollClickListener()) : clickListener);
                    // read (clickListener == null) ? (clickListener = new ScrollClickListener()) : clickListener.setListener(listener)
                    listenerOnClickAndroidViewViewOnClickListener = listenerOnClickAndroidViewViewOnClickListener.setListener(listener);
                }
        }
        // the enabled state is only needed while rotatable is true
        if ((dirtyFlags & 0x200L) != 0) {

                // When rotatable is true but fitToScreen was not dirty, fitToScreen is still null
                // here, so it is read again from the view model.
                if (viewModel != null) {
                    fitToScreen = viewModel.fitToScreen;
                }
                updateRegistration(1, fitToScreen);
                if (fitToScreen != null) {
                    // read viewModel.FitToScreen.get()
                    viewModelFitToScreenGetBoolean = fitToScreen.get();
                }
            if ((dirtyFlags & 0x2aL) != 0) {
                if(viewModelFitToScreenGetBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read !viewModel.FitToScreen.get()
            enabledSwitchAndroidEnabledHintTextAndroidEnabledSecondaryToggleBoolean = !viewModelFitToScreenGetBoolean;
        }

        boolean modeLabelAndroidEnabledBooleanTrueSecondaryToggleGetModeLabelAndroidEnabledSwitchChecked = false;
        // Example: rotatable true and fitToScreen false gives true; if either one flips, the mode
        // label is disabled.
        if ((dirtyFlags & 0x2bL) != 0) {

                // read (viewModel.Rotatable.get()) && (!viewModel.FitToScreen.get())
                modeLabelAndroidEnabledBooleanTrueSecondaryToggleGetModeLabelAndroidEnabledSwitchChecked = ((viewModelRotatableGetBoolean) ? (enabledSwitchAndroidEnabledHintTextAndroidEnabledSecondaryToggleBoolean) : (false));
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            this.modeLabel.setEnabled(modeLabelAndroidEnabledBooleanTrueSecondaryToggleGetModeLabelAndroidEnabledSwitchChecked);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, label);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.contentLayout.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
            this.optionsLayout.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
            // The switch receives the presenter itself, not the click stub, and gets null when
            // mListener is null.
            this.enabledSwitch.setOnCheckedChangeListener(listener);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            this.hintText.setEnabled(enabledSwitchAndroidEnabledHintTextAndroidEnabledSecondaryToggleBoolean);
            this.enabledSwitch.setEnabled(enabledSwitchAndroidEnabledHintTextAndroidEnabledSecondaryToggleBoolean);
            // The alpha is applied only when ViewDataBinding.getBuildSdkInt() returns at least 11; otherwise the arrow
            // keeps its current alpha.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.secondaryArrow.setAlpha(secondaryArrowAlpha);
            }
        }
        // 0x29 is rotatable, view model or full rebind, so a fitToScreen-only change skips this
        // call.
        if ((dirtyFlags & 0x29L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.enabledSwitch, viewModelRotatableGetBoolean);
        }
    }
    // Listener Stub Implementations
    public static class ScrollClickListener implements android.view.View.OnClickListener{
        public SettingsPresenter listener;

        public ScrollClickListener setListener(SettingsPresenter listener) {
            this.listener = listener;
            // A null presenter yields null, so setOnClickListener clears the handler.
            return (listener == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // No null check: executeBindings installs this stub only with a non-null presenter.
            this.listener.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 22 and 10 are the same ids the setters pass to r; any other id returns false.
        if (22 == variableId) {
            setViewModel((CropSettings) variable);
        }
        else if (10 == variableId) {
            setListener((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CropSettings ViewModel) {
        // Bit 0x8 is in every data mask, so a new view model makes executeBindings re-read all three fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setListener(SettingsPresenter Listener) {
        // Bit 0x10 feeds only the 0x30 mask, so setting the listener never recomputes view state.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
}
