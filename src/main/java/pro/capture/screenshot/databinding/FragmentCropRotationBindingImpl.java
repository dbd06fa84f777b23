/*
 * Wires the four rotation buttons to a CropToolPresenter. setRotationPresenter sets dirty bit 0x2
 * and requests a rebind. executeBindings then builds or reuses one RotationClickListener holding
 * the presenter and sets it on every button, or clears the buttons' listeners when the presenter
 * is null. setViewModel stores the view model without setting flags or requesting a rebind, and no
 * view reads it.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsImageView;

import androidx.databinding.DataBindingComponent;

import app.capture.presenter.CropToolPresenter;

import app.editor.settings.TextSettings;

public class FragmentCropRotationBindingImpl extends FragmentCropRotationBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    // views
    public final com.google.android.flexbox.FlexboxLayout rootLayout;
    // listeners
    public FragmentCropRotationBindingImpl.RotationClickListener clickListener;

    // bits of the bindings waiting to be re-evaluated
    public long mDirtyFlags = -1;

    public FragmentCropRotationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the FlexboxLayout root and the four buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public FragmentCropRotationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button fields don't follow slot order: iconButton1 comes from slot 3, iconButton2
        // from 4, iconButton3 from 1 and iconButton4 from 2, and any change to the layout must
        // keep these in step.
        super(bindingComponent, root, 0
                , (com.mikepenz.iconics.view.IconicsImageView) bindings[3]
                , (com.mikepenz.iconics.view.IconicsImageView) bindings[4]
                , (com.mikepenz.iconics.view.IconicsImageView) bindings[1]
                , (com.mikepenz.iconics.view.IconicsImageView) bindings[2]
        );
        // views
        this.iconButton1.setTag(null);
        this.iconButton2.setTag(null);
        this.iconButton3.setTag(null);
        this.iconButton4.setTag(null);
        this.rootLayout = (com.google.android.flexbox.FlexboxLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit; together with 0x2 it forms the 0x6 mask in
            // executeBindings.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean tagChanged = true;
        if (22 == variableId) {
            setViewModel((TextSettings) variable);
        } else if (10 == variableId) {
            setRotationPresenter((CropToolPresenter) variable);
        } else {
            tagChanged = false;
        }
        return tagChanged;
    }

    public void setViewModel(TextSettings ViewModel) {
        this.viewModel = ViewModel;
    }

    public void setRotationPresenter(CropToolPresenter RotationPresenter) {
        this.rotationPresenter = RotationPresenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed together under the lock, so a request that arrives
            // during the update survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropToolPresenter rotationPresenter = this.rotationPresenter;
        FragmentCropRotationBindingImpl.RotationClickListener rotationPresenterOnClickAndroidViewViewOnClickListener = null;

        // 0x6 means a replaced presenter (0x2) or a full refresh (0x4). Before any presenter is
        // set, the constructor's full refresh still runs this with a null presenter and clears the
        // listeners.
        if ((dirtyFlags & 0x6L) != 0) {


            // The listener object is created once and reused across rebinds; only its presenter is
            // swapped.
            if (rotationPresenter != null) {
                // read rotationPresenter::onClick
                rotationPresenterOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new FragmentCropRotationBindingImpl.RotationClickListener()) : clickListener).setPresenter(rotationPresenter));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.iconButton1.setOnClickListener(rotationPresenterOnClickAndroidViewViewOnClickListener);
            this.iconButton2.setOnClickListener(rotationPresenterOnClickAndroidViewViewOnClickListener);
            this.iconButton3.setOnClickListener(rotationPresenterOnClickAndroidViewViewOnClickListener);
            this.iconButton4.setOnClickListener(rotationPresenterOnClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Adapts a CropToolPresenter to View.OnClickListener, passing the clicked view to the
     * presenter's onClick.
     */
    public static class RotationClickListener implements android.view.View.OnClickListener{
        public CropToolPresenter value;
        public RotationClickListener setPresenter(CropToolPresenter value) {
            this.value = value;
            // Returns null for a null presenter, so the caller clears the click listeners instead
            // of setting one.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
