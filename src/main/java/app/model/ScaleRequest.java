package app.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What the editor hands to the save pipeline's scale step: the loaded bitmap with the image it
 * came from (uri, full width and height, EXIF orientation, decode sample size and scale) and the
 * bound the saved image must fit (maxSize, 0 or less for no bound).
 */
public class ScaleRequest {
    public final Uri uri;
    public final Bitmap bitmap;
    public final int maxSize;
    public final int sampleSize;
    public final int orientation;
    public final float scale;
    public final int width;
    public final int height;

    public ScaleRequest(Uri uri, Bitmap bitmap, int maxSize, int sampleSize, int orientation, float scale, int width, int height) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.maxSize = maxSize;
        this.sampleSize = sampleSize;
        this.orientation = orientation;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }
}
