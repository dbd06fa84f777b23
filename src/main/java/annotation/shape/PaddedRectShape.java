/*
 * Handles a rectangle whose touch body is grown by half the stroke width, so it covers the outer
 * edge of a stroke centred on the outline. The corners in points[0..3] may come in either order,
 * so both methods first sort them into left, top, right and bottom.
 */
package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

public class PaddedRectShape extends BaseShape {

    @Override
    public void buildRegion(Region region, float[] points, Path path, Paint paint) {
        float shapeLeft = points[0] < points[2] ? points[0] : points[2];
        float shapeTop = points[1] < points[3] ? points[1] : points[3];
        float shapeRight = points[0] < points[2] ? points[2] : points[0];
        float shapeBottom = points[1] < points[3] ? points[3] : points[1];

        float strokePadding = paint.getStrokeWidth() / 2f;

        bodyPath.rewind();
        bodyPath.moveTo(shapeLeft - strokePadding, shapeTop - strokePadding);
        bodyPath.lineTo(shapeRight + strokePadding, shapeTop - strokePadding);
        bodyPath.lineTo(shapeRight + strokePadding, shapeBottom + strokePadding);
        bodyPath.lineTo(shapeLeft - strokePadding, shapeBottom + strokePadding);
        bodyPath.close();

        // Signs pointing from the first corner towards the second; each handle is pushed
        // strokePadding further outward along them. For (10,10)-(50,40) with stroke width 4, the
        // start handle centre is (52,42) and the end handle centre (8,8). Equal coordinates count
        // as +1.
        int dx = points[0] > points[2] ? -1 : 1;
        int dy = points[1] > points[3] ? -1 : 1;

        startHandlePath.rewind();
        startHandlePath.addCircle(points[2] + (dx * strokePadding),
                                  points[3] + (dy * strokePadding),
                                  handleRadius,
                                  Path.Direction.CW);

        startHandlePath.computeBounds(startHandleBounds, true);

        endHandlePath.rewind();
        endHandlePath.addCircle(points[0] - (dx * strokePadding),
                                points[1] - (dy * strokePadding),
                                handleRadius,
                                Path.Direction.CW);

        endHandlePath.computeBounds(endHandleBounds, true);

        // The hit region uses the unpadded rectangle, with each float cast to int and so truncated
        // toward zero, e.g. 10.7 becomes 10.
        region.set((int) shapeLeft,
                   (int) shapeTop,
                   (int) shapeRight,
                   (int) shapeBottom);
    }

    @Override
    public void drawShape(Canvas canvas, float[] points, float[] controlPoints, float[] mutablePoints, Path shapePath, Paint shapePaint) {
        // Sorting again here lets corners given in any order draw the same rectangle that
        // buildRegion measured.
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
