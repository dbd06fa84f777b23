/*
 * Fills FragmentCropEditBinding for a layout whose root LinearLayout includes the
 * segment_edit_crop layout and holds a crop FrameLayout. The included layout has its own
 * SegmentEditCropBinding, which this class keeps in step: invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner all forward to it, so parent and child rebind together.
 * The two variables are only stored, with no dirty flag or rebind, and no view reads them.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.CropEditPresenter;
import app.editor.settings.TextSettings;

public class FragmentCropEditBindingImpl extends FragmentCropEditBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Three slots in all; the include entry for index 0 says the root view holds
        // segment_edit_crop, whose binding lands in slot 1.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0
                , new String[]{"segment_edit_crop"}
                , new int[]{1}
                , new int[]{R.layout.segment_edit_crop});
        sViewsWithIds = new SparseIntArray();
        // The crop container takes slot 2, after the root (0) and the include (1).
        sViewsWithIds.put(R.id.crop_container, 2);
    }

    // views
    public final android.widget.LinearLayout rootLayout;

    // bits of the bindings waiting to be re-evaluated
    public long mDirtyFlags = -1;

    public FragmentCropEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentCropEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, which onFieldChange treats as the included binding.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[2]
                , (SegmentEditCropBinding) bindings[1]
        );
        // Registers segmentCrop as contained in this binding, so its rebind requests are routed
        // through this one.
        setContainedBinding(segmentCrop);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.segmentCrop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 marks a full refresh; 0x1 is the bit that onChangeSegmentCrop sets.
            mDirtyFlags = 0x8L;
        }
        // The child is invalidated too; otherwise its views would keep old values after a full
        // refresh here.
        segmentCrop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (segmentCrop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean tagChanged = true;
        // Id 22 stores a TextSettings and id 10 a CropEditPresenter; any other id returns false,
        // so the caller knows it was not consumed.
        if (22 == variableId) {
            setCropViewModel((TextSettings) variable);
        } else if (10 == variableId) {
            setCropState((CropEditPresenter) variable);
        } else {
            tagChanged = false;
        }
        return tagChanged;
    }

    public void setCropState(CropEditPresenter CropState) {
        this.cropState = CropState;
    }

    public void setCropViewModel(TextSettings CropViewModel) {
        this.cropPresenter = CropViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeSegmentCrop((SegmentEditCropBinding) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The included binding's expressions run here, after this binding's flags are cleared.
        ViewDataBinding.executeBindingsOn(segmentCrop);
    }

    public final boolean onChangeSegmentCrop(SegmentEditCropBinding SegmentCrop, int fieldId) {
        // Only field id 0 dirties this binding; other field ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
