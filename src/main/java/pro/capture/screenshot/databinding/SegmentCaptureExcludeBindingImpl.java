/*
 * Shows the observable exclude label of a crop settings model in an icon text view and routes
 * clicks on the container to a settings presenter. Setters and the observable label only OR bits
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the lock and refreshes only the label or the click listener, as the bits require. The label view
 * is held here rather than in the base binding, and one click listener object is reused across
 * rebinds.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;



import pro.capture.screenshot.widget.IconTextView;

/**
 * Shows model.excludeLabel in the label and forwards container clicks to the SettingsPresenter.
 */
public class SegmentCaptureExcludeBindingImpl extends SegmentCaptureExcludeBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public ExcludeClickListener clickListener;
    public final IconTextView label;

    public SegmentCaptureExcludeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps two views from the root: index 0 is the container, index 1 the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureExcludeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives one observable slot, index 0, which tracks model.excludeLabel.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            );
        // The label is taken from bindings[1] here, since the base constructor only receives the
        // container.
        this.label = (IconTextView) bindings[1];
        this.label.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Sets the 0x8 all-rebind bit so the first pass fills the label and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 is enough because it lies in both masks, 0xb for the label and 0xc
                // for the click listener.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 21 and 9 select the model and the click handler; an unknown id is reported with
        // false.
        if (21 == variableId) {
            setModel((CropSettings) variable);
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
    public void setModel(CropSettings Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 reaches the label path only, since 0x2 & 0xc is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(SettingsPresenter ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // 0x4 reaches the click path only, since 0x4 & 0xb is 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelText((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Called for changes of the label observable in slot 0; returning true tells the base class to
     * schedule a rebind.
     */
    public final boolean onChangeModelText(ObservableField<String> ModelText, int fieldId) {
        // field id 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags out under the lock keeps bits set by a concurrent setter for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropSettings model = mModel;
        SettingsPresenter clickHandler = mClickHandler;
        // Example: a label change sets 0x1, and 0x1 & 0xb is 1, so the label is refreshed while
        // 0x1 & 0xc is 0 leaves the listener untouched.
        long modelDirty = 0xbL & dirtyFlags;
        ExcludeClickListener clickHandlerOnClick = null;
        String modelTextValue;

        if (modelDirty != 0) {


                    ObservableField<String> modelText;
                    if (model != null) {
                        // read model.excludeLabel
                        modelText = model.excludeLabel;
                    } else {
                        modelText = null;
                    }
                    // Re-points the slot-0 observer at the current excludeLabel, or clears it for
                    // a null model, so later label edits trigger onFieldChange.
                    updateRegistration(0, modelText);


                    if (modelText != null) {
                        // read model.excludeLabel.get()
                        modelTextValue = modelText.get();
                    } else {
                        // A null model or null field leaves the label text null.
                        modelTextValue = null;
                    }
        } else {
            // This value is never applied, because the label is only written when modelDirty is
            // nonzero.
            modelTextValue = null;
        }
        long clickHandlerDirty = dirtyFlags & 0xcL;
        // Only a non-null handler creates or reuses the listener; otherwise clickHandlerOnClick
        // stays null.
        if (clickHandlerDirty != 0 && clickHandler != null) {
                ExcludeClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new ExcludeClickListener();
                    this.clickListener = listener;
                }
                clickHandlerOnClick = listener.setHandler(clickHandler);
        }
        if (modelDirty != 0) {

            TextViewBindingAdapter.setText(this.label, modelTextValue);
        }
        if (clickHandlerDirty != 0) {

            // A null listener clears the container's click handling once the handler is removed.
            this.container.setOnClickListener(clickHandlerOnClick);
        }
    }
    public static class ExcludeClickListener implements View.OnClickListener {
        public SettingsPresenter handler;

        public ExcludeClickListener setHandler(SettingsPresenter value) {
            this.handler = value;
            // Returning null for a null handler keeps a listener without a presenter off the
            // container.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0)
        { 
            // The handler was non-null when this listener was attached to the container.
            this.handler.onClick(arg0); 
        }
    }
    // dirty flags: 0x1 model.excludeLabel changed, 0x2 model set,
    // 0x4 clickHandler set, 0x8 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
