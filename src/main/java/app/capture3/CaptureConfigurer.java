/*
 * Adapts a capture request to a Kotlin one-argument function. It keeps the delay, capture mode and
 * save target, and when invoked with a CaptureParams.Builder it passes all four to
 * ScreenCaptureService.configureCapture, which fills the builder.
 */
package app.capture3;

import app.capturemodel.CaptureCallback;
import app.capturemodel.CaptureParams;
import app.capturemodel.SaveTarget;
import kotlin.jvm.functions.Function1;

public final class CaptureConfigurer implements Function1 {
    public final int delayMs;
    public final CaptureCallback mode;
    public final SaveTarget saveTarget;

    public CaptureConfigurer(int delayMs, CaptureCallback mode, SaveTarget saveTarget) {
        this.delayMs = delayMs;
        this.mode = mode;
        this.saveTarget = saveTarget;
    }

    @Override
    public final Object invoke(Object paramsBuilder) {
        return ScreenCaptureService.configureCapture(delayMs, mode, saveTarget, (CaptureParams.Builder) paramsBuilder);
    }
}
