/*
 * resetScale sets a PhotoView back to its minimum scale, animated or not, and throws if the view
 * is null.
 */
package app.ui.extensions;

import com.bravolia.module.kernel.widget.photoview.PhotoView;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoViewExtKt {
    public static final void resetScale(PhotoView photoView, boolean animate) {
        Intrinsics.checkNotNullParameter(photoView, "<this>");
        photoView.setScale(photoView.getMinimumScale(), animate);
    }
}
