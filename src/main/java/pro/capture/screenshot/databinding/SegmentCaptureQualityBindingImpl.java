/*
 * Binds CropSettings and SettingsPresenter to the quality row. It shows the integer read from the
 * view model's cropRatio field as text on an IconTextView, and forwards root clicks to the
 * presenter. The setters and the observed cropRatio field each OR a bit into mDirtyFlags. executeBindings swaps
 * the flags for zero under the lock and updates only the views whose mask matches. R2 runs from
 * the constructor, so the first executeBindings pass applies everything.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;



import pro.capture.screenshot.widget.IconTextView;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class SegmentCaptureQualityBindingImpl extends SegmentCaptureQualityBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final IconTextView icon;
    // listeners
    public SegmentCaptureQualityBindingImpl.QualityClickListener clickListener;
    // 0x1: quality changed, 0x2: view model set, 0x4: listener set, 0x8: full rebind
    public long mDirtyFlags = -1L;

    public SegmentCaptureQualityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for 2 entries: index 0 is the root LinearLayout, index 1 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureQualityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            );
        this.icon = (IconTextView) bindings[1];
        this.icon.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x8 falls inside both executeBindings masks, 0xb and 0xc.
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


    public final boolean onChangeQuality(ObservableInt Quality, int fieldId) {
        // Any field id other than 0 is ignored and reported as not handled.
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
                // Case 0 pairs with the updateRegistration(0, Quality) call in executeBindings, and it is the only slot,
                // matching the local field count of 1 passed to the super constructor.
                return onChangeQuality((ObservableInt) object, fieldId);
        }
        return false;
    }




    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textViewStringValueOfQualityGet = null;
        CropSettings viewModel = mViewModel;
        SettingsPresenter listener = mListener;
        // Defaults to 0, so a null view model or a null cropRatio field shows the text "0" rather
        // than an empty label.
        int viewModelQualityGet = 0;
        pro.capture.screenshot.databinding.SegmentCaptureQualityBindingImpl.QualityClickListener listenerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xbL) != 0) {



                // read viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // read viewModel.Quality
                ObservableInt Quality = null;
                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    Quality = viewModel.cropRatio;
                }
                updateRegistration(0, Quality);


                if (Quality != null) {
                    // read viewModel.Quality.get()
                    viewModelQualityGet = Quality.get();
                }


                // read String.valueOf(viewModel.Quality.get())
                textViewStringValueOfQualityGet = java.lang.String.valueOf(viewModelQualityGet);
        }
        // Example: if only setListener ran, the flags are 0x4; 0x4 & 0xb is 0, so the text is left
        // alone and only the click handler is reset.
        if ((dirtyFlags & 0xcL) != 0) {





                if (listener != null) {
                    // read (clickListener == null) ? (clickListener = new QualityClickListener()) : clickListener
                    listenerOnClickAndroidViewViewOnClickListener = (((clickListener) == (null)) ? (clickListener = new pro.capture.screenshot.databinding.SegmentCaptureQualityBindingImpl.QualityClickListener()) : clickListener);
                    // read (clickListener == null) ? (clickListener = new QualityClickListener()) : clickListener.setListener(listener)
                    listenerOnClickAndroidViewViewOnClickListener = listenerOnClickAndroidViewViewOnClickListener.setListener(listener);
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.icon, textViewStringValueOfQualityGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Gets null when mListener is null, which removes any earlier click handler from the
            // root.
            this.root.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class QualityClickListener implements android.view.View.OnClickListener{
        public SettingsPresenter listener;

        public QualityClickListener setListener(SettingsPresenter listener) {
            this.listener = listener;
            // A null presenter yields a null stub, so no listener without a presenter is
            // installed.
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
        // Ids other than 22 and 10 are rejected with false and change nothing.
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
        // Assigned before bit 0x2 is set, so the next executeBindings, which reads mViewModel after taking the
        // flags, uses this value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setListener(SettingsPresenter Listener) {
        // Same ordering as setViewModel; bit 0x4 feeds only the 0xc mask in executeBindings.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
}
