package app.ui.extensions;

import com.bravolia.module.kernel.widget.photoview.PhotoView;

import ki.t_2;

public final class PhotoViewExtKt {
    /**
     * Returns the photo to its minimum scale, animating only when animate is true.
     */
    public static final void resetScale(PhotoView photoView, boolean animate) {
        t_2.f(photoView, "<this>");
        photoView.setScale(photoView.getMinimumScale(), animate);
    }
}
