/*
 * Shows CropSettings.saveLabel as the text of an IconTextView and routes clicks on the root
 * LinearLayout to the SettingsPresenter. saveLabel is an ObservableField<String> watched in slot
 * 0, so its changes arrive through onFieldChange as dirty bit 0x1. The setters add their own bits.
 * executeBindings takes and clears the bits and updates the text, the listener, or both.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.IconTextView;

/**
 * Dirty bits: 0x1 viewModel.saveLabel changed, 0x2 view model replaced, 0x4 click handler replaced,
 * 0x8 full rebind. 0xb = 0x8|0x2|0x1 gates the text, and 0xc = 0x8|0x4 gates the click listener.
 */
public class SegmentCaptureFormatBindingImpl extends SegmentCaptureFormatBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bound only in this class; the base class exposes just rootLayout.
     */
    public final IconTextView formatView;

    /**
     * The constructor's invalidateAll call replaces this with 0x8.
     */
    public long dirtyFlags = -1L;

    public SegmentCaptureFormatBindingImpl(DataBindingComponent ActivityStateBinding_Component, View root) {
        // mapBindings collects 2 views: bindings[0] is the root and bindings[1] is the format
        // view.
        this(ActivityStateBinding_Component, root, ViewDataBinding.mapBindings(ActivityStateBinding_Component, root, 2, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureFormatBindingImpl(DataBindingComponent ActivityStateBinding_Component, View root, Object[] bindings) {
        // One observable slot, 0, for viewModel.saveLabel.
        super(ActivityStateBinding_Component, root, 1
            , (LinearLayout) bindings[0]
            );
        this.formatView = (IconTextView) bindings[1];
        this.formatView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    /**
     * fieldId 0, the whole-object change, sets 0x1; any other fieldId returns false and leaves the
     * flags unchanged.
     */
    public final boolean onChangeViewModelFormat(ObservableField<String> viewModelFormat, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 passes both 0xb and 0xc, so the next pass rebinds the text and the listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Raw cast. Slot 0 only ever holds viewModel.saveLabel, registered in executeBindings.
        return onChangeViewModelFormat((ObservableField) object, fieldId);
    }

    @Override
    public void setViewModel(CropSettings ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies only in 0xb: a new view model makes the next pass re-read saveLabel and
            // move the slot 0 registration.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(SettingsPresenter ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // 0x4 lies only in 0xc, so only the click listener is rebuilt.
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
        ClickListener clickHandlerHandlerClick = null;
        String viewModelFormatGet = null;
        SettingsPresenter clickHandler = this.clickHandler;
        CropSettings viewModel = this.viewModel;
        ObservableField<String> viewModelFormat = null;

        // Example: after only a saveLabel change the flags are 0x1; 0x1 & 0xb is nonzero and 0x1 &
        // 0xc is zero, so only the text is updated.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.saveLabel
                    viewModelFormat = viewModel.saveLabel;
                }
                // Runs even when the field is null, which drops the listener on the previous view
                // model's saveLabel.
                updateRegistration(0, viewModelFormat);
                if (viewModelFormat != null) {
                    // read viewModel.saveLabel.get()
                    viewModelFormatGet = viewModelFormat.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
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
        if ((dirtyFlags & 0xbL) != 0) {
                    // A null view model or a null label passes null, which shows empty text; the
                    // adapter skips setText when the text is unchanged.
                    TextViewBindingAdapter.setText(this.formatView, viewModelFormatGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null handler the local stays null, so the root loses its click listener.
            this.rootLayout.setOnClickListener(clickHandlerHandlerClick);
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
