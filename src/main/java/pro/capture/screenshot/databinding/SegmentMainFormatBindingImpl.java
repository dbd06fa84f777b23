/*
 * Binds the main format segment, which has a card, a root layout and four child bindings for the
 * format, quality, prefix and exclude sections. The click handler and view model set on this
 * binding are pushed down to all four children during J0. Dirty checks, resets and lifecycle owner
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

import k1.f_2;
import k1.q_2;

import app.capture.presenter.SettingsPresenter;
import app.editor.settings.CropSettings;

public class SegmentMainFormatBindingImpl extends SegmentMainFormatBinding  {

    public static final q_2.i_2 includedLayouts;
    public static final SparseIntArray viewIdMap;
    static {
        // Sized for six binding slots, the same count the first constructor passes to q_2.a3.
        includedLayouts = new q_2.i_2(6);
        // The three arrays line up by position, giving a name, a slot and a layout for each of
        // four children under slot 1. Slots 2 to 5 are the ones the constructor casts to the child
        // bindings.
        includedLayouts.a(1, 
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

    public SegmentMainFormatBindingImpl(f_2 bindingComponent, View root) {
        // Six slots: 0 card, 1 root layout, 2 to 5 the child bindings.
        this(bindingComponent, root, q_2.a3(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    public SegmentMainFormatBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.captureFormatBinding = (pro.capture.screenshot.databinding.SegmentCaptureFormatBinding) bindings[2];
        // Each child is passed to r3 right after it is cast, for all four in the same order.
        r3(captureFormatBinding);
        this.captureQualityBinding = (pro.capture.screenshot.databinding.SegmentCaptureQualityBinding) bindings[3];
        r3(captureQualityBinding);
        this.capturePrefixBinding = (pro.capture.screenshot.databinding.SegmentCapturePrefixBinding) bindings[4];
        r3(capturePrefixBinding);
        this.captureExcludeBinding = (pro.capture.screenshot.databinding.SegmentCaptureExcludeBinding) bindings[5];
        r3(captureExcludeBinding);
        t3(root);
        R2();
    }

    /**
     * Reports pending work if this binding has any dirty bit set, or else if any child does. The
     * children are asked in order, and the first true ends the check.
     */
    @Override
    public boolean L2() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (captureFormatBinding.L2()) {
            return true;
        }
        if (captureQualityBinding.L2()) {
            return true;
        }
        if (capturePrefixBinding.L2()) {
            return true;
        }
        if (captureExcludeBinding.L2()) {
            return true;
        }
            return false;
    }

    /**
     * Sets the flags to exactly 0x4, which matches both the 0x6 and 0x5 masks in J0, and resets
     * every child before calling n3.
     */
    @Override
    public void R2() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        captureFormatBinding.R2();
        captureQualityBinding.R2();
        capturePrefixBinding.R2();
        captureExcludeBinding.R2();
        n3();
    }
    @Override
    public boolean f3(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Passes the same owner on to all four children after the base class has handled it.
     */
    @Override
    public void s3(LifecycleOwner owner) {
        super.s3(owner);
        captureFormatBinding.s3(owner);
        captureQualityBinding.s3(owner);
        capturePrefixBinding.s3(owner);
        captureExcludeBinding.s3(owner);
    }
    /**
     * Id 22 sets the view model and id 10 sets the click handler. Other ids return false.
     */
    @Override
    public boolean v3(int variableId, Object variable) {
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
        r(10);
        super.n3();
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
        r(22);
        super.n3();
    }

    /**
     * Example: only setViewModel was called, so the flags are 0x1. Then 0x1 & 0x6 is 0 and the
     * handlers are left alone, while 0x1 & 0x5 is 1 and all four children get the new view model.
     */
    @Override
    public void J0() {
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
                this.captureQualityBinding.setClickHandler(clickHandler);
                this.capturePrefixBinding.setClickHandler(clickHandler);
                this.captureExcludeBinding.setClickHandler(clickHandler);
        }
        // 0x5 is the view model bit plus the reset bit.
        if ((dirtyFlags & 0x5L) != 0) {
                this.captureFormatBinding.setViewModel(viewModel);
                this.captureQualityBinding.setViewModel(viewModel);
                this.capturePrefixBinding.setViewModel(viewModel);
                this.captureExcludeBinding.setViewModel(viewModel);
        }
        // These calls run for every child on every pass, whatever the flags were.
        q_2.O0(captureFormatBinding);
        q_2.O0(captureQualityBinding);
        q_2.O0(capturePrefixBinding);
        q_2.O0(captureExcludeBinding);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
