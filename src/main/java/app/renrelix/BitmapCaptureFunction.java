/*
 * Renders a CaptureRequest's view region into a new bitmap and wraps it in a BitmapHolder, turning
 * allocation failure into MediaOperationException.
 */
package app.renrelix;

import app.util.MediaOperationException;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.capture2.BitmapHolder;

import io.reactivex.functions.Function;

public class BitmapCaptureFunction implements Function<CaptureRequest, BitmapHolder> {

    @Override
    public BitmapHolder apply(CaptureRequest request) throws MediaOperationException {
        try {
            // ARGB_8888 takes 4 bytes per pixel, so a 1080x20000 page needs about 86 MB in one
            // allocation.
            Bitmap bitmap = Bitmap.createBitmap(request.width, request.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Shift the canvas so drawing starts at the top of the requested area
            canvas.translate(0, -request.top);
            request.view.drawForCapture(canvas);
            return new BitmapHolder(bitmap);
        } catch (OutOfMemoryError e) {
            // The message starts with the requested size, for example "require size: 1080x20000",
            // followed by the error's own text.
            throw new MediaOperationException(String.format("require size: %sx%s\n", request.width, request.height) + e.getMessage());
        }
    }
}
