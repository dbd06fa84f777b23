/*
 * Pill-shaped border: the text rect grows by the offsets on each side and becomes a rounded
 * rectangle whose corner radius is half its height, so both ends are semicircles.
 */
package app.capture.border;

import android.graphics.Path;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

public final class CapsuleShape extends TextBorder {
    public CapsuleShape() {
        // stroke, fit text to the box, ratio handle, width handle
        super(true, false, false, true);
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
        // Example: a 40 px tall rect gets a 20 px corner radius.
        borderPath.addRoundRect(borderRectF, borderRectF.height() / (float)2, borderRectF.height() / (float)2, Path.Direction.CW);
    }
}
