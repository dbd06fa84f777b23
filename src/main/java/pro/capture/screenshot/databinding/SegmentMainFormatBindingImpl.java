/*
 * Binds the main format segment, which has a card, a root layout and four child bindings for the
 * format, quality, prefix and exclude sections. The click handler and view model set on this
 * binding are pushed down to all four children during executeBindings. Dirty checks, resets and lifecycle owner
 * changes are passed from here to each child as well. Bit 0x1 marks the view model, 0x2 the click
 * handler and 0x4 a full reset.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;
import app.editor.settings.CropSettings;

public class SegmentMainFormatBindingImpl extends SegmentMainFormatBinding  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    static {
        // Sized for six binding slots, the same count the first constructor passes to ViewDataBinding.a3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        // The three arrays line up by position, giving a name, a slot and a layout for each of
        // four children under slot 1. Slots 2 to 5 are the ones the constructor casts to the child
        // bindings.
        includedLayouts.setIncludes(1, 
            new String[] {"segment_capture_format", "segment_capture_quality", "segment_capture_prefix", "segment_capture_exclude"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.segment_capture_format, R.layout.segment_capture_quality, R.layout.segment_capture_prefix, R.layout.segment_capture_exclude});
        // No view ids are mapped, so the constructor reads every slot from the included layouts or
        // the root.
        viewIdMap = null;
    }
    // views
    public final MaterialCardView cardView;
    public final LinearLayout rootLayout;
    public final SegmentCaptureFormatBinding captureFormatBinding;
    public final SegmentCaptureQualityBinding captureQualityBinding;
    public final SegmentCapturePrefixBinding capturePrefixBinding;
    public final SegmentCaptureExcludeBinding captureExcludeBinding;

    public SegmentMainFormatBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 card, 1 root layout, 2 to 5 the child bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    public SegmentMainFormatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.captureFormatBinding = (pro.capture.screenshot.databinding.SegmentCaptureFormatBinding) bindings[2];
        // Each child is passed to r3 right after it is cast, for all four in the same order.
        setContainedBinding(captureFormatBinding);
        this.captureQualityBinding = (pro.capture.screenshot.databinding.SegmentCaptureQualityBinding) bindings[3];
        setContainedBinding(captureQualityBinding);
        this.capturePrefixBinding = (pro.capture.screenshot.databinding.SegmentCapturePrefixBinding) bindings[4];
        setContainedBinding(capturePrefixBinding);
        this.captureExcludeBinding = (pro.capture.screenshot.databinding.SegmentCaptureExcludeBinding) bindings[5];
        setContainedBinding(captureExcludeBinding);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reports pending work if this binding has any dirty bit set, or else if any child does. The
     * children are asked in order, and the first true ends the check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (captureFormatBinding.hasPendingBindings()) {
            return true;
        }
        if (captureQualityBinding.hasPendingBindings()) {
            return true;
        }
        if (capturePrefixBinding.hasPendingBindings()) {
            return true;
        }
        if (captureExcludeBinding.hasPendingBindings()) {
            return true;
        }
            return false;
    }

    /**
     * Sets the flags to exactly 0x4, which matches both the 0x6 and 0x5 masks in executeBindings, and resets
     * every child before calling n3.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        captureFormatBinding.invalidateAll();
        captureQualityBinding.invalidateAll();
        capturePrefixBinding.invalidateAll();
        captureExcludeBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Passes the same owner on to all four children after the base class has handled it.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        captureFormatBinding.setLifecycleOwner(owner);
        captureQualityBinding.setLifecycleOwner(owner);
        capturePrefixBinding.setLifecycleOwner(owner);
        captureExcludeBinding.setLifecycleOwner(owner);
    }
    /**
     * Id 22 sets the view model and id 10 sets the click handler. Other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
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
    public void setClickHandler(SettingsPresenter ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Unlike setClickHandler, which sets 0x2, this sets 0x1, so the two variables can be pushed to
     * the children on their own.
     */
    @Override
    public void setViewModel(CropSettings ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Example: only setViewModel was called, so the flags are 0x1. Then 0x1 & 0x6 is 0 and the
     * handlers are left alone, while 0x1 & 0x5 is 1 and all four children get the new view model.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared together under the lock, so a change made during
            // the pass is kept for the next one.
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        CropSettings viewModel = this.viewModel;
        SettingsPresenter clickHandler = this.clickHandler;
        // 0x6 is the click handler bit plus the reset bit.
        if ((dirtyFlags & 0x6L) != 0) {
                this.captureFormatBinding.setClickHandler(clickHandler);
                this.captureQualityBinding.setListener(clickHandler);
                this.capturePrefixBinding.setHandler(clickHandler);
                this.captureExcludeBinding.setClickHandler(clickHandler);
        }
        // 0x5 is the view model bit plus the reset bit.
        if ((dirtyFlags & 0x5L) != 0) {
                this.captureFormatBinding.setViewModel(viewModel);
                this.captureQualityBinding.setViewModel(viewModel);
                this.capturePrefixBinding.setModel(viewModel);
                this.captureExcludeBinding.setModel(viewModel);
        }
        // These calls run for every child on every pass, whatever the flags were.
        ViewDataBinding.executeBindingsOn(captureFormatBinding);
        ViewDataBinding.executeBindingsOn(captureQualityBinding);
        ViewDataBinding.executeBindingsOn(capturePrefixBinding);
        ViewDataBinding.executeBindingsOn(captureExcludeBinding);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
