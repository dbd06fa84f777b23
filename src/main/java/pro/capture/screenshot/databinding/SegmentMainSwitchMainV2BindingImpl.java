/*
 * Binds the segment_main_switch_main_v2 layout, which is a card whose container holds the
 * floating, shake and scroll v2 sections. It passes one CropPreviewSettings model and one
 * SettingsPresenter2 to each of these sections. Each setter marks a dirty bit and asks for a
 * rebind. executeBindings claims and clears the bits under the lock and sends down only the
 * changed values. On a full rebind it also applies ViewAdapters to the scroll section's root, and
 * then it flushes each child. invalidateAll, hasPendingBindings and setLifecycleOwner reach all
 * three children as well.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import adapter.ViewAdapters;

import app.core.FeatureFlags;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

public class SegmentMainSwitchMainV2BindingImpl extends SegmentMainSwitchMainV2Binding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The includes go into slot 1, the container, and their bindings fill slots 2 to 4 in the
        // order floating, shake, scroll, which is why both sizes are 5.
        sIncludes.setIncludes(1,
            new String[] {"segment_capture_floating_v2", "segment_capture_shake_v2", "segment_capture_scroll_v2"},
            new int[] {2, 3, 4},
            new int[] {R.layout.segment_capture_floating_v2,
                R.layout.segment_capture_shake_v2,
                R.layout.segment_capture_scroll_v2});
        sViewsWithIds = null;
    }
    // views
    public final com.google.android.material.card.MaterialCardView card;
    public final android.widget.LinearLayout container;
    // include
    public final SegmentCaptureFloatingV2Binding floatingBinding;
    // include
    public final SegmentCaptureShakeV2Binding shakeBinding;
    // include
    public final SegmentCaptureScrollV2Binding scrollBinding;

    // change
    @Override
    public void setModel(CropPreviewSettings Model) {
        this.model = Model;
        synchronized(this) {
            // With only bit 0 set, 0x1 & 0x5 is nonzero and 0x1 & 0x6 is 0, so executeBindings
            // sends down the model alone.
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
            // The presenter bit passes only the 0x6 test in executeBindings, so the model is not
            // sent down again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    // dirty flag: bit 0 model, bit 1 presenter, bit 2 full rebind
    public long mDirtyFlags = -1L;
    public SegmentMainSwitchMainV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots cover the card, the container and the three includes read by the constructor
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SegmentMainSwitchMainV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.card = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.card.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.floatingBinding = (SegmentCaptureFloatingV2Binding) bindings[2];
        setContainedBinding(this.floatingBinding);
        this.shakeBinding = (SegmentCaptureShakeV2Binding) bindings[3];
        setContainedBinding(this.shakeBinding);
        this.scrollBinding = (SegmentCaptureScrollV2Binding) bindings[4];
        setContainedBinding(this.scrollBinding);
        setRootTag(root);
        // Runs last, once every child field is assigned, so the first pass hands both variables to
        // all three children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs: 0x4 alone passes every test in executeBindings, so the
            // pending bits 0 and 1 are not needed.
            mDirtyFlags = 0x4L;
        }
        floatingBinding.invalidateAll();
        shakeBinding.invalidateAll();
        scrollBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are clear; each child is then asked in turn,
        // and the first with pending work ends the search.
        if (floatingBinding.hasPendingBindings()) {
            return true;
        }
        if (shakeBinding.hasPendingBindings()) {
            return true;
        }
        if (scrollBinding.hasPendingBindings()) {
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
            // The flags are swapped inside the lock, so a setter that runs during this pass sets a
            // fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CropPreviewSettings model = this.model;
        SettingsPresenter2 presenter = this.presenter;
        if ((dirtyFlags & 0x6L) != 0) {
            this.floatingBinding.setClickHandler(presenter);
            this.shakeBinding.setListener(presenter);
            this.scrollBinding.setListener(presenter);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.floatingBinding.setViewModel(model);
            this.shakeBinding.setViewModel(model);
            this.scrollBinding.setViewModel(model);
        }
        // Runs on a full rebind only: with flags 0x3 from both setters, 0x3 & 0x4 is 0, so
        // ViewAdapters.setVisible is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewAdapters.setVisible(this.scrollBinding.getRoot(), FeatureFlags.isNougatOrLater());
        }
        // Children flush after their inputs are set, so the new model and presenter show in this
        // same pass.
        executeBindingsOn(floatingBinding);
        executeBindingsOn(shakeBinding);
        executeBindingsOn(scrollBinding);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed on so the included sections observe with the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.floatingBinding.setLifecycleOwner(lifecycleOwner);
        this.shakeBinding.setLifecycleOwner(lifecycleOwner);
        this.scrollBinding.setLifecycleOwner(lifecycleOwner);
    }
}
