/*
 * Connects the single row of the segment_capture_settings layout to a SettingsPresenter. Setting a
 * presenter marks bit 0x2 and asks for a rebind. executeBindings then installs a
 * ClickListenerHolder that forwards row clicks to that presenter, or clears the listener when the
 * presenter is null. The CropSettings view model is only stored: it sets no dirty bit, and
 * executeBindings reads nothing from it. Bit 0x4 stands for a full rebind.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class SegmentCaptureSettingsBindingImpl extends SegmentCaptureSettingsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; the one view is the root row in slot 0 of a one-slot
        // bindings array.
        sViewsWithIds = null;
    }
    // variables
    public SegmentCaptureSettingsBindingImpl.ClickListenerHolder mClickListener;
    public long mDirtyFlags = -1L;

    public SegmentCaptureSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed fields, so onFieldChange has nothing to route and returns false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            );
        this.rowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the 0x6 mask, so a full rebind also rewires the row's click
            // listener.
            mDirtyFlags = 0x4L;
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
            setViewModel((CropSettings) variable);
        }
        else if (9 == variableId) {
            setPresenter((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CropSettings ViewModel) {
        // No dirty bit is set and no rebind is requested here, so a new model on its own changes
        // no view.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setPresenter(SettingsPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x2 is inside 0x6, so the next pass rewires the row's click listener to this
            // presenter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a presenter set during the pass
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener rowLayoutAndroidViewViewOnClickListenerRowLayout = null;
        SettingsPresenter presenter = mPresenter;


        if ((dirtyFlags & 0x6L) != 0) {
                    // One holder is created on first use and reused afterwards, with its listener
                    // replaced on each rebind.
                    if (presenter != null) {
                        // read (presenter != null) ? presenter::onClick : null
                        rowLayoutAndroidViewViewOnClickListenerRowLayout = ((mClickListener == null) ? (mClickListener = new ClickListenerHolder()) : mClickListener).setListener(presenter);
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null presenter the local stays null and the row loses its click listener.
            this.rowLayout.setOnClickListener(rowLayoutAndroidViewViewOnClickListenerRowLayout);
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerHolder implements android.view.View.OnClickListener {
        public SettingsPresenter listener;
        public ClickListenerHolder setListener(SettingsPresenter listener) {
            this.listener = listener;
            // A null presenter yields null, so the row's listener is cleared rather than set to a
            // holder with nothing to call.
            return (listener == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }

}
