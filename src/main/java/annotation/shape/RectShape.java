/*
 * Handles a plain rectangle given by two opposite corners in points[0..3] in either order.
 * buildRegion builds a body path and hit region from the sorted edges plus a handle circle near
 * each corner, and drawShape draws the same sorted rectangle with the given paint.
 */
package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

public class RectShape extends BaseShape {

    @Override
    public void buildRegion(Region region, float[] points, Path path, Paint paint) {
        float shapeLeft = points[0] < points[2] ? points[0] : points[2];
        float shapeTop = points[1] < points[3] ? points[1] : points[3];
        float shapeRight = points[0] < points[2] ? points[2] : points[0];
        float shapeBottom = points[1] < points[3] ? points[3] : points[1];

        bodyPath.rewind();
        bodyPath.moveTo(shapeLeft, shapeTop);
        bodyPath.lineTo(shapeRight, shapeTop);
        bodyPath.lineTo(shapeRight, shapeBottom);
        bodyPath.lineTo(shapeLeft, shapeBottom);
        bodyPath.close();

        // Signs from the first corner to the second, used directly as a one-unit outward shift:
        // for (10,10)-(50,40) the start handle centre is (51,41) and the end handle centre (9,9).
        int dx = points[0] > points[2] ? -1 : 1;
        int dy = points[1] > points[3] ? -1 : 1;

        startHandlePath.rewind();
        startHandlePath.addCircle(points[2] + dx, points[3] + dy, handleRadius, Path.Direction.CW);
        startHandlePath.computeBounds(startHandleBounds, true);

        endHandlePath.rewind();
        endHandlePath.addCircle(points[0] - dx, points[1] - dy, handleRadius, Path.Direction.CW);
        endHandlePath.computeBounds(endHandleBounds, true);

        // Matches the body path but cast to int, so fractional edges truncate toward zero.
        region.set((int) shapeLeft,
                   (int) shapeTop,
                   (int) shapeRight,
                   (int) shapeBottom);
    }

    @Override
    public void drawShape(Canvas canvas, float[] points, float[] controlPoints, float[] mutablePoints, Path shapePath, Paint shapePaint) {
        float left = points[0] < points[2] ? points[0] : points[2];
        float top = points[1] < points[3] ? points[1] : points[3];
        float right = points[0] < points[2] ? points[2] : points[0];
        float bottom = points[1] < points[3] ? points[3] : points[1];

        canvas.drawRect(left,
                        top,
                        right,
                        bottom,
                        shapePaint);
    }

}
