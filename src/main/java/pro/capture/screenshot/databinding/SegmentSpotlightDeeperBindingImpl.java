/*
 * Binds a TextSettings model and a SeekBarPresenter handler to a root LinearLayout and one
 * BubbleSeekBar. Setters and the observable callback only set bits in dirtyFlags and request a
 * rebind. executeBindings takes a snapshot of those bits and re-reads model.letterSpacing into the
 * seek bar's progress when the model or that field changed. It rewires the listeners when the
 * handler changed. The handler receives the seek bar's progress events and, through
 * ClickForwarder, clicks on the root layout.
 */
package pro.capture.screenshot.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SeekBarPresenter;

import app.editor.settings.TextSettings;

public class SegmentSpotlightDeeperBindingImpl extends SegmentSpotlightDeeperBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final android.util.SparseIntArray viewsWithIds = null;

    /**
     * A single forwarder, created on the first pass that has a handler and reused after that.
     */
    public pro.capture.screenshot.databinding.SegmentSpotlightDeeperBindingImpl.ClickForwarder clickListener;
    public final android.widget.LinearLayout mboundView0;
    public final pro.capture.screenshot.widget.BubbleSeekBar seekBar;
    /**
     * Bits: 0x1 letterSpacing, 0x2 model, 0x4 handler, 0x8 full invalidation.
     */
    public long dirtyFlags = -1l;

    public SegmentSpotlightDeeperBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two view slots: index 0 is the root layout and index 1 is the seek bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public SegmentSpotlightDeeperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b          ) {
        // One observable slot, used for model.letterSpacing.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) b[0];
        this.mboundView0.setTag(null);
        this.seekBar = (pro.capture.screenshot.widget.BubbleSeekBar) b[1];
        this.seekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both masks 0xb and 0xc, so the next pass writes every binding.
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
            setHandler((SeekBarPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(TextSettings Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 is in mask 0xb, so a new model re-registers letterSpacing and applies its
            // progress again.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setHandler(SeekBarPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x4 reaches only mask 0xc, so the listeners change and the progress is left alone.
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
        // Only fieldId 0 marks the letterSpacing slot dirty.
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
        // Taken and cleared under the lock, so changes made during the pass are kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int modelLetterSpacing = 0;
        ObservableInt modelInt0 = null;
        TextSettings model = this.mModel;
        SeekBarPresenter handler = this.mHandler;
        pro.capture.screenshot.databinding.SegmentSpotlightDeeperBindingImpl.ClickForwarder handlerOnClickAndroidViewViewOnClickListener = null;

        // Example: letterSpacing changes from 3 to 7, making dirtyFlags 0x1. That passes 0xb but
        // not 0xc, so the seek bar gets progress 7 and the listeners stay as they are.
        if ((dirtyFlags & 0xbL) != 0) {


                if (model != null) {
                    // read model.letterSpacing
                    modelInt0 = model.letterSpacing;
                }
                updateRegistration(0, modelInt0);


            // A null model leaves the progress at 0.
            if (modelInt0 != null) {
                // read model.letterSpacing.get()
                modelLetterSpacing = modelInt0.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // null checks
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new pro.capture.screenshot.databinding.SegmentSpotlightDeeperBindingImpl.ClickForwarder()) : clickListener).setListener(handler));
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null handler this passes null and removes the root layout's click listener.
            this.mboundView0.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.seekBar.setOnProgressChangedListener(handler);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.seekBar.setProgress(modelLetterSpacing);
        }
    }
    // Listener Stub Implementations
    public static class ClickForwarder implements android.view.View.OnClickListener{
        public SeekBarPresenter value;

        public ClickForwarder setListener(SeekBarPresenter value) {
            this.value = value;
            // Returns null for a null handler, so no forwarder is attached without a target.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
                // Passes the click, with the clicked view, to the handler's onClick.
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
