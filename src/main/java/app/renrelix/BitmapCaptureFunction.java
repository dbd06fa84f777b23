/*
 * Renders a CaptureRequest's view region into a new bitmap and wraps it in a BitmapResult, turning
 * allocation failure into CaptureSizeException.
 */
package app.renrelix;

import common.CaptureSizeException;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import model.BitmapResult;

import io.reactivex.functions.Function;

public class BitmapCaptureFunction implements Function<CaptureRequest, BitmapResult> {

    @Override
    public BitmapResult apply(CaptureRequest request) throws CaptureSizeException {
        try {
            // ARGB_8888 takes 4 bytes per pixel, so a 1080x20000 page needs about 86 MB in one
            // allocation.
            Bitmap bitmap = Bitmap.createBitmap(request.width, request.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Shift the canvas so drawing starts at the top of the requested area
            canvas.translate(0, -request.top);
            request.view.drawTo(canvas);
            return new BitmapResult(bitmap);
        } catch (OutOfMemoryError e) {
            // The message starts with the requested size, for example "require size: 1080x20000",
            // followed by the error's own text.
            throw new CaptureSizeException(String.format("require size: %sx%s\n", request.width, request.height) + e.getMessage());
        }
    }
}
