/*
 * Keeps a row of views in step with a CropSettings view model and a SettingsPresenter. The first
 * switch mirrors showGuide and the second mirrors showHandles; fitToScreen disables four views and
 * dims the icon; the presenter gets clicks from two layouts and check changes from both switches.
 * Setters and field callbacks only set bits in mDirtyFlags under the object lock and then request
 * a rebind. executeBindings later takes and clears those bits in one step, then updates only the
 * views whose masks they match. The invalidate-all bit is part of every mask, so one full pass
 * refreshes everything.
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
import com.mikepenz.iconics.view.IconicsImageView;

import app.editor.settings.CropSettings;

import app.capture.presenter.SettingsPresenter;

/**
 * Binds a CropSettings and a SettingsPresenter to a row with two switches, a title, a text view
 * and an icon. Each pending change is one bit in mDirtyFlags, as listed in the flag mapping at the
 * end.
 */
public class SegmentCaptureGeneralBindingImpl extends SegmentCaptureGeneralBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // variables
    public GeneralClickListener clickListener;
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    public final FlexboxLayout mboundView0;
    public final IconicsImageView mboundView1;
    public final TextView mboundView2;

    public SegmentCaptureGeneralBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureGeneralBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching cases 0 to 2 in onFieldChange; each cast
        // hands the base class the view stored at that index of bindings.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[5]
            , (SwitchCompat) bindings[7]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[1]
            , (SwitchCompat) bindings[4]
            );
        this.mboundView0 = (FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (IconicsImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[3];
        this.mboundView2.setTag(null);
        this.rootLayout.setTag(null);
        this.firstSwitch.setTag(null);
        this.titleView.setTag(null);
        this.secondRow.setTag(null);
        this.secondSwitch.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes all values and listeners,
        // even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the initial -1L; this one bit is enough
                // because 0x20 is inside every mask that executeBindings tests.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids 21 and 9 are the same ones the setters below pass to notifyPropertyChanged; any
        // other id leaves both variables alone and returns false.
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
    public void setViewModel(CropSettings viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is part of the 0x29, 0x2a and 0x2c masks, so a new view model re-reads all three
            // fields and moves their registrations. It is not in 0x30, so the click listeners are
            // left alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(SettingsPresenter clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            // 0x10 is only in the 0x30 mask, so a new presenter rewires the listeners without
            // re-reading any field.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelCheckedChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onViewModelEnabledChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onViewModelSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelCheckedChanged(ObservableBoolean viewModelChecked, int fieldId) {
        // Only fieldId 0 sets the bit; any other fieldId returns false and nothing is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onViewModelEnabledChanged(ObservableBoolean viewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onViewModelSelectedChanged(ObservableBoolean viewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing under the same lock means a change that lands while this pass
            // runs sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropSettings viewModel = this.viewModel;
        SettingsPresenter clickHandler = this.clickHandler;
        GeneralClickListener clickHandlerOnClick = null;
        boolean viewModelChecked = false;
        boolean viewModelSelected = false;
        boolean notViewModelEnabled = false;
        float mboundView1Alpha = 0f;

        // 0x2f joins the three field bits 0x1, 0x2 and 0x4 with the view model bit 0x8 and
        // invalidate-all 0x20. The field sections are therefore skipped when only the presenter
        // changed.
        if ((dirtyFlags & 0x2fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                ObservableBoolean viewModelCheckedField = null;
                if (viewModel != null) {
                    viewModelCheckedField = viewModel.showGuide;
                }
                // Points slot 0 at the current view model's showGuide, so after setViewModel the
                // old model's field no longer reaches onFieldChange; with a null view model the
                // slot gets null and the switch ends unchecked.
                updateRegistration(0, viewModelCheckedField);
                if (viewModelCheckedField != null) {
                    viewModelChecked = viewModelCheckedField.get();
                }
            }
            // 0x2a is fitToScreen, view model and invalidate-all; the same mask later guards the
            // writes to the icon alpha and the four enabled states.
            long enabledFlags = dirtyFlags & 0x2aL;
            if (enabledFlags != 0) {
                ObservableBoolean viewModelEnabledField = null;
                if (viewModel != null) {
                    viewModelEnabledField = viewModel.fitToScreen;
                }
                updateRegistration(1, viewModelEnabledField);
                boolean viewModelEnabled = false;
                if (viewModelEnabledField != null) {
                    viewModelEnabled = viewModelEnabledField.get();
                }
                if (enabledFlags != 0) {
                    if (viewModelEnabled) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // For example, fitToScreen true gives alpha 0.5 and notViewModelEnabled false, so
                // the text view, both switches and the title are disabled. False, or a null field,
                // gives alpha 1 with all four views enabled.
                mboundView1Alpha = ((viewModelEnabled) ? (0.5f) : (1f));
                notViewModelEnabled = !viewModelEnabled;
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                ObservableBoolean viewModelSelectedField = null;
                if (viewModel != null) {
                    viewModelSelectedField = viewModel.showHandles;
                }
                updateRegistration(2, viewModelSelectedField);
                if (viewModelSelectedField != null) {
                    viewModelSelected = viewModelSelectedField.get();
                }
            }
        }
        // 0x30 is the presenter bit plus invalidate-all, so field changes never rewire listeners.
        long handlerFlags = dirtyFlags & 0x30L;
        // With a null presenter, clickHandlerOnClick stays null, so the writes under handlerFlags
        // below clear both click listeners and give both switches a null check listener.
        if (handlerFlags != 0 && clickHandler != null) {
            GeneralClickListener listener = this.clickListener;
            if (listener == null) {
                listener = new GeneralClickListener();
                this.clickListener = listener;
            }
            clickHandlerOnClick = listener.setValue(clickHandler);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            // View.setAlpha exists only from API level 11, so on older builds the icon keeps its
            // alpha while the enabled states still update.
            if (getBuildSdkInt() >= 11) {
                this.mboundView1.setAlpha(mboundView1Alpha);
            }
            this.mboundView2.setEnabled(notViewModelEnabled);
            this.firstSwitch.setEnabled(notViewModelEnabled);
            this.titleView.setEnabled(notViewModelEnabled);
            this.secondSwitch.setEnabled(notViewModelEnabled);
        }
        if (handlerFlags != 0) {
            this.rootLayout.setOnClickListener(clickHandlerOnClick);
            this.firstSwitch.setOnCheckedChangeListener(clickHandler);
            this.secondRow.setOnClickListener(clickHandlerOnClick);
            this.secondSwitch.setOnCheckedChangeListener(clickHandler);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Runs after the listeners are attached, so on a pass that sets both, a changed check
            // state here reaches the presenter's OnCheckedChangeListener.
            // CompoundButtonBindingAdapter.setChecked skips a switch that already holds the value.
            CompoundButtonBindingAdapter.setChecked(this.firstSwitch, viewModelChecked);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, viewModelSelected);
        }
    }

    // Listener Stub Implementations
    public static class GeneralClickListener implements View.OnClickListener{
        public SettingsPresenter value;
        /**
         * Stores the presenter even when it is null, but returns null in that case so the caller
         * installs no listener.
         */
        public GeneralClickListener setValue(SettingsPresenter value) {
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
        flag 0 (0x1L): viewModel.showGuide
        flag 1 (0x2L): viewModel.fitToScreen
        flag 2 (0x4L): viewModel.showHandles
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): clickHandler
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): viewModel.fitToScreen is false
        flag 7 (0x80L): viewModel.fitToScreen is true
    flag mapping end*/
}
