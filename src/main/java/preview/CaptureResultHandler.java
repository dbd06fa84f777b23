package preview;

import android.graphics.Rect;

import app.core.AppMiscUtil;
import capture.CaptureMode;
import capture.PreviewOptions;
import capture.ScreenOrientation;

/**
 * Decides the part of a captured frame that is kept: the bars the exclude setting names are cut,
 * unless the bubble's window saw that bar hidden when the capture was asked for.
 */
public final class CaptureResultHandler {
    private final CaptureMode mode;
    private final ScreenOrientation orientation;
    private final PreviewOptions previewOptions;

    public CaptureResultHandler(CaptureMode mode, ScreenOrientation orientation,
                                PreviewOptions previewOptions) {
        this.mode = mode;
        this.orientation = orientation;
        this.previewOptions = previewOptions != null ? previewOptions : new PreviewOptions(false, false);
    }

    /**
     * Returns the kept rect (left, top, right, bottom) inside origin for the display rotation.
     */
    public Rect calculate(Rect origin, int rotation) {
        Rect rect = AppMiscUtil.excludeBarsFromRect(new Rect(origin), rotation,
                ScreenOrientation.cropsStatusBar(orientation) && !previewOptions.isStatusBarHidden(),
                ScreenOrientation.cropsNavigationBar(orientation) && !previewOptions.isNavigationBarHidden());
        if (rect.equals(origin)) {
            return rect;
        }
        // excludeBarsFromRect gives left, top, width, height.
        return new Rect(rect.left, rect.top, rect.left + rect.right, rect.top + rect.bottom);
    }
}
