/*
 * Records an image uri together with its width and height.
 */
package app.capture2;

import android.net.Uri;

public class ImageInfo {

    public Uri uri;
    public int width, height;

    public ImageInfo(Uri uri, int width, int height) {
        this.width = width;
        this.height = height;
        this.uri = uri;
    }
}
