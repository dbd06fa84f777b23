/*
 * Keeps the second floating segment's switch in step with CropSettings.snapToGrid and routes
 * clicks on the root and the switch row to the SettingsPresenter. Setters and the snapToGrid
 * callback set dirty bits and request a rebind. executeBindings takes and clears the bits,
 * re-registers slot 0 on the current snapToGrid, and updates only the views whose masks match.
 * Unlike the first floating binding, it reads no fitToScreen and sets no checked-change listener
 * on the switch.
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

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

/**
 * Dirty bits: 0x1 viewModel.snapToGrid changed, 0x2 view model replaced, 0x4 click handler replaced,
 * 0x8 full rebind. 0xb = 0x8|0x2|0x1 gates the checked value, and 0xc = 0x8|0x4 gates the click
 * listeners.
 */
public class SegmentCaptureFloatingV2BindingImpl extends SegmentCaptureFloatingV2Binding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lets mapBindings find a view by its resource id; the 4 is that view's index in bindings,
     * which the constructor passes on as titleView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.floating_style_text, 4);
    }
    public final FlexboxLayout flexboxLayout;

    /**
     * The constructor's invalidateAll call replaces this with 0x8.
     */
    public long dirtyFlags = -1L;

    public SegmentCaptureFloatingV2BindingImpl(DataBindingComponent ActivityStateBinding_Component, View root) {
        // mapBindings collects 5 views, and the constructor reads indices 0 through 4.
        this(ActivityStateBinding_Component, root, ViewDataBinding.mapBindings(ActivityStateBinding_Component, root, 5, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureFloatingV2BindingImpl(DataBindingComponent ActivityStateBinding_Component, View root, Object[] bindings) {
        // One observable slot, 0, for viewModel.snapToGrid.
        super(ActivityStateBinding_Component, root, 1
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[1]
            , (SwitchCompat) bindings[2]
            );
        // titleView gets no setTag(null) here; it is the one view located through sViewsWithIds.
        this.rootLayout.setTag(null);
        this.flexboxLayout = (FlexboxLayout) bindings[0];
        this.flexboxLayout.setTag(null);
        this.switchRow.setTag(null);
        this.toggleSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * fieldId 0, the whole-object change, sets 0x1; any other fieldId returns false and leaves the
     * flags unchanged.
     */
    private boolean onChangeViewModelChecked(ObservableBoolean viewModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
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
        // setClickHandler passes; an unknown id returns false and changes no state.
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
            // 0x8 passes both 0xb and 0xc, so the next pass rebinds the checked state and the
            // listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, and it always holds viewModel.snapToGrid.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
    }

    @Override
    public void setViewModel(CropSettings ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies only in 0xb: a new view model makes the next pass re-read snapToGrid and
            // move the slot 0 registration, while the listeners stay as they are.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(SettingsPresenter ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // 0x4 lies only in 0xc, so only the click listeners are rebuilt.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Take-and-clear under the lock, so changes made during the view updates are kept for
            // the next pass.
            this.dirtyFlags = 0;
        }
        ObservableBoolean viewModelChecked = null;
        ClickListener clickHandlerHandlerClick = null;
        boolean viewModelCheckedAndroidBooleanTrueViewModelCheckedAndroidBooleanFalse = false;
        SettingsPresenter clickHandler = this.clickHandler;
        CropSettings viewModel = this.viewModel;

        // Example: after only a snapToGrid change the flags are 0x1; 0x1 & 0xb is nonzero and 0x1
        // & 0xc is zero, so only the checked state is updated.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.snapToGrid
                    viewModelChecked = viewModel.snapToGrid;
                }
                // Runs even when the observable is null, which drops the listener on the previous
                // view model's field.
                updateRegistration(0, viewModelChecked);
                if (viewModelChecked != null) {
                    // read viewModel.snapToGrid.get()
                    viewModelCheckedAndroidBooleanTrueViewModelCheckedAndroidBooleanFalse = viewModelChecked.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // With a null handler the local stays null, so the root and row lose their click
                // listeners.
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
        if ((dirtyFlags & 0xcL) != 0) {
            this.rootLayout.setOnClickListener(clickHandlerHandlerClick);
            this.switchRow.setOnClickListener(clickHandlerHandlerClick);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // A null view model or a null snapToGrid shows unchecked; the adapter calls setChecked
            // only when the value differs.
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, viewModelCheckedAndroidBooleanTrueViewModelCheckedAndroidBooleanFalse);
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
