/*
 * Declares how the picker puts the image at a Uri into an ImageView: at a width and height, as a
 * bitmap within maximum bounds, or at one size with a placeholder drawable in two variants.
 */
package imageengine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the picker's thumbnails and preview images.
 */
public interface PickerImageEngine {

    void loadSized(Context context, int width, int height, ImageView imageView, Uri uri);

    void loadAsBitmap(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri uri);

    void loadWithDrawable(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri);

    void loadWithDrawableFallback(Context context, int size, Drawable placeholder, ImageView imageView, Uri uri);
}
