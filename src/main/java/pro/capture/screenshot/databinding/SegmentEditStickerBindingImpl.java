/*
 * Binds the sticker editing segment's views and routes clicks on both icon buttons to one
 * presenter. The constructor takes the views from a bindings array by fixed index. Setting the
 * action marks bit 0x2 in dirtyFlags and calls n3. J0 then takes and clears the flags under this
 * object's lock, and when bit 0x2 or the reset bit 0x4 is set it gives both buttons the same
 * cached listener. The view model is stored, but J0 never reads it.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.melmevan.markup.annotable.R;

import k1.f_2;
import k1.q_2;

import app.capture.presenter.BaseScreenPresenter;
import app.editor.settings.TextSettings;

public class SegmentEditStickerBindingImpl extends SegmentEditStickerBinding  {

    /**
     * No included layouts exist here, so null is passed on to q_2.a3.
     */
    public static final q_2.i_2 includedLayouts = null;
    public static final SparseIntArray viewIdMap;
    static {
        // Index 3 in this map matches the constructor, which casts bindings[3] to the tab layout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.sticker_tab_layout, 3);
    }
    // views
    public final LinearLayout rootLayout;
    /**
     * Created on the first J0 that sees a non-null action, then reused and re-pointed by
     * setListener, so later action changes do not allocate a new listener.
     */
    public StickerActionClickListener clickListenerCache;

    // Listener Stub Implementations
    public static class StickerActionClickListener implements android.view.View.OnClickListener{
        public BaseScreenPresenter listener;
        /**
         * Returns null for a null presenter, so a caller that hands the result to
         * setOnClickListener clears the click handler instead of installing one with nothing to
         * call.
         */
        public StickerActionClickListener setListener(BaseScreenPresenter listener){
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // J0 hands this listener out only after setListener received a non-null presenter, so
            // listener is set whenever a button can call it.
            this.listener.onClick(view);
        }

    }

    public SegmentEditStickerBindingImpl(f_2 bindingComponent, View root) {
        // The 4 is the number of binding slots, indices 0 to 3, that the second constructor reads.
        this(bindingComponent, root, q_2.a3(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    public SegmentEditStickerBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are the two icon buttons, slot 3 is the tab layout and slot 0 is the root
        // layout.
        super(bindingComponent, root, 0
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[1]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[2]
            , (pro.capture.screenshot.widget.CustomTabLayout) bindings[3]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        t3(root);
        // R2 replaces the all-ones initial flags with 0x4, so the first J0 matches the 0x6 mask
        // and wires both buttons.
        R2();
    }

    /**
     * Reports pending work while any dirty bit is still set.
     */
    @Override
    public boolean L2() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void R2() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        n3();
    }
    @Override
    public boolean f3(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Id 22 goes to setViewModel and id 10 to setAction. Any other id returns false, so the caller
     * can see that the variable does not belong to this binding.
     */
    @Override
    public boolean v3(int variableId, Object variable) {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((TextSettings) variable);
        }
        else if (10 == variableId) {
            setAction((BaseScreenPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TextSettings ViewModel) {
        this.viewModel = ViewModel;
    }
    /**
     * Example: setAction(p) makes the flags 0x2. On the next J0, 0x2 & 0x6 is non-zero, so both
     * buttons get the cached listener pointing at p.
     */
    @Override
    public void setAction(BaseScreenPresenter Action) {
        this.action = Action;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        r(10);
        super.n3();
    }

    @Override
    public void J0() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // this pass sets a new bit that a later pass will handle.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // action
        BaseScreenPresenter action = this.action;
        // action.onClick(_)
        android.view.View.OnClickListener actionOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x6L) != 0 && action != null) {
                // read action.onClick(_)
                actionOnClickAndroidViewViewOnClickListener = (((clickListenerCache == null) ? (clickListenerCache = new StickerActionClickListener()) : clickListenerCache).setListener(action));
        }
        // When the action is null the listener stays null, so both buttons lose their click
        // handler.
        if ((dirtyFlags & 0x6L) != 0) {
                this.firstButton.setOnClickListener(actionOnClickAndroidViewViewOnClickListener);
                this.secondButton.setOnClickListener(actionOnClickAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
