/*
 * Binds the segment_main_more layout, which is a card whose container holds the included FAQ and
 * capture-settings layouts. It passes one CropSettings model and one SettingsPresenter down to
 * both included bindings. Each setter marks a bit in mDirtyFlags and requests a rebind, and
 * executeBindings later takes those bits and sends down only the values they name. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all reach the two children, so the included layouts
 * stay in step with this one.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public class SegmentMainMoreBindingImpl extends SegmentMainMoreBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Slot 1, the container, receives both includes, and their bindings land in slots 2 and 3;
        // the size 4 must match the count given to mapBindings.
        sIncludes.setIncludes(1,
            new String[] {"segment_capture_faq", "segment_capture_settings"},
            new int[] {2, 3},
            new int[] {R.layout.segment_capture_faq,
                R.layout.segment_capture_settings});
        sViewsWithIds = null;
    }
    // views
    public final com.google.android.material.card.MaterialCardView card;
    public final android.widget.LinearLayout container;
    // include
    public final SegmentCaptureFaqBinding faqBinding;
    // include
    public final SegmentCaptureSettingsBinding settingsBinding;

    // change
    @Override
    public void setViewModel(CropSettings Model) {
        this.viewModel = Model;
        synchronized(this) {
            // Bit 0 alone passes the 0x5 test in executeBindings and fails the 0x6 test, so only
            // the model is sent down again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    // change
    @Override
    public void setClickHandler(SettingsPresenter Presenter) {
        this.clickHandler = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    // dirty flag: bit 0 model, bit 1 presenter, bit 2 full rebind
    public long mDirtyFlags = -1L;
    public SegmentMainMoreBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public SegmentMainMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        this.card = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.card.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.faqBinding = (SegmentCaptureFaqBinding) bindings[2];
        setContainedBinding(this.faqBinding);
        this.settingsBinding = (SegmentCaptureSettingsBinding) bindings[3];
        setContainedBinding(this.settingsBinding);
        setRootTag(root);
        // Runs last, after every child field is assigned, so the first pass gives both variables
        // to both children even while they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are replaced rather than ORed: 0x4 passes both the 0x6 and 0x5 tests, so a
            // pending model or presenter bit is covered anyway.
            mDirtyFlags = 0x4L;
        }
        faqBinding.invalidateAll();
        settingsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (faqBinding.hasPendingBindings()) {
            return true;
        }
        if (settingsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((CropSettings) variable);
        }
        else if (10 == variableId) {
            setClickHandler((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags inside the lock means a setter called during this pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropSettings model = viewModel;
        SettingsPresenter presenter = clickHandler;
            // Example: after setClickHandler the flags are 0x2, so 0x2 & 0x6 is nonzero and both
            // children get the presenter, while 0x2 & 0x5 is 0 and their model is left as it is.
            if ((dirtyFlags & 0x6L) != 0) {
                    this.faqBinding.setClickHandler(presenter);
                    this.settingsBinding.setPresenter(presenter);
            }
            if ((dirtyFlags & 0x5L) != 0) {
                    this.faqBinding.setViewModel(model);
                    this.settingsBinding.setViewModel(model);
            }
        // Children execute only after they have received the new values, so their views show them
        // in this same pass.
        executeBindingsOn(faqBinding);
        executeBindingsOn(settingsBinding);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.faqBinding.setLifecycleOwner(lifecycleOwner);
        this.settingsBinding.setLifecycleOwner(lifecycleOwner);
    }
}
