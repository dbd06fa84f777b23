/*
 * Binds a CropSettings view model and a SettingsPresenter to a row made of a LinearLayout root and
 * an IconTextView. Setting either variable, or a change reported on the observed cancelLabel
 * field, ORs a bit into mDirtyFlags. executeBindings later takes and clears those bits under the lock, then
 * updates only the views those bits cover. The label text reaches the icon through TextViewBindingAdapter.setText, and
 * clicks on the root go to the presenter through a cached PrefixClickListener. The constructor
 * ends with R2, so the first executeBindings pass applies every value.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;



import pro.capture.screenshot.widget.IconTextView;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class SegmentCapturePrefixBindingImpl extends SegmentCapturePrefixBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final IconTextView icon;
    // listeners
    public SegmentCapturePrefixBindingImpl.PrefixClickListener clickListener;
    // 0x1: label changed, 0x2: view model set, 0x4: listener set, 0x8: full rebind
    public long mDirtyFlags = -1L;

    public SegmentCapturePrefixBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 matches the two entries read from the returned array: index 0 for the root and
        // index 1 for the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SegmentCapturePrefixBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single slot, 0, that f3 routes to onChangeLabel.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            );
        this.icon = (IconTextView) bindings[1];
        this.icon.setTag(null);
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x8 is inside both masks executeBindings tests (0xb and
                // 0xc), so every other pending bit is covered anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public final boolean onChangeLabel(ObservableField<String> Label, int fieldId) {
        // Only field id 0 marks the label dirty; any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }




    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // this pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label = null;
        CropSettings viewModel = mModel;
        java.lang.String viewModelLabelGet = null;
        SettingsPresenter listener = mHandler;
        pro.capture.screenshot.databinding.SegmentCapturePrefixBindingImpl.PrefixClickListener listenerOnClickAndroidViewViewOnClickListener = null;

        // 0xb is label change, view model set or full rebind; a listener-only change (0x4) skips
        // the text work.
        if ((dirtyFlags & 0xbL) != 0) {



                // read viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // read viewModel.Label
                ObservableField<java.lang.String> Label = null;
                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The text comes from cancelLabel; with a null view model, Label stays null
                    // and the icon is given a null label.
                    Label = viewModel.cancelLabel;
                }
                // Called even when Label is null; slot 0 is the localFieldId that f3 routes to
                // onChangeLabel.
                updateRegistration(0, Label);


                if (Label != null) {
                    // read viewModel.Label.get()
                    viewModelLabelGet = Label.get();
                }

                label = viewModelLabelGet;
        }
        // Example: after setListener alone the flags are 0x4, so 0x4 & 0xb is 0 and only this
        // block and the setOnClickListener call below run.
        if ((dirtyFlags & 0xcL) != 0) {





                if (listener != null) {
                    // read (clickListener == null) ? (clickListener = new PrefixClickListener()) : clickListener
                    listenerOnClickAndroidViewViewOnClickListener = (((clickListener) == (null)) ? (clickListener = new pro.capture.screenshot.databinding.SegmentCapturePrefixBindingImpl.PrefixClickListener()) : clickListener);
                    // read (clickListener == null) ? (clickListener = new PrefixClickListener()) : clickListener.setHandler(listener)
                    listenerOnClickAndroidViewViewOnClickListener = listenerOnClickAndroidViewViewOnClickListener.setHandler(listener);
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.icon, label);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // When mHandler is null the block above is skipped and null is passed, which clears
            // the root's click handler.
            this.layout.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class PrefixClickListener implements android.view.View.OnClickListener{
        public SettingsPresenter listener;

        public PrefixClickListener setHandler(SettingsPresenter listener) {
            this.listener = listener;
            // Returning null for a null presenter makes the caller pass null to setOnClickListener
            // instead of a stub with no presenter.
            return (listener == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // No null check: executeBindings installs this stub only after setListener was given a non-null
            // presenter.
            this.listener.onClick(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 22 routes to the view model and 10 to the listener; any other id returns false and
        // changes nothing.
        if (22 == variableId) {
            setModel((CropSettings) variable);
        }
        else if (10 == variableId) {
            setHandler((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(CropSettings ViewModel) {
        // Assigned before the dirty bit is set, so the next executeBindings, which reads mModel after
        // taking the flags, uses this value.
        this.mModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The 22 passed to r is the same id v3 maps to this setter.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setHandler(SettingsPresenter Listener) {
        this.mHandler = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
}
