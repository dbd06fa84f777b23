package capture;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A captured bitmap and the file it was written to.
 */
public final class CaptureResult {
    public final Bitmap bitmap;
    public final File file;

    public CaptureResult(Bitmap bitmap, File file) {
        this.bitmap = bitmap;
        this.file = file;
    }
}
