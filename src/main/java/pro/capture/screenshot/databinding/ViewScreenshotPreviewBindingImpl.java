/*
 * Wires the screenshot preview's views to a PreviewClickHandler and a VisibilitySettings model.
 * One shared PreviewClickListener forwards clicks from the share icon, the five actions and the
 * actions layout to the handler. The handler itself also receives crop-completion events from the
 * image clip view. The model's visible ObservableBoolean is observed in slot 0, and the actions
 * are enabled only when it is false. Dirty bits are 0x1 for visible changing, 0x2 for a new model,
 * 0x4 for a new click handler and 0x8 for a full refresh.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravolia.module.ad.view.AdContainerView;
import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import presenter.PreviewClickHandler;
import app.editor.settings.VisibilitySettings;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.ImageClipView;
import pro.capture.screenshot.widget.IconTextView;

public class ViewScreenshotPreviewBindingImpl extends ViewScreenshotPreviewBinding  {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // These three views have ids and no binding expressions, so they are found by id at slots
        // 9 to 11 of the twelve-entry bindings array; slots 0 to 8 come from tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.capture_bottom, 9);
        sViewsWithIds.put(R.id.capture_foot_actions, 10);
        sViewsWithIds.put(R.id.capture_ad_container, 11);
    }
    // created on first bind with a click handler, then reused
    public PreviewClickListener mOnClickListener;
    public long mDirtyFlags = -1L;

    public ViewScreenshotPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ViewScreenshotPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AdContainerView) bindings[11]
            , (FlexboxLayout) bindings[9]
            , (IconicsImageView) bindings[1]
            , (IconTextView) bindings[6]
            , (IconTextView) bindings[7]
            , (FlexboxLayout) bindings[10]
            , (RelativeLayout) bindings[0]
            , (IconTextView) bindings[2]
            , (ImageClipView) bindings[8]
            , (IconTextView) bindings[5]
            , (IconTextView) bindings[3]
            , (LinearLayout) bindings[4]
            );
        // Only the tagged views have their tags cleared; the three views found by id keep theirs.
        this.mShareIcon.setTag(null);
        this.mActionOne.setTag(null);
        this.mActionTwo.setTag(null);
        this.mRootLayout.setTag(null);
        this.mActionThree.setTag(null);
        this.mImageClip.setTag(null);
        this.mActionFour.setTag(null);
        this.mActionFive.setTag(null);
        this.mActionsLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 alone, which falls in both the model mask and the handler mask, so the
        // first pass binds everything.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
                // The flags are taken and cleared under the lock, so a change flagged during the
                // pass is kept for the next one.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        VisibilitySettings model = this.mModel;
        PreviewClickHandler clickHandler = this.mClickHandler;
        // Mask 0xb covers bits 0x1, 0x2 and 0x8, the cases in which the enabled state must be
        // recomputed.
        long modelFlags = dirtyFlags & 0xbL;
        PreviewClickListener mOnClickListenerSetHandlerMClickHandler = null;
        boolean actionsEnabled = false;

        if (modelFlags != 0) {
            ObservableBoolean mModelVisible;
            if (model != null) {
                mModelVisible = model.visible;
            }
            else {
                mModelVisible = null;
            }
            // Re-registers on every model pass, so replacing the model moves the observer to the
            // new model's visible field; a null model drops it.
            updateRegistration(0, mModelVisible);
            if (mModelVisible != null) {
                // With a null model or field, the value stays false and the actions end up
                // enabled. For example, visible set to true gives false after the flip below,
                // which disables all five actions.
                actionsEnabled = mModelVisible.get();
            }
            // actions are enabled only while the flag is off
            actionsEnabled ^= true;
        }
        // Mask 0xc covers a new click handler (0x4) and a full refresh (0x8).
        long handlerFlags = dirtyFlags & 0xcL;
        if (handlerFlags != 0 && clickHandler != null) {
            PreviewClickListener listener = this.mOnClickListener;
            if (listener == null) {
                listener = new PreviewClickListener();
                this.mOnClickListener = listener;
            }
            // setHandler returns null when the handler is null, so the views below get a null
            // listener rather than one that would forward to nothing.
            mOnClickListenerSetHandlerMClickHandler = listener.setHandler(clickHandler);
        }
        if (handlerFlags != 0) {
            this.mShareIcon.setOnClickListener(mOnClickListenerSetHandlerMClickHandler);
            this.mActionOne.setOnClickListener(mOnClickListenerSetHandlerMClickHandler);
            this.mActionTwo.setOnClickListener(mOnClickListenerSetHandlerMClickHandler);
            this.mActionThree.setOnClickListener(mOnClickListenerSetHandlerMClickHandler);
            // The crop listener is the handler itself, not the shared forwarding listener, so it
            // is cleared to null along with the click listeners.
            this.mImageClip.setOnCropImageCompleteListener(clickHandler);
            this.mActionFour.setOnClickListener(mOnClickListenerSetHandlerMClickHandler);
            this.mActionFive.setOnClickListener(mOnClickListenerSetHandlerMClickHandler);
            this.mActionsLayout.setOnClickListener(mOnClickListenerSetHandlerMClickHandler);
        }
        // A click-handler change alone (0x4) skips this block, so the enabled states stay as last
        // computed.
        if (modelFlags != 0) {
            this.mActionOne.setEnabled(actionsEnabled);
            this.mActionTwo.setEnabled(actionsEnabled);
            this.mActionThree.setEnabled(actionsEnabled);
            this.mActionFour.setEnabled(actionsEnabled);
            this.mActionFive.setEnabled(actionsEnabled);
            this.mActionsLayout.setEnabled(actionsEnabled);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChange(((ObservableBoolean) object), fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 of the observed boolean is treated as a change; other ids return false
     * without marking anything.
     */
    public final boolean onFieldChange(ObservableBoolean Visibility
, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 22 selects the model and id 10 the click handler; any other id returns false.
        if (22 == variableId) {
            setModel((VisibilitySettings) variable);
        }
        else if (10 == variableId) {
            setClickHandler((PreviewClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(VisibilitySettings Model) {
        // Unlike the purchase bindings, the model object itself is not observed; only its visible
        // field is registered, during executeBindings.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(PreviewClickHandler ClickHandler) {
        // The new handler reaches the views only on the next pass, which installs it in the reused
        // mOnClickListener.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public static class PreviewClickListener implements View.OnClickListener{
        public PreviewClickHandler value;
        public PreviewClickListener setHandler(PreviewClickHandler value) {
            this.value = value;
            // Returning this lets the same instance be attached to every view; all of them follow
            // the most recent handler.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Assumes a non-null handler, which holds while the listener is attached, because a
            // null handler leads to a null listener being set.
            this.value.onClick(arg0);
        }
    }
}
