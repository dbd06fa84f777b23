/*
 * Packages a capturer, a bitmap and its capture params as a Runnable whose run passes all three to
 * ScreenCapturer.CaptureListener.forwardBitmap, so that hand-off can happen on whatever thread
 * later runs the task.
 */
package app.capture;

import android.graphics.Bitmap;

import model.CaptureParams;

import org.jetbrains.annotations.NotNull;

public final class BitmapTask implements Runnable {
    public final ScreenCapturer owner;
    public final Bitmap bitmap;
    public final CaptureParams params;

    public BitmapTask(@NotNull ScreenCapturer owner, @NotNull Bitmap bitmap, @NotNull CaptureParams params) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.params = params;
    }

    @Override
    public final void run() {
        ScreenCapturer.CaptureListener.forwardBitmap(this.owner, this.bitmap, this.params);
    }
}
