/*
 * Binds a TextSettings model and a TextBorderColorPresenter to a layout whose only bound child is a
 * ColorPickLayout. model.lineSpacing sets the picker's selected color and model.margin sets its
 * selected alpha. Both are ObservableInt values watched through slots 0 and 1, which onFieldChange
 * turns into bits 0x1 and 0x2. Setters and callbacks only mark dirtyFlags and request a rebind,
 * and executeBindings applies just the parts whose bits are set. The TextBorderColorPresenter receives the
 * picked colors, and no click forwarder is involved.
 */
package pro.capture.screenshot.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.TextBorderColorPresenter;

import app.editor.settings.TextSettings;

public class SegmentTextBorderColorBindingImpl extends SegmentTextBorderColorBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final android.util.SparseIntArray viewsWithIds = null;

    public final android.widget.LinearLayout mboundView0;
    public final com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout mboundView1;
    /**
     * Bits: 0x1 lineSpacing, 0x2 margin, 0x4 model, 0x8 color handler, 0x10 full invalidation.
     */
    public long dirtyFlags = -1l;

    public SegmentTextBorderColorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two view slots: 0 is the root layout and 1 is the picker.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public SegmentTextBorderColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b          ) {
        // Two observable slots, one for lineSpacing and one for margin.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) b[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout) b[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask below, so the first pass sets the palette, the listener,
                // the alpha and the color.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 22 is the model, 10 the color handler
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setModel((TextSettings) variable);
        }
        else if (10 == variableId) {
            setColorHandler((TextBorderColorPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(TextSettings Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 is in masks 0x15 and 0x16, so a new model re-reads both fields.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setColorHandler(TextBorderColorPresenter TextBorderColorPresenter) {
        this.mColorHandler = TextBorderColorPresenter;
        synchronized(this) {
            // 0x8 only reaches mask 0x18, so changing the handler leaves the picker's color and
            // alpha alone.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 was registered with lineSpacing and slot 1 with margin.
        switch (localFieldId) {
            case 0 :
                return onChangeModelG((ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelJ((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelG(ObservableInt ModelG, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelJ(ObservableInt ModelJ, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so later changes start a new set of
        // bits.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int modelLineSpacing = 0;
        ObservableInt modelInt0 = null;
        int modelMargin = 0;
        TextSettings model = this.mModel;
        TextBorderColorPresenter colorHandler = this.mColorHandler;

        // Example: margin changes, giving 0x2. That passes only 0x17 and 0x16, so setSelectedAlpha
        // alone runs, with the new margin.
        if ((dirtyFlags & 0x17L) != 0) {

            if ((dirtyFlags & 0x15L) != 0) {

                    if (model != null) {
                        // read model.lineSpacing
                        modelInt0 = model.lineSpacing;
                    }
                    updateRegistration(0, modelInt0);


                // A null model leaves the color and the alpha at 0.
                if (modelInt0 != null) {
                    // read model.lineSpacing.get()
                    modelLineSpacing = modelInt0.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    // Reassigned before use whenever the model is non-null, so modelInt0 does not
                    // keep lineSpacing's observable here.
                    if (model != null) {
                        // read model.margin
                        modelInt0 = model.margin;
                    }
                    updateRegistration(1, modelInt0);


                if (modelInt0 != null) {
                    // read model.margin.get()
                    modelMargin = modelInt0.get();
                }
            }
        }

        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView1.setColorPickedListener(colorHandler);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The palette resource is set only on full invalidation.
            this.mboundView1.setColorRes(R.array.color_palettes);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.mboundView1.setSelectedAlpha(modelMargin);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.mboundView1.setSelectedColor(modelLineSpacing);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.lineSpacing
        flag 1 (0x2L): model.margin
        flag 2 (0x4L): model
        flag 3 (0x8L): colorHandler
        flag 4 (0x10L): null
    flag mapping end*/
}
