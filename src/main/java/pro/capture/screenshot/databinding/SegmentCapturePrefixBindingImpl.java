/*
 * Binds a CropSettings view model and a SettingsPresenter to a row made of a LinearLayout root and
 * an IconTextView. Setting either variable, or a change reported on the observed cancelLabel
 * field, ORs a bit into mDirtyFlags. J0 later takes and clears those bits under the lock, then
 * updates only the views those bits cover. The label text reaches the icon through d_2.b, and
 * clicks on the root go to the presenter through a cached PrefixClickListener. The constructor
 * ends with R2, so the first J0 pass applies every value.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import k1.f_2;
import k1.j_2;
import k1.q_2;

import l1.d_2;

import pro.capture.screenshot.widget.IconTextView;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class SegmentCapturePrefixBindingImpl extends SegmentCapturePrefixBinding  {

    public static final q_2.i_2 sIncludes;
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

    public SegmentCapturePrefixBindingImpl(f_2 bindingComponent, View root) {
        // The 2 matches the two entries read from the returned array: index 0 for the root and
        // index 1 for the icon.
        this(bindingComponent, root, a3(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SegmentCapturePrefixBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single slot, 0, that f3 routes to onChangeLabel.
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
                // Assigned rather than ORed, because 0x8 is inside both masks J0 tests (0xb and
                // 0xc), so every other pending bit is covered anyway.
                mDirtyFlags = 0x8L;
        }
        n3();
    }

    @Override
    public boolean L2() {
        synchronized(this) {
            // Read under the same lock the setters and J0 use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    public final boolean onChangeLabel(j_2<String> Label, int fieldId) {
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
    public boolean f3(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLabel((j_2<String>) object, fieldId);
        }
        return false;
    }




    @Override
    public void J0() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // this pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label = null;
        CropSettings viewModel = mViewModel;
        java.lang.String viewModelLabelGet = null;
        SettingsPresenter listener = mListener;
        pro.capture.screenshot.databinding.SegmentCapturePrefixBindingImpl.PrefixClickListener listenerOnClickAndroidViewViewOnClickListener = null;

        // 0xb is label change, view model set or full rebind; a listener-only change (0x4) skips
        // the text work.
        if ((dirtyFlags & 0xbL) != 0) {



                // read viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // read viewModel.Label
                j_2<java.lang.String> Label = null;
                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The text comes from cancelLabel; with a null view model, Label stays null
                    // and the icon is given a null label.
                    Label = viewModel.cancelLabel;
                }
                // Called even when Label is null; slot 0 is the localFieldId that f3 routes to
                // onChangeLabel.
                A3(0, Label);


                if (Label != null) {
                    // read viewModel.Label.get()
                    viewModelLabelGet = Label.y();
                }

                label = viewModelLabelGet;
        }
        // Example: after setListener alone the flags are 0x4, so 0x4 & 0xb is 0 and only this
        // block and the setOnClickListener call below run.
        if ((dirtyFlags & 0xcL) != 0) {





                if (listener != null) {
                    // read (clickListener == null) ? (clickListener = new PrefixClickListener()) : clickListener
                    listenerOnClickAndroidViewViewOnClickListener = (((clickListener) == (null)) ? (clickListener = new pro.capture.screenshot.databinding.SegmentCapturePrefixBindingImpl.PrefixClickListener()) : clickListener);
                    // read (clickListener == null) ? (clickListener = new PrefixClickListener()) : clickListener.setListener(listener)
                    listenerOnClickAndroidViewViewOnClickListener = listenerOnClickAndroidViewViewOnClickListener.setListener(listener);
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            d_2.b(this.icon, label);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // When mListener is null the block above is skipped and null is passed, which clears
            // the root's click handler.
            this.root.setOnClickListener(listenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class PrefixClickListener implements android.view.View.OnClickListener{
        public SettingsPresenter listener;

        public PrefixClickListener setListener(SettingsPresenter listener) {
            this.listener = listener;
            // Returning null for a null presenter makes the caller pass null to setOnClickListener
            // instead of a stub with no presenter.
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
        // Id 22 routes to the view model and 10 to the listener; any other id returns false and
        // changes nothing.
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
        // Assigned before the dirty bit is set, so the next J0, which reads mViewModel after
        // taking the flags, uses this value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The 22 passed to r is the same id v3 maps to this setter.
        r(22);
        super.n3();
    }
    @Override
    public void setListener(SettingsPresenter Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        r(10);
        super.n3();
    }
}
