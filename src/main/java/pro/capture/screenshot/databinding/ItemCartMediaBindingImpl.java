package pro.capture.screenshot.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import media.MediaItem;

import j1.f_2;
import j1.q_2;

import pro.capture.screenshot.component.matisse.widget.SquareFrameLayout;
import pro.capture.screenshot.widget.UrlImageView;

/**
 * Dirty bits: 1 is media replaced and 2 is a full rebind. There are no observed fields, so c1
 * always returns false.
 */
public class ItemCartMediaBindingImpl extends ItemCartMediaBinding {

    public static final q_2.i_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final SquareFrameLayout frameLayout;
    public final UrlImageView imageView;
    public long dirtyFlags = -1L;

    public ItemCartMediaBindingImpl(f_2 bindingComponent, View root) {
        this(bindingComponent, root, q_2.T0(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ItemCartMediaBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing inside MediaItem is observed, so only setMedia triggers an
        // update.
        super(bindingComponent, root, 0);
        frameLayout = (SquareFrameLayout) bindings[0];
        frameLayout.setTag((Object) null);
        imageView = (UrlImageView) bindings[1];
        imageView.setTag((Object) null);
        G1(root);
        P0();
    }

    @Override
    public boolean K0() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean M1(int variableId, Object variable) {
        boolean variableSet = true;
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

        g(5);
        super.w1();
    }

    @Override
    public void P0() {
        synchronized (this) {
            dirtyFlags = 2L;
        }

        w1();
    }

    @Override
    public boolean c1(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void v() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MediaItem localMedia = media;

        Uri uri = null;
        if ((dirtyFlags & 3L) != 0L) {
            // A null media passes a null Uri to the image view.
            if (localMedia != null) {
                uri = localMedia.uri;
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.imageView.setImageUri(uri);
        }

    }
}
