/*
 * Runnable that defers an error report: it keeps the capturer, the params of the failed capture
 * and a tag string, and run hands all three unchanged to
 * ScreenCapturer.CaptureListener.forwardError.
 */
package app.capture;

import model.CaptureParams;

import org.jetbrains.annotations.NotNull;

public final class ErrorRunnable implements Runnable {
    public final ScreenCapturer owner;
    public final CaptureParams params;
    public final String tag;

    public ErrorRunnable(@NotNull ScreenCapturer owner, @NotNull CaptureParams params, @NotNull String tag) {
        this.owner = owner;
        this.params = params;
        this.tag = tag;
    }

    @Override
    public final void run() {
        ScreenCapturer.CaptureListener.forwardError(this.owner, this.params, this.tag);
    }
}
