/*
 * Binds a text settings model and a ShapeColorPresenter to a stroke panel made of a colour picker
 * and one slider. model.lineSpacing drives the picker's colour and alpha and whether the slider is
 * enabled and tinted; model.letterSpacing drives the slider's progress. Changes only set bits in
 * mDirtyFlags under the lock on this: 0x1 for lineSpacing, 0x2 for letterSpacing, 0x4 for a new
 * model, 0x8 for a new listener and 0x10 for a full refresh. executeBindings takes and clears
 * those bits and updates the matching views.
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

import app.capture.presenter.ShapeColorPresenter;

import app.editor.settings.TextSettings;

public class FragmentTextStrokeBindingImpl extends FragmentTextStrokeBinding  {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = null;
    }
    // views
    public final LinearLayout root;
    public final ColorPickLayout colorPicker;
    // listeners
    public ClickForwarder clickHandler;

    public FragmentTextStrokeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views: index 0 is the root layout, 1 is strokeSeekBar and 2 is
        // colorPicker.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public FragmentTextStrokeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observable slots: 0 for lineSpacing and 1 for letterSpacing.
        super(bindingComponent, root, 2
            , (BubbleSeekBar) bindings[1]
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.colorPicker = (ColorPickLayout) bindings[2];
        this.colorPicker.setTag(null);
        this.strokeSeekBar.setTag(null);
        // Here root is the constructor parameter, which hides the field of the same name, so the
        // root tag is set on the parameter view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is part of every mask in executeBindings, so this one assignment reruns all
            // sections.
            mDirtyFlags = 0x10L;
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
        // Slots 0 and 1 map to the two registered fields. A change from any other slot is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelColor((ObservableInt) object, fieldId);
            case 1 :
                return onChangeModelWidth((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelColor(ObservableInt ModelColor, int fieldId) {
        // ObservableInt reports a new value with field id 0, and only that id marks the field
        // dirty.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelWidth(ObservableInt ModelWidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 22 is the model and 10 is the listener. Any other id returns false.
        if (22 == variableId) {
            setModel((TextSettings) variable);
        }
        else if (10 == variableId) {
            setStrokeListener((ShapeColorPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(TextSettings Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setStrokeListener(ShapeColorPresenter StrokeListener) {
        this.mStrokeListener = StrokeListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and reset inside one lock, so bits set by a change that lands
            // mid-bind survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextSettings model = mModel;
        ShapeColorPresenter strokeListener = mStrokeListener;
        ClickForwarder clickListener = null;
        int ModelColorAlpha = 0;
        int ModelColorGet;
        int strokeSeekBarColor;
        int ModelWidthGet = 0;
        boolean ModelColorGetNotZero;

        // 0x17 joins the colour mask 0x15 and the width mask 0x16. Without either, the locals keep
        // neutral values that no guarded block below applies.
        if ((dirtyFlags & 0x17L) != 0) {
                if ((dirtyFlags & 0x15L) != 0) {
                        ObservableInt ModelColor = (model != null) ? model.lineSpacing : null;
                        // Registering slot 0 on every pass moves observation to the current
                        // model's field. A null model drops the registration and the colour reads
                        // as 0.
                        updateRegistration(0, ModelColor);
                        ModelColorGet = (ModelColor != null) ? ModelColor.get() : 0;
                        // For example, 0xFF00FF00 gives alpha 255 and an enabled, accent-tinted
                        // slider, while 0 gives alpha 0 and a disabled, grey slider.
                        ModelColorAlpha = Color.alpha(ModelColorGet);
                        ModelColorGetNotZero = ModelColorGet != 0;
                    if((dirtyFlags & 0x15L) != 0) {
                        dirtyFlags |= ModelColorGetNotZero ? 0x40L : 0x20L;
                    }
                        // the seek bar uses the accent colour only while a stroke colour is set
                        strokeSeekBarColor = getColorFromResource(strokeSeekBar, ModelColorGetNotZero ? R.color.checkedAccent : R.color.color_grey_6c);
                }
                else {
                        strokeSeekBarColor = 0;
                        ModelColorGet = 0;
                        ModelColorGetNotZero = false;
                }
                if ((dirtyFlags & 0x16L) != 0) {
                        // letterSpacing becomes the slider's progress. ModelWidthGet starts at 0,
                        // so a null model or field shows 0.
                        ObservableInt ModelWidth = (model != null) ? model.letterSpacing : null;
                        updateRegistration(1, ModelWidth);
                        if (ModelWidth != null) {
                            ModelWidthGet = ModelWidth.get();
                        }
                }
        }
        else {
            ModelColorGetNotZero = false;
            strokeSeekBarColor = 0;
            ModelColorGet = 0;
        }
        // The forwarder is built once and reused. With a null listener this block is skipped,
        // clickListener stays null, and root's click listener is cleared below.
        if (((dirtyFlags & 0x18L) != 0) && (strokeListener != null)) {
                if (clickHandler == null) {
                    clickHandler = new ClickForwarder();
                }
                clickListener = clickHandler.setListener(strokeListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.root.setOnClickListener(clickListener);
            // One presenter is the click, colour-pick, colour-reset and progress listener for
            // every view here.
            this.colorPicker.setColorPickedListener(strokeListener);
            this.colorPicker.setColorResetClickListener(strokeListener);
            this.strokeSeekBar.setOnProgressChangedListener(strokeListener);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only a full refresh loads the palette. No slider range is set anywhere in this
            // binding.
            this.colorPicker.setColorRes(R.array.color_palettes);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.colorPicker.setSelectedAlpha(ModelColorAlpha);
            this.colorPicker.setSelectedColor(ModelColorGet);
            // The slider is enabled only while the colour is non-zero, even though its progress
            // keeps updating under 0x16.
            this.strokeSeekBar.setEnabled(ModelColorGetNotZero);
            this.strokeSeekBar.setSecondTrackColor(strokeSeekBarColor);
            this.strokeSeekBar.setThumbColor(strokeSeekBarColor);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.strokeSeekBar.setProgress(ModelWidthGet);
        }
    }
    // Forwards clicks to the bound listener
    public static class ClickForwarder implements android.view.View.OnClickListener {
        public ShapeColorPresenter value;
        public ClickForwarder setListener(ShapeColorPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards without a null check, because setListener never returns a forwarder whose
            // value is null.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
