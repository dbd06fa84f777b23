/*
 * Turns a CaptureRequest into a bitmap of the requested width and height by drawing the request's
 * WebView into it, offset so that the capture range starts at the top of the bitmap.
 */
package renrelix;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.capture2.BitmapHolder;

import app.util.MediaOperationException;

import io.reactivex.functions.Function;

public class CaptureRenderer implements Function<CaptureRequest, BitmapHolder> {
    @Override
    public BitmapHolder apply(CaptureRequest request) throws Exception {
        try {
            Bitmap bitmap = Bitmap.createBitmap(request.width, request.height, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(bitmap);
            // Shifting by -top puts content row top at y=0. For example, top=800 and height=1200
            // fill the bitmap with content rows 800 to 2000.
            c.translate(0, -request.top);
            request.webView.drawForCapture(c);
            return new BitmapHolder(bitmap);
        } catch (OutOfMemoryError oom) {
            String msg = String.format("require size: %sx%s\n", request.width, request.height)
                    + oom.getMessage();
            throw new MediaOperationException(msg);
        }
    }
}
