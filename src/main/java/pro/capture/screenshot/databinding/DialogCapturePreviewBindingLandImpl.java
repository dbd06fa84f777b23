/*
 * Binds a capture preview dialog layout to a MediaItem and a FuncViewModel handler. Views are
 * taken from a ten-slot bindings array at construction. The two setters store their value, set a
 * dirty bit and request a rebind; executeBindings later takes and clears those bits to decide
 * which views to update. The item supplies a uri and a drawable flag for two views, while five
 * buttons share one ClickListener callback that forwards each click, with the item, to the
 * handler. mDirtyFlags is the state shared by the setters, invalidateAll, hasPendingBindings and
 * executeBindings, each of which touches it under the instance lock.
 */
package pro.capture.screenshot.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import callback.ClickListener;

import model.MediaItem;

import com.bravolia.module.ad.view.AdContainerView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import adapter.ViewAdapters;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import media.ImageFormat;

import viewbinding.FuncViewModel;

public class DialogCapturePreviewBindingLandImpl extends DialogCapturePreviewBinding implements ClickListener.ClickCallback {

    public static final IncludedLayouts sIncludes = null;
    /**
     * Places the three views found by id at slots 7, 8 and 9 of the bindings array, which the
     * constructor casts to the card, the relative layout and the ad container.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.capture_preview_content, 7);
        sViewsWithIds.put(R.id.capture_preview_title, 8);
        sViewsWithIds.put(R.id.ad_container, 9);
    }
    // Bit 0: preview item, bit 1: preview handler, bit 2: full rebind.
    public long mDirtyFlags = -1L;
    public final FrameLayout contentFrame;
    public final IconicsImageView previewImage;
    public final View.OnClickListener clickListener1;
    public final View.OnClickListener clickListener2;
    public final View.OnClickListener clickListener3;
    public final View.OnClickListener clickListener4;
    public final View.OnClickListener clickListener5;

    public DialogCapturePreviewBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a ten-entry array, one slot per bound view, and the second constructor
        // reads it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public DialogCapturePreviewBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AdContainerView) bindings[9]
                , (IconicsImageView) bindings[1]
                , (IconicsImageView) bindings[6]
                , (IconicsImageView) bindings[5]
                , (AppCompatImageView) bindings[2]
                , (IconicsImageView) bindings[4]
                , (MaterialCardView) bindings[7]
                , (RelativeLayout) bindings[8]
        );
        // Clears the view tags that mapBindings used to locate these views.
        this.closeButton.setTag(null);
        this.saveButton.setTag(null);
        this.shareButton.setTag(null);
        this.copyButton.setTag(null);
        this.deleteButton.setTag(null);
        this.contentFrame = (FrameLayout) bindings[0];
        this.contentFrame.setTag(null);
        this.previewImage = (IconicsImageView) bindings[3];
        this.previewImage.setTag(null);
        setRootTag(root);
        // The ids 1 to 5 given to each listener are the cases in onClick. Line 148 onward
        // fixes which button gets which id.
        clickListener1 = new ClickListener(this, 1);
        clickListener2 = new ClickListener(this, 2);
        clickListener3 = new ClickListener(this, 3);
        clickListener4 = new ClickListener(this, 4);
        clickListener5 = new ClickListener(this, 5);
        // Ends construction with a full rebind request, which replaces the all-ones starting flags
        // with the full-rebind bit alone.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 5 and 19 match those the setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows it was not taken.
        if (5 == variableId) {
            setPreviewItem((MediaItem) variable);
        }
        else if (19 == variableId) {
            setPreviewHandler((FuncViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPreviewItem(@Nullable MediaItem PreviewItem) {
        this.previewItem = PreviewItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // Only schedules the update; the views change when executeBindings runs.
        super.requestRebind();
    }
    @Override
    public void setPreviewHandler(@Nullable FuncViewModel PreviewHandler) {
        this.previewHandler = PreviewHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // method sets its bit again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItem previewItem = this.previewItem;
        ImageFormat formatFromPath = null;
        Uri fileUri = null;
        boolean previewItemFormatDraw = false;

        // Mask 0x5 covers the item bit and the full-rebind bit, so a handler change alone (0x2)
        // skips this block, since the handler is read only at click time. With a null item,
        // fileUri stays null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (previewItem != null) {
                formatFromPath = previewItem.getImageFormat();
                fileUri = previewItem.getUri();
            }

            previewItemFormatDraw = ImageFormat.isDrawable(formatFromPath);
        }
        // Click listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(clickListener1);
            this.saveButton.setOnClickListener(clickListener5);
            this.shareButton.setOnClickListener(clickListener4);
            this.copyButton.setOnClickListener(clickListener2);
            this.deleteButton.setOnClickListener(clickListener3);
        }
        // Example: just after construction the flags are 0x4, so this block and the listener block
        // both run; a later setPreviewItem gives 0x1, which reruns only this block.
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageUri(this.copyButton, fileUri);
            ViewAdapters.setActivated(this.previewImage, previewItemFormatDraw);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        // Every case does the same thing, so the handler tells the buttons apart only by
        // callbackView; a null handler makes the click do nothing.
        switch(sourceId) {
            case 1: {
                MediaItem previewItem = this.previewItem;
                FuncViewModel previewHandler = this.previewHandler;
                if (previewHandler != null) {
                    previewHandler.onItemClick(callbackView, previewItem);
                }
                break;
            }
            case 2: {
                MediaItem previewItem = this.previewItem;
                FuncViewModel previewHandler = this.previewHandler;
                if (previewHandler != null) {
                    previewHandler.onItemClick(callbackView, previewItem);
                }
                break;
            }
            case 3: {
                MediaItem previewItem = this.previewItem;
                FuncViewModel previewHandler = this.previewHandler;
                if (previewHandler != null) {
                    previewHandler.onItemClick(callbackView, previewItem);
                }
                break;
            }
            case 4: {
                MediaItem previewItem = this.previewItem;
                FuncViewModel previewHandler = this.previewHandler;
                if (previewHandler != null) {
                    previewHandler.onItemClick(callbackView, previewItem);
                }
                break;
            }
            case 5: {
                MediaItem previewItem = this.previewItem;
                FuncViewModel previewHandler = this.previewHandler;
                if (previewHandler != null) {
                    previewHandler.onItemClick(callbackView, previewItem);
                }
                break;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of zero given to super, no observed field can report a change.
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any pending item or handler bits; the full
                // rebind recomputes the item values anyway, and the handler bit drives no block.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
