package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.editor2.SettingsPresenter;

import models.CaptureModel;

import j1.f_2;
import j1.q_2;

import k1.d_2;

import pro.capture.screenshot.widget.IconTextView;

/**
 * Shows model.excludeText in the label and forwards container clicks to the SettingsPresenter.
 */
public class SegmentCaptureExcludeBindingImpl extends SegmentCaptureExcludeBinding  {

    public static final q_2.i_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public ExcludeClickListener clickListener;
    public final IconTextView label;

    public SegmentCaptureExcludeBindingImpl(f_2 bindingComponent, View root) {
        // Two views are looked up: 0 is container and 1 is label.
        this(bindingComponent, root, q_2.T0(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureExcludeBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            );
        this.label = (IconTextView) bindings[1];
        this.label.setTag(null);
        this.container.setTag(null);
        G1(root);
        P0();
    }

    @Override
    public void P0() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        w1();
    }

    @Override
    public boolean K0() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean M1(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 21 is the model and 9 is the click handler. Any other id returns false.
        if (21 == variableId) {
            setModel((CaptureModel) variable);
        }
        else if (9 == variableId) {
            setClickHandler((SettingsPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(CaptureModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        g(21);
        super.w1();
    }
    @Override
    public void setClickHandler(SettingsPresenter ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        g(9);
        super.w1();
    }

    @Override
    public boolean c1(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the observed excludeText, and any change to it sets 0x1.
                return onChangeModelText((j1.j_2) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModelText(j1.j_2<String> ModelText, int fieldId) {
        // field id 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void v() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CaptureModel model = mModel;
        SettingsPresenter clickHandler = mClickHandler;
        // 0xb is 0x1 | 0x2 | 0x8, and 0xc below is 0x4 | 0x8. A handler change alone (0x4) leaves
        // the label's current text in place.
        long modelDirty = 0xbL & dirtyFlags;
        ExcludeClickListener clickHandlerOnClick = null;
        String modelTextValue;

        if (modelDirty != 0) {


                    j1.j_2<String> modelText;
                    if (model != null) {
                        // read model.excludeText
                        modelText = model.excludeText;
                    } else {
                        modelText = null;
                    }
                    g2(0, modelText);


                    // With no model or no text object, null is passed to the label.
                    if (modelText != null) {
                        // read model.excludeText.i()
                        modelTextValue = modelText.i();
                    } else {
                        modelTextValue = null;
                    }
        } else {
            modelTextValue = null;
        }
        long clickHandlerDirty = dirtyFlags & 0xcL;
        if (clickHandlerDirty != 0 && clickHandler != null) {
                ExcludeClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new ExcludeClickListener();
                    this.clickListener = listener;
                }
                clickHandlerOnClick = listener.setHandler(clickHandler);
        }
        if (modelDirty != 0) {

            d_2.b(this.label, modelTextValue);
        }
        if (clickHandlerDirty != 0) {

            // A null handler leaves clickHandlerOnClick null, which removes the container's click
            // listener.
            this.container.setOnClickListener(clickHandlerOnClick);
        }
    }
    public static class ExcludeClickListener implements View.OnClickListener {
        public SettingsPresenter handler;

        /**
         * Returns null for a null handler, so the container gets no listener that would call into
         * null.
         */
        public ExcludeClickListener setHandler(SettingsPresenter value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0)
        { 
            this.handler.onClick(arg0); 
        }
    }
    // dirty flags: 0x1 model.excludeText changed, 0x2 model set,
    // 0x4 clickHandler set, 0x8 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
