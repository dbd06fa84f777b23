/*
 * Lets ScreenshotListFragment serve as an ImageLoader. Each data object is cast to a Uri and sent,
 * with the target view, to loadPreviewImage; data that is not a Uri fails the cast.
 */
package app.editor;

import android.net.Uri;
import android.widget.ImageView;

import app.image.ImageLoader;

public final class ImageLoaderAdapter implements ImageLoader {

    public final ScreenshotListFragment editor;

    public ImageLoaderAdapter(ScreenshotListFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void load(ImageView v, Object data) {
        ScreenshotListFragment.loadPreviewImage(this.editor, v, (Uri) data);
    }
}
