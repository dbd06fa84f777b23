/*
 * Packages one bitmap with its compress format, quality and recycle flag, so that ImageSaver can
 * open the output stream later and the actual write happens only when accept is called.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.OutputStream;

/**
 * Writes one bitmap into the stream ImageSaver opens for it (ImageUtils.saveBitmap).
 */
public class AccessibilityServiceRef implements ThrowingConsumer<OutputStream> {
    public final Bitmap bitmap;
    public final Bitmap.CompressFormat format;
    public final int quality;
    public final boolean recycle;

    public AccessibilityServiceRef(Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        this.bitmap = bitmap;
        this.format = format;
        this.quality = quality;
        this.recycle = recycle;
    }

    @Override
    public void accept(OutputStream outputStream) {
        // All four stored values go to ImageUtils.save together with the stream the caller opened.
        ImageUtils.save(bitmap, format, quality, recycle, outputStream);
    }
}
