/*
 * Oval annotation that keeps BaseShape's hit tests and handle drawing but replaces PointShape's
 * region and drawing. The touch region is the axis-aligned box of the two corner points, grown by
 * half the stroke width, while the oval fills the unpadded box.
 */
package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

public class OvalShape extends PointShape {

    public final RectF ovalBounds = new RectF();

    @Override
    public void buildRegion(Region region, float[] points, Path clip, Paint paint) {

        // Casts truncate toward zero, so fractional corners lose their fraction before the
        // half-stroke padding is added.
        int minX = (int) (points[0] < points[2] ? points[0] : points[2]);
        int minY = (int) (points[1] < points[3] ? points[1] : points[3]);
        int maxX = (int) (points[0] < points[2] ? points[2] : points[0]);
        int maxY = (int) (points[1] < points[3] ? points[3] : points[1]);

        float lineWidth = paint.getStrokeWidth() / 2;
        int x0 = (int) (minX - lineWidth);
        int y0 = (int) (minY - lineWidth);
        int x1 = (int) (maxX + lineWidth);
        int y1 = (int) (maxY + lineWidth);

        bodyPath.rewind();
        bodyPath.moveTo(x0, y0);
        bodyPath.lineTo(x1, y0);
        bodyPath.lineTo(x1, y1);
        bodyPath.lineTo(x0, y1);
        bodyPath.close();

        // The signs flip with the drag direction, so each handle sits just outside its own corner:
        // (10,10) to (50,40) with stroke 4 puts the start handle at (52,42) and the end handle at
        // (8,8).
        int x = (points[0] > points[2]) ? -1 : 1;
        int y = (points[1] > points[3]) ? -1 : 1;

        startHandlePath.rewind();
        startHandlePath.addCircle(points[2] + x * lineWidth, points[3] + y * lineWidth, handleRadius, Path.Direction.CW);
        startHandlePath.computeBounds(startHandleBounds, true);
        endHandlePath.rewind();
        endHandlePath.addCircle(points[0] - x * lineWidth, points[1] - y * lineWidth, handleRadius, Path.Direction.CW);
        endHandlePath.computeBounds(endHandleBounds, true);

        region.set(x0, y0, x1, y1);
    }

    @Override
    public void drawShape(Canvas canvas, float[] coords, float[] start, float[] end, Path path, Paint paint) {
        // The corners are sorted so drawOval always gets left ≤ right and top ≤ bottom, whichever
        // way the shape was dragged.
        float minX = coords[0] < coords[2] ? coords[0] : coords[2];
        float minY = coords[1] < coords[3] ? coords[1] : coords[3];
        float maxX = coords[0] < coords[2] ? coords[2] : coords[0];
        float maxY = coords[1] < coords[3] ? coords[3] : coords[1];

        ovalBounds.set(minX, minY, maxX, maxY);
        canvas.drawOval(ovalBounds, paint);
    }

}
