/*
 * Static wrapper that removes the given path from a canvas's clip region.
 */
package app.cropimage;

import android.graphics.Canvas;
import android.graphics.Path;

public final class CanvasPathClipKt {
    public static boolean clipOutPath(Canvas canvas, Path path) {
        return canvas.clipOutPath(path);
    }
}
