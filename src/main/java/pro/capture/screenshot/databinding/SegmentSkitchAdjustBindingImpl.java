/*
 * Binds a TextSettings model and a SkitchColorPresenter handler to a layout with a color picker,
 * two BubbleSeekBar views and a clickable row. Setters and observable callbacks only set bits in
 * dirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits and pushes
 * into the views only the values and listeners they select. The ObservableInt fields lineSpacing,
 * margin and letterSpacing are watched through registration slots 0, 1 and 2, and onFieldChange
 * maps those slots back to bits 0x1, 0x2 and 0x4. The handler listens to the picker and both seek
 * bars, and it receives the row's clicks through ClickForwarder.
 */
package pro.capture.screenshot.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.SkitchColorPresenter;

import app.editor.settings.TextSettings;

public class SegmentSkitchAdjustBindingImpl extends SegmentSkitchAdjustBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final android.util.SparseIntArray viewsWithIds = null;

    /**
     * Kept across passes, so a rebind with a new handler reuses one forwarder instead of
     * allocating another.
     */
    public pro.capture.screenshot.databinding.SegmentSkitchAdjustBindingImpl.ClickForwarder mHandlerOnClickAndroidViewViewOnClickListener;
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout mboundView1;
    public final com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout mboundView4;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x20. The
     * bits follow the flag mapping at the end of the class.
     */
    public long dirtyFlags = -1l;

    public SegmentSkitchAdjustBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five view slots are mapped, indexed 0 to 4 in the array the second constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    public SegmentSkitchAdjustBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b          ) {
        // The 3 is the number of observable slots, one for each ObservableInt that executeBindings
        // registers.
        super(bindingComponent, root, 3
            , (pro.capture.screenshot.widget.BubbleSeekBar) b[3]
            , (pro.capture.screenshot.widget.BubbleSeekBar) b[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) b[0];
        // Clears the tag each bound view carried in the layout once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) b[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout) b[4];
        this.mboundView4.setTag(null);
        this.firstSeekBar.setTag(null);
        this.secondSeekBar.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which writes every binding because 0x20 is part of every mask
        // executeBindings tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Because 0x20 alone reaches every block in
                // executeBindings, the bits it drops are covered anyway.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits count, since includes is null and there are no included
            // bindings to ask.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 22 is the model, 10 the handler
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any other id returns false, and a value of the wrong type for 22 or 10 fails at the
        // cast.
        boolean variableSet = true;
        if (22 == variableId) {
            setModel((TextSettings) variable);
        }
        else if (10 == variableId) {
            setHandler((SkitchColorPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(TextSettings Model) {
        this.mViewModel = Model;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x29, 0x2a and 0x2c, so a new model re-registers and
            // re-reads all three observable fields.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setHandler(SkitchColorPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x10 only reaches mask 0x30, so a new handler rewires the listeners without
            // re-reading any model value.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for
        // lineSpacing, 1 for margin, 2 for letterSpacing. Returning true tells the runtime the
        // change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelG((ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelJ((ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelH((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelG(ObservableInt ModelG, int fieldId) {
        // Only fieldId 0, a change of the whole observable value, sets a bit; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelH(ObservableInt ModelH, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelJ(ObservableInt ModelJ, int fieldId) {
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
        // The bits are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int modelLetterSpacing = 0;
        int modelLineSpacing = 0;
        ObservableInt modelInt0 = null;
        TextSettings model = this.mViewModel;
        int modelMargin = 0;
        SkitchColorPresenter handler = mHandler;
        pro.capture.screenshot.databinding.SegmentSkitchAdjustBindingImpl.ClickForwarder handlerOnClickAndroidViewViewOnClickListener = null;

        // Example: only margin changed, so dirtyFlags is 0x2. It passes 0x2f and 0x2a but not 0x29
        // or 0x2c, so only margin is read and only the picker's alpha and the first seek bar are
        // updated.
        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                    if (model != null) {
                        // read model.lineSpacing
                        modelInt0 = model.lineSpacing;
                    }
                    // Slot 0 is re-registered on every pass through this block, with null when the
                    // model is null.
                    updateRegistration(0, modelInt0);


                // With a null model the value stays 0.
                if (modelInt0 != null) {
                    // read model.lineSpacing.get()
                    modelLineSpacing = modelInt0.get();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    // modelInt0 is shared by all three fields. It is reassigned here whenever the
                    // model is non-null, so it never carries lineSpacing's observable into this
                    // slot.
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
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (model != null) {
                        // read model.letterSpacing
                        modelInt0 = model.letterSpacing;
                    }
                    updateRegistration(2, modelInt0);


                if (modelInt0 != null) {
                    // read model.letterSpacing.get()
                    modelLetterSpacing = modelInt0.get();
                }
            }
        }
        // With a null handler the forwarder stays null, so the row's click listener below is
        // cleared.
        if ((dirtyFlags & 0x30L) != 0) {

                // null checks
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new pro.capture.screenshot.databinding.SegmentSkitchAdjustBindingImpl.ClickForwarder()) : mHandlerOnClickAndroidViewViewOnClickListener).setListener(handler));
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The picker and both seek bars take the handler directly; only the row needs the
            // ClickForwarder adapter.
            this.mboundView1.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.mboundView4.setColorPickedListener(handler);
            this.firstSeekBar.setOnProgressChangedListener(handler);
            this.secondSeekBar.setOnProgressChangedListener(handler);
        }
        // Runs only after invalidateAll. The palette and the second seek bar's range of 1 to 20
        // are fixed values, and they are set before the progress applied later in this pass.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView4.setColorRes(R.array.color_palettes);
            this.secondSeekBar.setMin((float) 1);
            this.secondSeekBar.setMax((float) 20);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // margin drives both the picker's selected alpha and the first seek bar's progress.
            this.mboundView4.setSelectedAlpha(modelMargin);
            this.firstSeekBar.setProgress(modelMargin);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // lineSpacing is used as the picker's selected color.
            this.mboundView4.setSelectedColor(modelLineSpacing);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            this.secondSeekBar.setProgress(modelLetterSpacing);
        }
    }
    // Listener Stub Implementations
    public static class ClickForwarder implements android.view.View.OnClickListener{
        public SkitchColorPresenter value;

        /**
         * Stores the handler and returns this, or null for a null handler, so the result can go
         * straight to setOnClickListener.
         */
        public ClickForwarder setListener(SkitchColorPresenter value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
                // Forwards every click, with the clicked view, to the stored handler's onClick.
                this.value.onClick(arg0);

        }
    }
    /* flag mapping
        flag 0 (0x1L): model.lineSpacing
        flag 1 (0x2L): model.margin
        flag 2 (0x4L): model.letterSpacing
        flag 3 (0x8L): model
        flag 4 (0x10L): handler
        flag 5 (0x20L): null
    flag mapping end*/
}
