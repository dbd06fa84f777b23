/*
 * Each of the five buttons gets its own ClickListener carrying a source id, and each click comes
 * back to onClick here with that id. onClick passes the view and the current previewItem to
 * previewHandler. Setting the item raises bit 0x1 and setting the handler raises bit 0x2.
 * executeBindings copies and clears the flags. It reloads the uri and format when the item changed
 * or a full refresh (0x4) is pending, and attaches listeners only on a full refresh.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickListener;

import model.MediaItem;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;

import media.ImageFormat;

import viewbinding.FuncViewModel;

/**
 * Binds a MediaItem to the preview dialog. The copy button shows the item's uri, the status icon
 * shows when the format is valid, and all five buttons send clicks to previewHandler.
 */
public class DialogCapturePreviewBindingImpl extends DialogCapturePreviewBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These three views are found by id into slots 7 to 9. The rest are root 0, close 1, copy
        // 2, status icon 3, delete 4, share 5 and save 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.capture_preview_title, 7);
        sViewsWithIds.put(R.id.capture_preview_content, 8);
        sViewsWithIds.put(R.id.ad_container, 9);
    }
    @NonNull
    public final android.widget.FrameLayout rootFrame;
    @NonNull
    public final com.mikepenz.iconics.view.IconicsImageView statusIcon;
    /**
     * There is one listener per button, each created with the source id that onClick switches on:
     * close 1, copy 2, delete 3, share 4, save 5.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallbackShare;
    @Nullable
    public final android.view.View.OnClickListener mCallbackSave;
    @Nullable
    public final android.view.View.OnClickListener mCallbackCopy;
    @Nullable
    public final android.view.View.OnClickListener mCallbackDelete;
    @Nullable
    public final android.view.View.OnClickListener mCallbackClose;

    public long mDirtyFlags = -1L;
    public DialogCapturePreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public DialogCapturePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no observable values are tracked.
        super(bindingComponent, root, 0, (com.bravolia.module.ad.view.AdContainerView) bindings[9]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[1]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[6]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            );
        this.closeButton.setTag(null);
        this.copyButton.setTag(null);
        this.deleteButton.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.saveButton.setTag(null);
        this.shareButton.setTag(null);
        this.statusIcon = (com.mikepenz.iconics.view.IconicsImageView) bindings[3];
        this.statusIcon.setTag(null);

        setRootTag(root);
        // The listeners are created before invalidateAll, so the first rebind has them to attach.
        this.mCallbackShare = new ClickListener(this, 4);
        this.mCallbackSave = new ClickListener(this, 5);
        this.mCallbackCopy = new ClickListener(this, 2);
        this.mCallbackDelete = new ClickListener(this, 3);
        this.mCallbackClose = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets and overrides binding fields.
     *
     * @param variableId The variable identifier to be set.
     * @param variable   The variable's new value.
     * @return true if the {@code variable} is included in the component, false otherwise.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 goes to setPreviewItem and id 19 to setPreviewHandler, and any other id returns
        // false. A non-null value of the wrong type fails the cast.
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
    public void setPreviewItem(@Nullable MediaItem previewItem) {
        this.previewItem = previewItem;
        synchronized(this) {
            // Bit 0x1 is part of mask 0x5, so a new item reloads the copy button's uri and the
            // status icon's visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setPreviewHandler(@Nullable FuncViewModel previewHandler) {
        this.previewHandler = previewHandler;
        synchronized(this) {
            // Bit 0x2 is in no mask that executeBindings tests. A new handler still takes effect
            // because onClick reads this field at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and it is the only bit that attaches the click
                // listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this always returns false.
        return false;
    }

        @Override
        public final void onClick(int sourceId , android.view.View callbackArg_0) {
            // localize variables for thread safety
            MediaItem previewItem = this.previewItem;
            FuncViewModel previewHandler = this.previewHandler;

            // Every case makes the same call, and the source id only says which listener fired. A
            // null handler, or an id outside 1 to 5, makes a click do nothing.
            switch(sourceId) {
                case 4: {
                    if (previewHandler != null) {
                        previewHandler.onItemClick(callbackArg_0, previewItem);
                    }
                    break;
                }
                case 5: {
                    if (previewHandler != null) {
                        previewHandler.onItemClick(callbackArg_0, previewItem);
                    }
                    break;
                }
                case 2: {
                    if (previewHandler != null) {
                        previewHandler.onItemClick(callbackArg_0, previewItem);
                    }
                    break;
                }
                case 3: {
                    if (previewHandler != null) {
                        previewHandler.onItemClick(callbackArg_0, previewItem);
                    }
                    break;
                }
                case 1: {
                    if (previewHandler != null) {
                        previewHandler.onItemClick(callbackArg_0, previewItem);
                    }
                    break;
                }
            }
        }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear happen under the setters' lock, so a change that lands mid-pass
            // raises a new bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItem previewItem = this.previewItem;
        boolean previewStatus = false;
        android.net.Uri previewContent = null;
        ImageFormat previewItemDimageFormat = null;

        if ((dirtyFlags & 0x5L) != 0) {


                // With no item, the uri and the format both stay null, and null reaches the copy
                // button and isValid.
                if (previewItem != null) {
                    // read previewItem's image format
                    previewItemDimageFormat = previewItem.getImageFormat();
                    // read previewItem's uri
                    previewContent = previewItem.getUri();
                }


                // The status icon's visibility follows this result.
                previewStatus = ImageFormat.isValid(previewItemDimageFormat);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listeners are final and never change, so they only need attaching on a full
            // refresh.
            this.closeButton.setOnClickListener(mCallbackClose);
            this.copyButton.setOnClickListener(mCallbackCopy);
            this.deleteButton.setOnClickListener(mCallbackDelete);
            this.saveButton.setOnClickListener(mCallbackSave);
            this.shareButton.setOnClickListener(mCallbackShare);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Passes the uri to ImageBindingAdapter.setImageUri for the copy button and the format
            // check to ViewAdapters.setVisible for the status icon.
            iconadapters.ImageBindingAdapter.setImageUri(this.copyButton, previewContent);
            adapter.ViewAdapters.setVisible(this.statusIcon, previewStatus);
        }
    }
    /* flag mapping
        flag 0 (0x1L): previewItem
        flag 1 (0x2L): previewHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
