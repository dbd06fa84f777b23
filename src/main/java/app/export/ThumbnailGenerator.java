/*
 * Loads a stitch session's image through Glide, keeping its aspect ratio, sized to the screen
 * width in mode 1 and to the screen height in any other mode, and blocks for the result. When the
 * session has a last rect, that rect is mapped from crop-rect coordinates onto the loaded bitmap
 * and copied out as its own bitmap; otherwise the whole bitmap is returned. An interrupted wait
 * becomes a BitmapException, and running out of memory while cropping becomes a
 * MediaOperationException.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import app.capture2.StitchSession;
import app.main.AppContextHolder;
import app.resources.GlideAccess;
import app.resources.AppRequestManager;
import app.util.DisplayUtils;
import app.util.MediaOperationException;

import java.util.concurrent.Future;

public class ThumbnailGenerator extends Transformation2<StitchSession, Bitmap> {
    public final AppRequestManager requestManager;
    public final int mode;
    public final int screenWidth;
    public final int screenHeight;

    public ThumbnailGenerator(int mode) {
        this.mode = mode;
        // Screen size is captured once, at construction.
        this.screenWidth = DisplayUtils.getScreenWidth();
        this.screenHeight = DisplayUtils.getScreenHeight();
        Context appContext = AppContextHolder.getAppContext();
        this.requestManager = GlideAccess.with(appContext);
    }

    @Override
    public Bitmap apply(StitchSession session) throws Exception {
        float ratio = session.getImageWidth() / (float) session.getImageHeight();
        int width;
        int height;
        // Example: a 1000x4000 image has ratio 0.25; on a 1080-wide screen mode 1 asks for
        // 1080x4320, while other modes on a 2400-tall screen ask for 600x2400.
        if (this.mode == 1) {
            width = screenWidth;
            height = Math.round(width / ratio);
        } else {
            height = screenHeight;
            width = Math.round(height * ratio);
        }

        Future<Bitmap> future = requestManager.asBitmap()
                .load(session.getUri())
                .dontTransform()
                .submit(width, height);
        Bitmap bitmap;
        try {
            bitmap = future.get();
        } catch (InterruptedException e) {
            throw new BitmapException();
        }
        if (bitmap != null) {
            Rect cropRect = session.getCropRect();
            Rect lastRect = session.getLastRect();
            if (lastRect != null) {
                float w = cropRect.width();
                float h = cropRect.height();
                // Maps crop-rect space to bitmap space; e.g. a 1000x4000 crop rect onto a
                // 1080x4320 bitmap gives 1.08 both ways, so last rect (0,1000,1000,2000) becomes
                // (0,1080,1080,2160).
                float scaleX = bitmap.getWidth() / w;
                float scaleY = bitmap.getHeight() / h;
                Matrix matrix1 = new Matrix();
                matrix1.postScale(scaleX, scaleY);
                RectF rectF = new RectF(lastRect);
                matrix1.mapRect(rectF);
                matrix1 = new Matrix();
                // Shifts the mapped rect's corner to the origin, so drawing into a bitmap of that
                // rect's size copies just that region; fractional sizes are truncated.
                matrix1.postTranslate(-rectF.left, -rectF.top);
                try {
                    Bitmap target = Bitmap.createBitmap((int) rectF.width(),
                            (int) rectF.height(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(target);
                    canvas.drawBitmap(bitmap, matrix1, null);
                    return target;
                } catch (OutOfMemoryError e) {
                    String message = String.format("require size: %sx%s\n", rectF.width(),
                            rectF.height()) + e.getMessage();
                    throw new MediaOperationException(message);
                }
            }
        }
        return bitmap;
    }
}
