/*
 * Holds a crop's left and top offset, with an optional source uri that the two-argument
 * constructor leaves null.
 */
package app.capture2;

import android.net.Uri;

public class ImageCrop {
    public int left, top;
    public Uri uri;

    public ImageCrop(int left, int top) {
        this.left = left;
        this.top = top;
    }

    public ImageCrop(int left, int top, Uri uri) {
        this.left = left;
        this.top = top;
        this.uri = uri;
    }
}
