/*
 * Pairs an image uri with its pixel width and height.
 */
package app.capture2;

import android.net.Uri;

public class ImageEntry {
    public Uri uri;
    public int width;
    public int height;

    public ImageEntry(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }
}
