/*
 * Runnable carrying a capture result, its params and a timestamp for one capturer; run passes them
 * unchanged to ScreenCapturer.CaptureListener.handleCapturedFile, so that work happens on
 * whichever thread runs the task.
 */
package app.capture;

import model.CaptureParams;
import model.CaptureResult;

import org.jetbrains.annotations.NotNull;

public final class TimedTask implements Runnable {
    public final ScreenCapturer owner;
    public final CaptureResult source;
    public final CaptureParams params;
    public final long timestamp;

    public TimedTask(@NotNull ScreenCapturer owner, @NotNull CaptureResult source, @NotNull CaptureParams params, long timestamp) {
        this.owner = owner;
        this.source = source;
        this.params = params;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ScreenCapturer.CaptureListener.handleCapturedFile(this.owner, this.source, this.params, this.timestamp);
    }
}
