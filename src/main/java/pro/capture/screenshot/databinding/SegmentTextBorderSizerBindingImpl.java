/*
 * Binds a TextSettings model and a TextBorderViewModel handler to a row of five size options. Each
 * option is a SquareFrameLayout paired with a CheckedIconImageView. The squares get Integer tags
 * 2, 4, 6, 8 and 10, and each icon gets a minimum size three times its option's number. An icon is
 * checked when model.letterSpacing equals its option's number. One ClickForwarder routes clicks
 * from all five squares and the root layout to the handler. Setters and the letterSpacing
 * observable only set dirtyFlags bits, and executeBindings applies what those bits select.
 */
package pro.capture.screenshot.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.TextBorderViewModel;

import app.editor.settings.TextSettings;

public class SegmentTextBorderSizerBindingImpl extends SegmentTextBorderSizerBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final android.util.SparseIntArray viewsWithIds = null;

    /**
     * Shared by all six clickable views and reused across passes.
     */
    public pro.capture.screenshot.databinding.SegmentTextBorderSizerBindingImpl.ClickForwarder clickListener;
    public final android.widget.LinearLayout mboundView0;
    public final pro.capture.screenshot.widget.CheckedIconImageView mboundView1;
    public final pro.capture.screenshot.widget.CheckedIconImageView mboundView10;
    public final pro.capture.screenshot.widget.CheckedIconImageView mboundView2;
    public final pro.capture.screenshot.widget.CheckedIconImageView mboundView4;
    public final pro.capture.screenshot.widget.CheckedIconImageView mboundView6;
    /**
     * Bits: 0x1 letterSpacing, 0x2 model, 0x4 handler, 0x8 full invalidation.
     */
    public long dirtyFlags = -1l;

    public SegmentTextBorderSizerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven view slots: 0 is the root, the odd slots 1 to 9 are the squares, and the even
        // slots 2 to 10 are the icons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    public SegmentTextBorderSizerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b          ) {
        // The squares come from the odd slots: squareOptionN is b[N-1], so squareOption6 is b[5].
        super(bindingComponent, root, 1
            , (pro.capture.screenshot.component.matisse.widget.SquareFrameLayout) b[1]
            , (pro.capture.screenshot.component.matisse.widget.SquareFrameLayout) b[3]
            , (pro.capture.screenshot.component.matisse.widget.SquareFrameLayout) b[5]
            , (pro.capture.screenshot.component.matisse.widget.SquareFrameLayout) b[7]
            , (pro.capture.screenshot.component.matisse.widget.SquareFrameLayout) b[9]
            );
        // The tags are cleared here, and the Integer tags appear only when the first pass runs the
        // 0x8 block.
        this.squareOption2.setTag(null);
        this.squareOption4.setTag(null);
        this.squareOption6.setTag(null);
        this.squareOption8.setTag(null);
        this.squareOption10.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) b[0];
        this.mboundView0.setTag(null);
        // The icons come from the even slots, and the field numbers differ from the slots.
        // mboundView1 is b[10], the icon for option 10, while mboundView10 is b[2], the icon for
        // option 2.
        this.mboundView1 = (pro.capture.screenshot.widget.CheckedIconImageView) b[10];
        this.mboundView1.setTag(null);
        this.mboundView10 = (pro.capture.screenshot.widget.CheckedIconImageView) b[2];
        this.mboundView10.setTag(null);
        this.mboundView2 = (pro.capture.screenshot.widget.CheckedIconImageView) b[4];
        this.mboundView2.setTag(null);
        this.mboundView4 = (pro.capture.screenshot.widget.CheckedIconImageView) b[6];
        this.mboundView4.setTag(null);
        this.mboundView6 = (pro.capture.screenshot.widget.CheckedIconImageView) b[8];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 sets the square tags and the icon sizes.
                dirtyFlags = 0x8L;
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

    // variable ids: 22 is the model, 10 the handler
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setModel((TextSettings) variable);
        }
        else if (10 == variableId) {
            setHandler((TextBorderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(TextSettings Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 is in mask 0xb, so a new model re-registers letterSpacing and recomputes the
            // checked states.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setHandler(TextBorderViewModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x4 reaches only mask 0xc, which rewires the click listeners.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelH((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelH(ObservableInt ModelH, int fieldId) {
        // Only fieldId 0 marks letterSpacing dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so changes made during the pass stay for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int modelLetterSpacing = 0;
        ObservableInt modelInt0 = null;
        boolean modelLetterSpacing6 = false;
        TextSettings model = this.mModel;
        boolean modelLetterSpacing4 = false;
        boolean modelLetterSpacing10 = false;
        TextBorderViewModel handler = this.mHandler;
        boolean modelLetterSpacing8 = false;
        boolean modelLetterSpacing2 = false;
        pro.capture.screenshot.databinding.SegmentTextBorderSizerBindingImpl.ClickForwarder handlerOnClickAndroidViewViewOnClickListener = null;

        // Example: letterSpacing becomes 6, so dirtyFlags is 0x1 and passes 0xb. Only
        // modelLetterSpacing6 is true, so the icon for option 6 is the only one checked.
        if ((dirtyFlags & 0xbL) != 0) {


                if (model != null) {
                    // read model.letterSpacing
                    modelInt0 = model.letterSpacing;
                }
                updateRegistration(0, modelInt0);


            // A null model leaves letterSpacing at 0. That value, like any other outside 2, 4, 6,
            // 8 and 10 such as 5, leaves every icon unchecked.
            if (modelInt0 != null) {
                // read model.letterSpacing.get()
                modelLetterSpacing = modelInt0.get();
            }


            // read modelLetterSpacing == 6
            modelLetterSpacing6 = (modelLetterSpacing) == (6);
            // read modelLetterSpacing == 4
            modelLetterSpacing4 = (modelLetterSpacing) == (4);
            // read modelLetterSpacing == 10
            modelLetterSpacing10 = (modelLetterSpacing) == (10);
            // read modelLetterSpacing == 8
            modelLetterSpacing8 = (modelLetterSpacing) == (8);
            // read modelLetterSpacing == 2
            modelLetterSpacing2 = (modelLetterSpacing) == (2);
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // null checks
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new pro.capture.screenshot.databinding.SegmentTextBorderSizerBindingImpl.ClickForwarder()) : clickListener).setListener(handler));
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Every square and the root share one listener, so the clicked view's Integer tag is
            // what tells the squares apart.
            this.squareOption10.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.squareOption2.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.squareOption4.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.squareOption6.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.squareOption8.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            // With a null handler each of these views receives null, which removes its click
            // listener.
            this.mboundView0.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The tag values equal the letterSpacing values compared above.
            this.squareOption10.setTag(Integer.valueOf(10));
            this.squareOption2.setTag(Integer.valueOf(2));
            this.squareOption4.setTag(Integer.valueOf(4));
            this.squareOption6.setTag(Integer.valueOf(6));
            this.squareOption8.setTag(Integer.valueOf(8));
            // The minimum size is three times the option number: 30 for option 10 down to 6 for
            // option 2.
            this.mboundView1.setMinWidth(30);
            this.mboundView1.setMinHeight(30);
            this.mboundView10.setMinWidth(6);
            this.mboundView10.setMinHeight(6);
            this.mboundView2.setMinWidth(12);
            this.mboundView2.setMinHeight(12);
            this.mboundView4.setMinWidth(18);
            this.mboundView4.setMinHeight(18);
            this.mboundView6.setMinWidth(24);
            this.mboundView6.setMinHeight(24);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Each icon's checked state comes from the comparison for its own option number.
            this.mboundView1.setChecked(modelLetterSpacing10);
            this.mboundView10.setChecked(modelLetterSpacing2);
            this.mboundView2.setChecked(modelLetterSpacing4);
            this.mboundView4.setChecked(modelLetterSpacing6);
            this.mboundView6.setChecked(modelLetterSpacing8);
        }
    }
    // Listener Stub Implementations
    public static class ClickForwarder implements android.view.View.OnClickListener{
        public TextBorderViewModel value;

        public ClickForwarder setListener(TextBorderViewModel value) {
            this.value = value;
            // Returns null for a null handler, so no forwarder is set without a target.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
                // Forwards the click, with the clicked view, to the handler's onClick.
                this.value.onClick(arg0);

        }
    }
    /* flag mapping
        flag 0 (0x1L): model.letterSpacing
        flag 1 (0x2L): model
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}
