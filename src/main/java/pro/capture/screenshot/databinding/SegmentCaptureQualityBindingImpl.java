/*
 * Binds CropSettings and SettingsPresenter to the quality row. It shows the integer read from the
 * view model's cropRatio field as text on an IconTextView, and forwards root clicks to the
 * presenter. The setters and the observed cropRatio field each OR a bit into mDirtyFlags. J0 swaps
 * the flags for zero under the lock and updates only the views whose mask matches. R2 runs from
 * the constructor, so the first J0 pass applies everything.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import k1.f_2;
import k1.k_2;
import k1.q_2;

import l1.d_2;

import pro.capture.screenshot.widget.IconTextView;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class SegmentCaptureQualityBindingImpl extends SegmentCaptureQualityBinding  {

    public static final q_2.i_2 sIncludes;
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

    public SegmentCaptureQualityBindingImpl(f_2 bindingComponent, View root) {
        // Asks for 2 entries: index 0 is the root LinearLayout, index 1 the icon.
        this(bindingComponent, root, a3(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureQualityBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            );
        this.icon = (IconTextView) bindings[1];
        this.icon.setTag(null);
        this.root.setTag(null);
        t3(root);
        R2();
    }

    @Override
    public void R2() {
        synchronized(this) {
                // Overwrites rather than ORs, since 0x8 falls inside both J0 masks, 0xb and 0xc.
                mDirtyFlags = 0x8L;
        }
        n3();
    }

    @Override
    public boolean L2() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public final boolean onChangeQuality(k_2 Quality, int fieldId) {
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
    public boolean f3(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 pairs with the A3(0, Quality) call in J0, and it is the only slot,
                // matching the local field count of 1 passed to the super constructor.
                return onChangeQuality((k_2) object, fieldId);
        }
        return false;
    }




    @Override
    public void J0() {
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
                k_2 Quality = null;
                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    Quality = viewModel.cropRatio;
                }
                A3(0, Quality);


                if (Quality != null) {
                    // read viewModel.Quality.get()
                    viewModelQualityGet = Quality.y();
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

            d_2.b(this.icon, textViewStringValueOfQualityGet);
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
            // No null check: J0 installs this stub only after setListener was given a non-null
            // presenter.
            this.listener.onClick(arg0);
        }
    }

    @Override
    public boolean v3(int variableId, Object variable)  {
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
        // Assigned before bit 0x2 is set, so the next J0, which reads mViewModel after taking the
        // flags, uses this value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        r(22);
        super.n3();
    }
    @Override
    public void setListener(SettingsPresenter Listener) {
        // Same ordering as setViewModel; bit 0x4 feeds only the 0xc mask in J0.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        r(10);
        super.n3();
    }
}
