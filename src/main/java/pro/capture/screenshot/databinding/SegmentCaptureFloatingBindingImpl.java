/*
 * Keeps the floating segment's views in step with two ObservableBoolean fields of CropSettings and
 * with the click handler. executeBindings reads snapToGrid into the switch's checked state, and
 * reads fitToScreen to disable the title, label and switch and to dim the icon. It registers both
 * observables in slots 0 and 1, so their later changes arrive at onFieldChange, which sets the
 * matching dirty bit. Setters and observable callbacks only set bits and request a rebind. Each
 * executeBindings pass takes and clears the bits and updates just the views whose masks match.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsImageView;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

/**
 * Dirty bits: 0x1 viewModel.snapToGrid changed, 0x2 viewModel.fitToScreen changed, 0x4 view model
 * replaced, 0x8 click handler replaced, 0x10 full rebind. The masks combine these; for example,
 * 0x15 = 0x10|0x4|0x1 covers everything that affects the checked value.
 */
public class SegmentCaptureFloatingBindingImpl extends SegmentCaptureFloatingBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * The constructor's invalidateAll call replaces this with 0x10; bits 0x20 and 0x40 are only
     * ever set on the local copy inside executeBindings.
     */
    public long dirtyFlags = -1L;
    /**
     * These three views are bound only in this class; the base class exposes the other four.
     */
    public final FlexboxLayout flexboxLayout;
    public final IconicsImageView iconView;
    public final TextView labelView;

    public SegmentCaptureFloatingBindingImpl(DataBindingComponent ActivityStateBinding_Component, View root) {
        // mapBindings collects 7 views, and the constructor reads indices 0 through 6.
        this(ActivityStateBinding_Component, root, ViewDataBinding.mapBindings(ActivityStateBinding_Component, root, 7, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureFloatingBindingImpl(DataBindingComponent ActivityStateBinding_Component, View root, Object[] bindings) {
        // Two observable slots: 0 for viewModel.snapToGrid and 1 for viewModel.fitToScreen, matching
        // onFieldChange and updateRegistration.
        super(ActivityStateBinding_Component, root, 2
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[1]
            , (SwitchCompat) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.flexboxLayout = (FlexboxLayout) bindings[0];
        this.flexboxLayout.setTag(null);
        this.iconView = (IconicsImageView) bindings[2];
        this.iconView.setTag(null);
        this.labelView = (TextView) bindings[3];
        this.labelView.setTag(null);
        this.switchRow.setTag(null);
        this.toggleSwitch.setTag(null);
        // setRootTag links the root view to this binding so the binding can be found from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Slot 1 callback for viewModel.fitToScreen. fieldId 0, the whole-object change, sets bit 0x2;
     * any other fieldId returns false and leaves the flags unchanged.
     */
    private boolean onChangeViewModelDisabled(ObservableBoolean viewModelDisabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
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
        // 21 is the id setViewModel passes to notifyPropertyChanged and 9 is the one
        // setClickHandler passes; any other id returns false and changes no state.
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
            // This assigns instead of ORing: 0x10 alone already passes every mask in
            // executeBindings (0x17, 0x15, 0x16 and 0x18).
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Slot 0 callback for viewModel.snapToGrid; setting 0x1 makes the next pass recompute only the
     * checked state.
     */
    public final boolean onChangeViewModelChecked(ObservableBoolean viewModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by slot, where 0 is snapToGrid and 1 is fitToScreen; each cast matches what
        // executeBindings registered in that slot.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeViewModelDisabled((ObservableBoolean) object, fieldId);
        }
        return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
    }

    @Override
    public void setViewModel(CropSettings ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside both 0x15 and 0x16, so a new view model re-reads both observables
            // and moves both registrations onto them.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(SettingsPresenter ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // 0x8 matches only 0x18, so a new handler touches just the listeners.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Take-and-clear under the lock, so a change that arrives during the view updates sets
            // new bits for the next pass.
            this.dirtyFlags = 0;
        }
        ObservableBoolean viewModelDisabled = null;
        ClickListener clickHandlerHandlerClick = null;
        boolean boolViewModelCheckedAndroidBooleanTrueViewModelCheckedAndroidBooleanFalse = false;
        float viewIconViewAndroidAlphaViewIconViewAndroidAlpha05f = 0;
        ObservableBoolean viewModelChecked = null;
        boolean viewRootLayoutEnabled = false;
        SettingsPresenter clickHandler = this.clickHandler;
        CropSettings viewModel = this.viewModel;

        // 0x17 is the union of the two observable masks. Example: after only a snapToGrid change
        // the flags are 0x1; 0x1 & 0x15 is nonzero but 0x1 & 0x16 is zero, so only the switch's
        // checked state is recomputed and applied.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.snapToGrid
                    viewModelChecked = viewModel.snapToGrid;
                }
                // Runs even when the observable is null, which drops the listener left on the
                // previous view model's field.
                updateRegistration(0, viewModelChecked);
                if (viewModelChecked != null) {
                    // read viewModel.snapToGrid.get()
                    boolViewModelCheckedAndroidBooleanTrueViewModelCheckedAndroidBooleanFalse = viewModelChecked.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fitToScreen
                    viewModelDisabled = viewModel.fitToScreen;
                }
                // Same rule as slot 0: passing null unregisters whatever slot 1 held before.
                updateRegistration(1, viewModelDisabled);
                if (viewModelDisabled != null) {
                    // read viewModel.fitToScreen.get(); inverted below to the enabled state
                    viewRootLayoutEnabled = viewModelDisabled.get();
                }
                if((dirtyFlags & 0x16L) != 0) {
                    if(viewRootLayoutEnabled) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Example: fitToScreen true gives alpha 0.5 and, after the inversion on the next
                // line, enabled false; false gives alpha 1 and enabled true. A null view model
                // behaves like false.
                viewIconViewAndroidAlphaViewIconViewAndroidAlpha05f = viewRootLayoutEnabled ?
                        0.5f :
                        1f;
                viewRootLayoutEnabled = !viewRootLayoutEnabled;
            }
        }
        // With a null handler the local stays null, so the root and row lose their click
        // listeners.
        if ((dirtyFlags & 0x18L) != 0) {
                if (clickHandler != null) {
                    if (clickListener == null) {
                        clickListener = new ClickListener();
                        clickListener.setValue(clickHandler);
                    } else {
                        clickListener.setValue(clickHandler);
                    }
                    clickHandlerHandlerClick = clickListener;
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.rootLayout.setOnClickListener(clickHandlerHandlerClick);
            this.switchRow.setOnClickListener(clickHandlerHandlerClick);
            // The presenter itself serves as the checked-change listener; a null handler clears
            // it.
            this.toggleSwitch.setOnCheckedChangeListener(clickHandler);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.titleView.setEnabled(viewRootLayoutEnabled);
            this.labelView.setEnabled(viewRootLayoutEnabled);
            this.toggleSwitch.setEnabled(viewRootLayoutEnabled);
            // View.setAlpha needs API level 11, so older builds leave the icon at full opacity.
            if (getBuildSdkInt() >= 11) {

                this.iconView.setAlpha(viewIconViewAndroidAlphaViewIconViewAndroidAlpha05f);
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // A null view model or a null snapToGrid leaves the local false, so the switch shows
            // unchecked; the adapter calls setChecked only when the value differs.
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, boolViewModelCheckedAndroidBooleanTrueViewModelCheckedAndroidBooleanFalse);
        }
    }
    /**
     * Forwards clicks to the current presenter. One instance is kept in clickListener and
     * retargeted on each rebind.
     */
    public static class ClickListener implements View.OnClickListener {
        public SettingsPresenter value;
        public ClickListener setValue(SettingsPresenter value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
    public ClickListener clickListener;
}
