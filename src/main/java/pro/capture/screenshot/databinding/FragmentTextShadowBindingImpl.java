/*
 * Binds a text settings model and a TextShadowPresenter to a shadow panel made of a colour picker
 * and two BubbleSeekBar sliders. Setters and observable callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes those bits, clears them and updates just the views
 * they touch. The bits are 0x1 for model.lineSpacing changed, 0x2 for model.outlineWidth changed,
 * 0x4 for model.letterSpacing changed, 0x8 for a new model, 0x10 for a new listener and 0x20 for a
 * full refresh. Every access to mDirtyFlags holds the lock on this, so a change from another
 * thread only ever adds bits.
 */
package pro.capture.screenshot.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.capture.presenter.TextShadowPresenter;

import app.editor.settings.TextSettings;

public class FragmentTextShadowBindingImpl extends FragmentTextShadowBinding  {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = null;
    }
    // views
    public final LinearLayout panel;
    public final ColorPickLayout colorPicker;
    // listeners
    public ClickForwarder clickHandler;

    public FragmentTextShadowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree and fills an array of 4 views. The other constructor
        // reads them as index 0 panel, 1 blurSeekBar, 2 offsetSeekBar and 3 colorPicker.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public FragmentTextShadowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching local field ids 0 to 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (BubbleSeekBar) bindings[1]
            , (BubbleSeekBar) bindings[2]
            );
        this.panel = (LinearLayout) bindings[0];
        this.panel.setTag(null);
        this.colorPicker = (ColorPickLayout) bindings[3];
        this.colorPicker.setTag(null);
        this.blurSeekBar.setTag(null);
        this.offsetSeekBar.setTag(null);
        setRootTag(root);
        // Runs last, once every view field is assigned, so the first executeBindings applies the
        // palette and slider ranges and reads whatever model is set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because every mask tested in executeBindings includes 0x20,
            // so this single bit makes every section run.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is lineSpacing, 1 is
        // outlineWidth and 2 is letterSpacing. Any other slot reports no change. Returning true
        // tells the library a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeModelColor((ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelOpacity((ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelBlur((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelColor(ObservableInt ModelColor, int fieldId) {
        // ObservableInt reports a new value with field id 0, and only that id marks the colour
        // dirty.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelOpacity(ObservableInt ModelOpacity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBlur(ObservableInt ModelBlur, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 22 is the model and 10 is the listener. Any other id returns false, so the
        // caller learns this layout has no such variable.
        if (22 == variableId) {
            setModel((TextSettings) variable);
        }
        else if (10 == variableId) {
            setColorListener((TextShadowPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(TextSettings Model) {
        this.viewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setColorListener(TextShadowPresenter ColorListener) {
        this.listener = ColorListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and reset inside one lock, so a change that lands while views
            // are updating sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextSettings model = this.viewModel;
        TextShadowPresenter colorListener = this.listener;
        ClickForwarder clickListener = null;
        int ModelColorAlpha = 0;
        int ModelColorGet;
        int offsetSeekBarColor;
        int blurSeekBarColor;
        int ModelOpacityGet;
        int ModelBlurGet = 0;
        boolean ModelColorGetNotZero;

        // 0x2f is the union of the three model masks 0x29, 0x2a and 0x2c. If none is set, the
        // locals get neutral values that no guarded block below applies.
        if ((dirtyFlags & 0x2fL) != 0) {
                if ((dirtyFlags & 0x29L) != 0) {
                        // Registering slot 0 on every pass moves observation from an old model's
                        // field to the current one. A null model drops the registration and the
                        // colour reads as 0.
                        ObservableInt ModelColor = (model != null) ? model.lineSpacing : null;
                        updateRegistration(0, ModelColor);
                        ModelColorGet = (ModelColor != null) ? ModelColor.get() : 0;
                        // For example, a colour of 0x80FF0000 gives alpha 128 and a non-zero flag,
                        // while a colour of 0 gives alpha 0 and disables both sliders further
                        // down.
                        ModelColorAlpha = Color.alpha(ModelColorGet);
                        ModelColorGetNotZero = ModelColorGet != 0;
                    if((dirtyFlags & 0x29L) != 0) {
                        dirtyFlags |= ModelColorGetNotZero ? 0x280L : 0x140L;
                    }
                        // seek bars use the accent colour only while a shadow colour is set
                        offsetSeekBarColor = getColorFromResource(offsetSeekBar, ModelColorGetNotZero ? R.color.checkedAccent : R.color.color_grey_6c);
                        blurSeekBarColor = getColorFromResource(blurSeekBar, ModelColorGetNotZero ? R.color.checkedAccent : R.color.color_grey_6c);
                }
                else {
                        ModelColorGet = 0;
                        blurSeekBarColor = 0;
                        offsetSeekBarColor = 0;
                        ModelColorGetNotZero = false;
                }
                if ((dirtyFlags & 0x2aL) != 0) {
                        // Slot 1 holds model.outlineWidth, whose value becomes blurSeekBar's
                        // progress.
                        ObservableInt ModelOpacity = (model != null) ? model.outlineWidth : null;
                        updateRegistration(1, ModelOpacity);
                        ModelOpacityGet = (ModelOpacity != null) ? ModelOpacity.get() : 0;
                }
                else {
                        ModelOpacityGet = 0;
                }
                if ((dirtyFlags & 0x2cL) != 0) {
                        // Slot 2 holds model.letterSpacing, whose value becomes offsetSeekBar's
                        // progress. ModelBlurGet starts at 0, so a null model shows 0.
                        ObservableInt ModelBlur = (model != null) ? model.letterSpacing : null;
                        updateRegistration(2, ModelBlur);
                        if (ModelBlur != null) {
                            ModelBlurGet = ModelBlur.get();
                        }
                }
        }
        else {
            ModelColorGetNotZero = false;
            ModelOpacityGet = 0;
            ModelColorGet = 0;
            blurSeekBarColor = 0;
            offsetSeekBarColor = 0;
        }
        // The forwarder is created once and reused across passes. With a null listener this block
        // is skipped and clickListener stays null, so the panel's click listener is removed below.
        if (((dirtyFlags & 0x30L) != 0) && (colorListener != null)) {
                if (clickHandler == null) {
                    clickHandler = new ClickForwarder();
                }
                clickListener = clickHandler.setListener(colorListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // One presenter serves as the click, colour-pick, colour-reset and progress listener
            // for every view here.
            this.panel.setOnClickListener(clickListener);
            this.colorPicker.setColorPickedListener(colorListener);
            this.colorPicker.setColorResetClickListener(colorListener);
            this.blurSeekBar.setOnProgressChangedListener(colorListener);
            this.offsetSeekBar.setOnProgressChangedListener(colorListener);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Applied only on a full refresh: the blur slider spans -30 to 30 and the offset
            // slider 1 to 20. A new model or field change never reapplies them.
            this.colorPicker.setColorRes(R.array.color_palettes);
            this.blurSeekBar.setMax(30.0f);
            this.blurSeekBar.setMin(-30.0f);
            this.offsetSeekBar.setMax(20.0f);
            this.offsetSeekBar.setMin(1.0f);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.colorPicker.setSelectedAlpha(ModelColorAlpha);
            this.colorPicker.setSelectedColor(ModelColorGet);
            // A colour of exactly 0 disables both sliders, though their progress still follows the
            // blocks below.
            this.blurSeekBar.setEnabled(ModelColorGetNotZero);
            this.blurSeekBar.setSecondTrackColor(blurSeekBarColor);
            this.blurSeekBar.setThumbColor(blurSeekBarColor);
            this.offsetSeekBar.setEnabled(ModelColorGetNotZero);
            this.offsetSeekBar.setSecondTrackColor(offsetSeekBarColor);
            this.offsetSeekBar.setThumbColor(offsetSeekBarColor);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.blurSeekBar.setProgress(ModelOpacityGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            this.offsetSeekBar.setProgress(ModelBlurGet);
        }
    }
    // Forwards clicks to the bound listener
    public static class ClickForwarder implements android.view.View.OnClickListener {
        /**
         * Holds the presenter that clicks are sent to. onClick calls it without a null check, and
         * setListener never hands out a forwarder whose value is null.
         */
        public TextShadowPresenter value;
        public ClickForwarder setListener(TextShadowPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
