/*
 * Binds the sticker editing segment's views and routes clicks on both icon buttons to one
 * presenter. The constructor takes the views from a bindings array by fixed index. Setting the
 * click listener marks bit 0x2 in dirtyFlags and requests a rebind. executeBindings then takes and
 * clears the flags under this object's lock, and when bit 0x2 or the reset bit 0x4 is set it gives
 * both buttons the same cached listener. The state is stored, but executeBindings never reads it.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.BasePresenter;
import app.editor.settings.TextSettings;

public class SegmentEditStickerBindingImpl extends SegmentEditStickerBinding  {

    /**
     * No included layouts exist here, so null is passed on to ViewDataBinding.mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdMap;
    static {
        // Index 3 in this map matches the constructor, which casts bindings[3] to the tab layout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.sticker_tab_layout, 3);
    }
    // views
    public final LinearLayout rootLayout;
    /**
     * Created on the first executeBindings that sees a non-null click listener, then reused and
     * re-pointed by setListener, so later listener changes do not allocate a new listener.
     */
    public StickerActionClickListener clickListenerCache;

    // Listener Stub Implementations
    public static class StickerActionClickListener implements android.view.View.OnClickListener{
        public BasePresenter listener;
        /**
         * Returns null for a null presenter, so a caller that hands the result to
         * setOnClickListener clears the click handler instead of installing one with nothing to
         * call.
         */
        public StickerActionClickListener setListener(BasePresenter listener){
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // executeBindings hands this listener out only after setListener received a non-null presenter, so
            // listener is set whenever a button can call it.
            this.listener.onClick(view);
        }

    }

    public SegmentEditStickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of binding slots, indices 0 to 3, that the second constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    public SegmentEditStickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are the two icon buttons, slot 3 is the tab layout and slot 0 is the root
        // layout.
        super(bindingComponent, root, 0
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[1]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[2]
            , (pro.capture.screenshot.widget.CustomTabLayout) bindings[3]
            );
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial flags with 0x4, so the first executeBindings matches the 0x6 mask
        // and wires both buttons.
        invalidateAll();
    }

    /**
     * Reports pending work while any dirty bit is still set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Id 21 goes to setState and id 9 to setClickListener, as in the confirm segment. Any other id
     * returns false, so the caller can see that the variable does not belong to this binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setState((TextSettings) variable);
        }
        else if (9 == variableId) {
            setClickListener((BasePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(TextSettings State) {
        this.state = State;
    }
    /**
     * Example: setClickListener(p) makes the flags 0x2. On the next executeBindings, 0x2 & 0x6 is non-zero, so both
     * buttons get the cached listener pointing at p.
     */
    @Override
    public void setClickListener(BasePresenter ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // this pass sets a new bit that a later pass will handle.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // clickListener
        BasePresenter clickListener = this.clickListener;
        // clickListener.onClick(_)
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x6L) != 0 && clickListener != null) {
                // read clickListener.onClick(_)
                clickListenerOnClickAndroidViewViewOnClickListener = (((clickListenerCache == null) ? (clickListenerCache = new StickerActionClickListener()) : clickListenerCache).setListener(clickListener));
        }
        // When the click listener is null the listener stays null, so both buttons lose their
        // click handler.
        if ((dirtyFlags & 0x6L) != 0) {
                this.leftIcon.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
                this.rightIcon.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
