/*
 * Runnable that applies a stored rectangle as the preview's crop rect when run; layoutPreview
 * posts it to the crop view's message queue.
 */
package app.preview2;

import android.graphics.Rect;

public final class CropRectUpdater implements Runnable {
    public final ScreenshotPreviewView preview;
    public final Rect cropRect;

    @Override
    public final void run() {
        preview.setCropRect(cropRect);
    }

    public CropRectUpdater(ScreenshotPreviewView preview, Rect cropRect) {
        this.preview = preview;
        this.cropRect = cropRect;
    }
}
