/*
 * Checked exception the transformations throw when a bitmap is null or already recycled.
 */
package app.export;

public class BitmapException extends Exception {
    public BitmapException() {
    }

    public BitmapException(String message) {
        super(message);
    }
}
