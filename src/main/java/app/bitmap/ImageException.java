/*
 * Checked exception for missing or undecodable bitmaps and interrupted waits.
 */
package app.bitmap;

public class ImageException extends Exception {
    public ImageException() {
        super();
    }

    public ImageException(String message) {
        super(message);
    }
}
