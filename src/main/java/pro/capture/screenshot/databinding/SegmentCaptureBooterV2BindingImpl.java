package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.editor2.SettingsPresenter2;

import models.AcsV2Model;
import models.CaptureModel;

import j1.f_2;
import j1.q_2;

/**
 * Mirrors model.checked into the toggle and forwards container clicks to a SettingsPresenter2.
 * Unlike SegmentCaptureBooterBindingImpl, the toggle gets no change listener here.
 */
public class SegmentCaptureBooterV2BindingImpl extends SegmentCaptureBooterV2Binding  {

    public static final q_2.i_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public BooterV2ClickListener clickListener;

    public SegmentCaptureBooterV2BindingImpl(f_2 bindingComponent, View root) {
        this(bindingComponent, root, q_2.T0(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SegmentCaptureBooterV2BindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (SwitchCompat) bindings[1]
            );
        this.container.setTag(null);
        this.toggle.setTag(null);
        G1(root);
        P0();
    }

    @Override
    public void P0() {
        synchronized(this) {
                // This is an assignment, not an OR, so the initial all-ones value is replaced by
                // 0x8, which both masks in v() cover.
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
            setModel((AcsV2Model) variable);
        }
        else if (9 == variableId) {
            setClickHandler((SettingsPresenter2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(AcsV2Model Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        g(21);
        super.w1();
    }
    @Override
    public void setClickHandler(SettingsPresenter2 ClickHandler) {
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
                return onChangeModelChecked((j1.i_2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelChecked(j1.i_2 ModelChecked, int fieldId) {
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
        SettingsPresenter2 clickHandler = mClickHandler;
        // 0xb is 0x1 | 0x2 | 0x8, and 0xc below is 0x4 | 0x8. A handler change alone (0x4) resets
        // the container listener without touching the toggle.
        long modelDirty = 0xbL & dirtyFlags;
        boolean modelCheckedValue = false;
        BooterV2ClickListener clickHandlerOnClick = null;

        if (modelDirty != 0) {


                    j1.i_2 modelChecked;
                    if (model != null) {
                        // read model.checked
                        modelChecked = model.checked;
                    } else {
                        modelChecked = null;
                    }
                    g2(0, modelChecked);

                    // A null model or null checked field leaves the value false, so the toggle is
                    // set unchecked.
                    if (modelChecked != null) {
                        modelCheckedValue = modelChecked.i();
                    }
        }
        long clickHandlerDirty = dirtyFlags & 0xcL;
        if (clickHandlerDirty != 0 && clickHandler != null) {
                BooterV2ClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new BooterV2ClickListener();
                    this.clickListener = listener;
                }
                clickHandlerOnClick = listener.setHandler(clickHandler);
        }
        if (clickHandlerDirty != 0) {

            // A null handler leaves clickHandlerOnClick null, which removes the container's click
            // listener.
            this.container.setOnClickListener(clickHandlerOnClick);
        }
        if (modelDirty != 0) {

            k1.a_2.a(this.toggle, modelCheckedValue);
        }
    }
    public static class BooterV2ClickListener implements View.OnClickListener {
        public SettingsPresenter2 handler;

        /**
         * Returns null for a null handler, so the container gets no listener that would call into
         * null.
         */
        public BooterV2ClickListener setHandler(SettingsPresenter2 value) {
            this.handler = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0)
        { 
            this.handler.onClick(arg0); 
        }
    }
    // dirty flags: 0x1 model.checked changed, 0x2 model set,
    // 0x4 clickHandler set, 0x8 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
