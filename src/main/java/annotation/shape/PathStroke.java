/*
 * Draws a ready-made path with the given paint and refuses selection, moving and handles; no point
 * data is read.
 */
package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

public class PathStroke extends BaseShape {
    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    @Override
    public boolean hasHandles() {
        return false;
    }

    /**
     * Empty, so neither the passed region nor any body or handle path is rebuilt.
     */
    @Override
    public void buildRegion(Region region, float[] points, Path path, Paint paint) {

    }

    @Override
    public void drawShape(Canvas canvas, float[] points, float[] controlPoints, float[] mutablePoints, Path shapePath, Paint shapePaint) {
        // Geometry comes only from shapePath.
        canvas.drawPath(shapePath, shapePaint);
    }

}
