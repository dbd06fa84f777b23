/*
 * Keeps a scroll-capture settings segment in step with a CropPreviewSettings view model and a
 * SettingsPresenter2. The setters and the observable callbacks only set bits in mDirtyFlags under
 * the object lock and ask for a rebind. executeBindings later takes and clears those bits and
 * updates only the views whose bits are set. The rotatable flag drives modeLabel's enabled state
 * and enabledSwitch's check, and scrollLabel supplies descriptionText. The presenter becomes the
 * click listener of contentLayout and optionsLayout through one reused ClickListenerHolder.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsImageView;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

/**
 * Dirty bits: 0x1 viewModel.rotatable, 0x2 viewModel.scrollLabel, 0x4 viewModel, 0x8 presenter, 0x10
 * full rebind. 0x17 covers everything read from the view model, and 0x18 covers the presenter.
 */
public class SegmentCaptureScrollV2BindingImpl extends SegmentCaptureScrollV2Binding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title and arrow views are looked up by id, and they go into slots 6 and 7 of
        // the bindings array that the constructor unpacks.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.auto_scroll_title, 6);
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.auto_scroll_mode_arrow, 7);
    }
    // views
    public final FlexboxLayout rootLayout;
    // variables
    public SegmentCaptureScrollV2BindingImpl.ClickListenerHolder mClickListener;
    /**
     * Every bit is set at first, and the constructor's invalidateAll replaces this with the single
     * full-rebind bit 0x10.
     */
    public long mDirtyFlags = -1L;

    public SegmentCaptureScrollV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 8 is the size of the bindings array, one slot for each view index 0 to 7 that the
        // other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureScrollV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching local ids 0 (rotatable) and 1
        // (scrollLabel) in updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[4]
            , (IconicsImageView) bindings[7]
            , (AppCompatTextView) bindings[5]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[6]
            , (SwitchCompat) bindings[2]
            , (LinearLayout) bindings[1]
            );
        this.modeLabel.setTag(null);
        this.descriptionText.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (FlexboxLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.enabledSwitch.setTag(null);
        this.optionsLayout.setTag(null);
        setRootTag(root);
        // Marking everything dirty here lets the first pass fill every view even before any
        // variable is set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because 0x10 falls inside every mask
            // executeBindings tests: 0x10 & 0x15, 0x10 & 0x16 and 0x10 & 0x18 are all nonzero.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public void setViewModel(CropPreviewSettings ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0x15 and 0x16, so a new model re-reads rotatable and
            // scrollLabel. It misses 0x18, so the click listeners stay as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setListener(SettingsPresenter2 Presenter) {
        this.mListener = Presenter;
        synchronized(this) {
            // Bit 0x8 matches only mask 0x18, so a new presenter rewires the two click listeners
            // without re-reading the view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls in executeBindings, with 0 for the
        // rotatable flag and 1 for scrollLabel; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeObservableFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeObservableText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    // a field id of 0 means that every property of the observable changed
    private boolean onChangeObservableFlag(ObservableBoolean ObservableFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true asks for a rebind. Bit 0x1 falls only in 0x15, so only modeLabel and
            // enabledSwitch are updated.
            return true;
        }
        return false;
    }
    private boolean onChangeObservableText(ObservableField<String> ObservableText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 falls only in mask 0x16, so only descriptionText is rewritten.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives mid-pass
            // sets fresh bits, and the next pass picks them up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean modelFlag = null;
        androidx.databinding.ObservableField<java.lang.String> modelText = null;
        CropPreviewSettings viewModel = mViewModel;
        android.view.View.OnClickListener presenterOnClickRowLayoutAndroidViewViewOnClickListenerPresenterOnClickRowLayout = null;
        SettingsPresenter2 presenter = mListener;
        boolean modelFlag1 = false;
        java.lang.String modelText1 = null;

        // With a null viewModel the defaults stand: modelFlag1 is false and modelText1 is null.
        // The switch is then unchecked, modeLabel disabled and descriptionText cleared.
        if ((dirtyFlags & 0x17L) != 0) {
                if((dirtyFlags & 0x15L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.rotatable
                            modelFlag = viewModel.rotatable;
                        }
                        // This runs even when modelFlag is null, so slot 0 follows the current
                        // model's flag, and later changes to it come back through onFieldChange.
                        updateRegistration(0, modelFlag);


                    if (modelFlag != null) {
                        // read viewModel.rotatable.get()
                        modelFlag1 = modelFlag.get();
                    }
                }
                if((dirtyFlags & 0x16L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.scrollLabel
                            modelText = viewModel.scrollLabel;
                        }
                        updateRegistration(1, modelText);


                    if (modelText != null) {
                        // read viewModel.scrollLabel.get()
                        modelText1 = modelText.get();
                    }
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                    // The holder is built on first use and reused afterwards, and setListener
                    // swaps in the new presenter and hands back the holder itself.
                    if (presenter != null) {
                        // read (presenter != null) ? presenter::onClick : null
                        presenterOnClickRowLayoutAndroidViewViewOnClickListenerPresenterOnClickRowLayout = ((mClickListener == null) ? (mClickListener = new ClickListenerHolder()) : mClickListener).setListener(presenter);
                    }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Both views read the same flag, so the label's enabled state and the switch's check
            // move together.
            this.modeLabel.setEnabled(modelFlag1);
                    CompoundButtonBindingAdapter.setChecked(this.enabledSwitch, modelFlag1);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, modelText1);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // A null presenter leaves the listener null and clears clicks on both rows. Unlike the
            // CropSettings scroll row, no checked-change listener is set on the enabledSwitch.
            this.contentLayout.setOnClickListener(presenterOnClickRowLayoutAndroidViewViewOnClickListenerPresenterOnClickRowLayout);
                    this.optionsLayout.setOnClickListener(presenterOnClickRowLayoutAndroidViewViewOnClickListenerPresenterOnClickRowLayout);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerHolder implements android.view.View.OnClickListener {
        public SettingsPresenter2 listener;
        public ClickListenerHolder setListener(SettingsPresenter2 listener) {
            this.listener = listener;
            // Returning null for a null listener lets the caller pass the result straight to
            // setOnClickListener, which clears the click handler.
            return (listener == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }

}
