/*
 * Operations that the capture flow calls on its floating bubble: adding, removing and querying it,
 * passing on capture mode changes, starts and results, and tearing it down through destroy.
 */
package app.floating.bubble;

import android.graphics.Bitmap;
import android.net.Uri;

import capture.CaptureMode;
import capture.PreviewOptions;

import model.BubbleModel;

public interface BubbleController {
    void destroy();

    boolean isBubbleAttached();

    void addBubble(int width, int height, int cornerRadius, boolean showMode, boolean tapExit);

    void removeBubble();

    void onModeChanged(CaptureMode mode);

    void onModeStarted(CaptureMode mode);

    void onModeResult(CaptureMode mode, Bitmap resultBitmap, Uri resultUri);

    PreviewOptions getBubbleLocation();

    BubbleModel getBubbleModel();
}
