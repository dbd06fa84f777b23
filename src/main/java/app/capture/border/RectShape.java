/*
 * Plain rectangular border: the text rect grows by offsetX and offsetY on each side and its
 * outline becomes the path. strokeWidth and the directions are ignored.
 */
package app.capture.border;

import android.graphics.Path;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

public final class RectShape extends TextBorder {
    public RectShape() {
        // stroke, fit text to the box, ratio handle, width handle
        super(false, false, false, true);
    }

    @Override
    public void computeBorder(
            @NotNull RectF borderRectF,
            @NotNull Path borderPath,
            float strokeWidth,
            float offsetX,
            float offsetY,
            int dirHorizontal,
            int dirVertical
    ) {
        borderRectF.inset(-offsetX, -offsetY);
        borderPath.rewind();
        borderPath.addRect(borderRectF, Path.Direction.CW);
    }
}
