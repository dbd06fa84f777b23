/*
 * Keeps a square media tile in step with one MediaItem: the UrlImageView shows the item's uri, and
 * the select icon is visible only while the item's selected observable reads true. Setters and
 * change callbacks only set bits in mDirtyFlags under the object lock and then call n3. executeBindings later
 * takes and clears all bits at once and touches only the views whose bits are set. Bit 0x1 marks a
 * change in media.selected, 0x2 a newly set media, and 0x4 a full rebind requested by R2.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.ObservableBoolean;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.capture2.StitchSession;

import pro.capture.screenshot.component.matisse.widget.SquareFrameLayout;
import pro.capture.screenshot.widget.UrlImageView;

public class ItemSortMediaBindingImpl extends ItemSortMediaBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Every bit starts set; the constructor's R2 call then replaces the value with just 0x4.
     */
    public long mDirtyFlags = -1L;
    // views
    public final SquareFrameLayout mboundView0;
    public final UrlImageView mboundView1;

    public ItemSortMediaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemSortMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single slot 0 that executeBindings registers for
        // media.selected; slot 2 of the bindings array becomes mediaDelete.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[2]
            );
        this.mboundView0 = (SquareFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (UrlImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mediaDelete.setTag(null);
        setRootTag(root);
        // Runs after all views are assigned and tagged, so the full-rebind bit is only pending
        // once every view executeBindings touches exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is still set, including a full rebind not yet handled
        // by executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted and goes to setMedia; any other id returns false and
        // changes nothing.
        if (5 == variableId) {
            setMedia((StitchSession) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMedia(StitchSession Media) {
        this.mMedia = Media;
        synchronized(this) {
            // The bit is set before n3 is called, so a executeBindings pass run after it sees the new media and
            // refreshes both the image and the icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItem(ObservableBoolean Item, int fieldId) {
        // Only field id 0 marks bit 0x1 and returns true; any other id leaves the flags untouched
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen in one locked step, so a change flagged while views are
            // being updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Uri mediaUri = null;
        StitchSession media = mMedia;
        int selectIconVisibility = 0;
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableBoolean mediaSelected = null;
            // Example: when only selected changed, flags are 0x1, 0x1 & 0x6 is 0, mediaUri stays
            // null, and the image update below is skipped as well, so the current image is left
            // alone.
            if ((dirtyFlags & 0x6L) != 0 && media != null) {
                // read media.uri
                mediaUri = media.getUri();
            }
            if (media != null) {
                // read media.selected
                mediaSelected = media.scrollState;
            }
            // Slot 0 here is the same slot f3 routes to onChangeItem; A3 receives it on every pass
            // through this branch, even when mediaSelected is null.
            updateRegistration(0, mediaSelected);
            // read media.selected.get()
            boolean mediaSelectedValue = (mediaSelected != null) ? mediaSelected.get() : false;
            if ((dirtyFlags & 0x7L) != 0) {
                if (mediaSelectedValue) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            selectIconVisibility = mediaSelectedValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            mboundView1.setImageUri(mediaUri);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mediaDelete.setVisibility(selectIconVisibility);
        }
    }
}
