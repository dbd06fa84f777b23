/*
 * Rounded-rectangle border: the text rect grows by the offsets on each side and becomes a path
 * with fixed corners. strokeWidth and the directions do not affect it.
 */
package app.capture.border;

import android.graphics.Path;
import android.graphics.RectF;

import app.util.DisplayUtils;

import org.jetbrains.annotations.NotNull;

public final class RoundRectShape extends TextBorder {
    /**
     * The corner radius is 4 dp in pixels, the same for every box size.
     */
    public final float cornerRadius = DisplayUtils.dpToPx(4.0F);

    public RoundRectShape() {
        // stroke, fit text to the box, ratio handle, width handle
        super(true, false, false, true);
    }

    @Override
    public void computeBorder(
            @NotNull RectF borderRectF, @NotNull Path borderPath, float strokeWidth, float offsetX, float offsetY, int dirHorizontal, int dirVertical
    ) {
        borderRectF.inset(-offsetX, -offsetY);
        borderPath.rewind();
        borderPath.addRoundRect(borderRectF, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
    }
}
