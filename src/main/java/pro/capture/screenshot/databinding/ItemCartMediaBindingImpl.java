/*
 * Concrete binding that shows a MediaItem's uri in a square image cell. setMedia and invalidateAll
 * record bits in dirtyFlags and request a rebind; executeBindings then takes and clears those bits
 * under the lock and pushes the uri to the image view. The root frame and image view are the two
 * slots mapBindings fills from tagged views, since there is no id table.
 */
package pro.capture.screenshot.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import model.MediaItem;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.component.matisse.widget.SquareFrameLayout;
import pro.capture.screenshot.widget.UrlImageView;

public class ItemCartMediaBindingImpl extends ItemCartMediaBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final SquareFrameLayout frameLayout;
    public final UrlImageView imageView;
    /**
     * Bit 1 marks a media change and bit 2 a full refresh; -1 makes the first pass apply
     * everything.
     */
    public long dirtyFlags = -1L;

    public ItemCartMediaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 is the root frame and index 1 the image view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ItemCartMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        frameLayout = (SquareFrameLayout) bindings[0];
        frameLayout.setTag((Object) null);
        imageView = (UrlImageView) bindings[1];
        imageView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id returns false so the caller knows nothing
        // was bound.
        if (5 == variableId) {
            setMedia((MediaItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMedia(MediaItem media) {
        this.media = media;
        synchronized (this) {
            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags, so the next pass treats the item as a full
            // refresh.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MediaItem localMedia = media;

        Uri uri = null;
        // A null item still reaches setImageUri with a null uri, so a cleared cell drops its
        // previous image rather than keeping it.
        if ((dirtyFlags & 3L) != 0L) {
            if (localMedia != null) {
                uri = localMedia.uri;
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.imageView.setImageUri(uri);
        }

    }
}
