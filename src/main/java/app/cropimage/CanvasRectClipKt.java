/*
 * Static wrapper that removes the given rectangle from a canvas's clip region.
 */
package app.cropimage;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class CanvasRectClipKt {
    public static boolean clipOutRect(Canvas canvas, RectF rect) {
        return canvas.clipOutRect(rect);
    }
}
