/*
 * Binds the segment_main_switch_sub_v2 layout, which is a card whose container holds the
 * menu-tools, sound and booter v2 sections. It shares one CropPreviewSettings model and one
 * SettingsPresenter2 among these sections. Each setter marks its own dirty bit and requests a
 * rebind. executeBindings takes and clears the bits under the lock, sends down only what changed
 * and then flushes each child. It has no separate full-rebind step, so bit 2 only forces both
 * values down again. invalidateAll, hasPendingBindings and setLifecycleOwner reach all three
 * children.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

public class SegmentMainSwitchSubV2BindingImpl extends SegmentMainSwitchSubV2Binding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Slot 1, the container, hosts the three includes, whose bindings take slots 2 to 4; both
        // sizes are therefore 5.
        sIncludes.setIncludes(1,
            new String[] {"segment_capture_menu_tools_v2", "segment_capture_sound_v2", "segment_capture_booter_v2"},
            new int[] {2, 3, 4},
            new int[] {R.layout.segment_capture_menu_tools_v2,
                R.layout.segment_capture_sound_v2,
                R.layout.segment_capture_booter_v2});
        sViewsWithIds = null;
    }
    // views
    public final com.google.android.material.card.MaterialCardView card;
    public final android.widget.LinearLayout container;
    // include
    public final SegmentCaptureMenuToolsV2Binding menuToolsBinding;
    // include
    public final SegmentCaptureSoundV2Binding soundBinding;
    // include
    public final SegmentCaptureBooterV2Binding booterBinding;

    // change
    @Override
    public void setModel(CropPreviewSettings Model) {
        this.model = Model;
        synchronized(this) {
            // Bit 0 passes only the 0x5 test in executeBindings, so just the model is sent down
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    // change
    @Override
    public void setPresenter(SettingsPresenter2 Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 1 passes only the 0x6 test, so just the presenter is sent down again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    // dirty flag: bit 0 model, bit 1 presenter, bit 2 full rebind
    public long mDirtyFlags = -1L;
    public SegmentMainSwitchSubV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots match the reads of indices 0 to 4 in the constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SegmentMainSwitchSubV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.card = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.card.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.menuToolsBinding = (SegmentCaptureMenuToolsV2Binding) bindings[2];
        setContainedBinding(this.menuToolsBinding);
        this.soundBinding = (SegmentCaptureSoundV2Binding) bindings[3];
        setContainedBinding(this.soundBinding);
        this.booterBinding = (SegmentCaptureBooterV2Binding) bindings[4];
        setContainedBinding(this.booterBinding);
        setRootTag(root);
        // Runs as the last step, after the children are attached, so the first pass reaches all
        // three of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x4, which passes both the 0x6 and 0x5 tests, so no pending
            // bit is dropped.
            mDirtyFlags = 0x4L;
        }
        // The children are invalidated as well, so their own views rebind in full even if the
        // values handed to them are unchanged.
        menuToolsBinding.invalidateAll();
        soundBinding.invalidateAll();
        booterBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after this binding's own flags; the first child that reports pending work
        // ends the search.
        if (menuToolsBinding.hasPendingBindings()) {
            return true;
        }
        if (soundBinding.hasPendingBindings()) {
            return true;
        }
        if (booterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setModel((CropPreviewSettings) variable);
        }
        else if (10 == variableId) {
            setPresenter((SettingsPresenter2) variable);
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
            // Zeroing the flags inside the lock lets a setter that races with this pass set a new
            // bit and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropPreviewSettings model = this.model;
        SettingsPresenter2 presenter = this.presenter;
        // Example: the first pass after invalidateAll sees 0x4, and both 0x4 & 0x6 and 0x4 & 0x5
        // are nonzero, so every child gets the presenter and then the model, even if both are
        // null.
        if ((dirtyFlags & 0x6L) != 0) {
            this.menuToolsBinding.setHandler(presenter);
            this.soundBinding.setListener(presenter);
            this.booterBinding.setClickHandler(presenter);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.menuToolsBinding.setModel(model);
            this.soundBinding.setViewModel(model);
            this.booterBinding.setListModel(model);
        }
        // Each child flushes after receiving its values, so the change reaches its views within
        // this pass.
        executeBindingsOn(menuToolsBinding);
        executeBindingsOn(soundBinding);
        executeBindingsOn(booterBinding);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.menuToolsBinding.setLifecycleOwner(lifecycleOwner);
        this.soundBinding.setLifecycleOwner(lifecycleOwner);
        this.booterBinding.setLifecycleOwner(lifecycleOwner);
    }
}
