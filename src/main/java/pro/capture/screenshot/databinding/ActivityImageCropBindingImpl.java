/*
 * Binds the image-crop screen layout. The static table maps three view ids to slots of a bindings
 * array, and the second constructor casts those slots into the superclass fields. The dirty-flag
 * methods track whether an update is pending. Only two variables, viewModel and handler, are
 * accepted, and setting them only stores the reference without marking anything dirty, so executeBindings has
 * nothing to push to the views and only clears the flags.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.UndoRedoPresenter;

import app.editor.settings.ObjectSettings;

public class ActivityImageCropBindingImpl extends ActivityImageCropBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Each value is the slot in bindings that the second constructor casts. Slot 0 is the
        // root, and the 4 passed below is one more than the highest slot read.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.toolbar, 1);
        VIEWS_WITH_IDS.put(R.id.crop_tools_container, 2);
        VIEWS_WITH_IDS.put(R.id.crop_view, 3);
    }

    public ActivityImageCropBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    public ActivityImageCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (FrameLayout) bindings[2]
            , (CropImageView) bindings[3]
            , (Toolbar) bindings[1]
            );
        this.cropRoot.setTag(null);
        setRootTag(root);
        // The dirtyFlags initializer has already run by this point, so this replaces its all-ones
        // start value with 0x4. hasPendingBindings stays true until executeBindings resets the flags to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 22 and 10 are the only ids accepted here. Any other id leaves variableSet false, so the
        // caller learns the variable was not taken.
        if (22 == variableId) {
            setViewModel((ObjectSettings) variable);
        }
        else if (10 == variableId) {
            setHandler((UndoRedoPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(UndoRedoPresenter Handler) {
        this.handler = Handler;
    }

    public void setViewModel(ObjectSettings ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
