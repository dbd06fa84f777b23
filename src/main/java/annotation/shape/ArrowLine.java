/*
 * Builds the touch geometry for a straight arrow and draws its shaft. buildRegion turns the two
 * end points in points[0..3] into a rectangle around the segment, a circular handle just beyond
 * each end, and a hit region filled from that rectangle; drawShape only strokes the segment, and
 * isArrow reports true.
 */
package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import app.util.DisplayUtils;

public class ArrowLine extends BaseShape {
    /**
     * Scratch objects overwritten on each buildRegion call, so they hold only the most recent body
     * bounds and clip.
     */
    public final RectF bounds = new RectF();
    public final Region clipRegion = new Region();

    @Override
    public void buildRegion(Region region, float[] points, Path path, Paint paint) {
        // Segment length, used so each handle's distance from the opposite end is the full length
        // plus one radius.
        float startHandleOffset = DisplayUtils.vectorLength(points[2] - points[0], points[3] - points[1]);
        int endRadius = handleRadius;

        // angle points from the end back to the start and angle2 from the start to the end; for
        // equal end points both are atan2(0, 0) = 0, so both handles land one radius to the right
        // of that point.
        double angle = Math.atan2(points[1] - points[3], points[0] - points[2]);
        double angle2 = Math.atan2(points[3] - points[1], points[2] - points[0]);

        // The start handle sits one handle radius past the line's end point.
        float HandleOffset = (float) (startHandleOffset + endRadius);
        float h1x = (float) (points[0] + HandleOffset * Math.cos(angle2));
        float h1y = (float) (points[1] + HandleOffset * Math.sin(angle2));

        // The end handle sits one handle radius past the line's start point.
        float h2x = (float) (points[2] + HandleOffset * Math.cos(angle));
        float h2y = (float) (points[3] + HandleOffset * Math.sin(angle));

        endHandlePath.rewind();
        endHandlePath.addCircle(h2x, h2y, endRadius, Path.Direction.CW);
        endHandlePath.computeBounds(endHandleBounds, true);

        startHandlePath.rewind();
        startHandlePath.addCircle(h1x, h1y, endRadius, Path.Direction.CW);
        startHandlePath.computeBounds(startHandleBounds, true);

        // Half-width of the hit body: the handle radius, or twice the stroke width when that is
        // larger, so the body is never narrower than a handle.
        float strokeOffset = Math.max(endRadius, paint.getStrokeWidth() * 2f);
        double angle1 = Math.atan2(points[3] - points[1], points[2] - points[0]);
        // Turning the direction by 90 degrees gives the normal scaled to strokeOffset: for a
        // segment from (0,0) to (10,0) with radius 4 and stroke width 3, strokeOffset is 6, (ux,
        // uy) is (0, 6) and the body corners are (0,6), (10,6), (10,-6), (0,-6).
        angle1 = angle1 + Math.PI / 2;
        double ux = strokeOffset * Math.cos(angle1);
        double uy = strokeOffset * Math.sin(angle1);

        float x1 = points[0];
        float y1 = points[1];
        float x2 = points[2];
        float y2 = points[3];
        bodyPath.rewind();
        bodyPath.moveTo((float) (x1 + ux), (float) (y1 + uy));
        bodyPath.lineTo((float) (x2 + ux), (float) (y2 + uy));
        bodyPath.lineTo((float) (x2 - ux), (float) (y2 - uy));
        bodyPath.lineTo((float) (x1 - ux), (float) (y1 - uy));
        bodyPath.close();

        bodyPath.computeBounds(bounds, true);
        // Region.setPath keeps only the part of the path inside this clip, so the clip must cover
        // the path bounds. The edges are rounded outward.
        clipRegion.set((int) Math.floor(bounds.left),
                       (int) Math.floor(bounds.top),
                       (int) Math.ceil(bounds.right),
                       (int) Math.ceil(bounds.bottom));

        region.setPath(bodyPath, clipRegion);
    }

    @Override
    public void drawShape(Canvas canvas, float[] points, float[] controlPoints, float[] mutablePoints, Path shapePath, Paint shapePaint) {
        // Only the straight segment is drawn; the body and handle paths are not painted here.
        canvas.drawLine(points[0], points[1], points[2], points[3], shapePaint);
    }

    @Override
    public boolean isArrow() {
        return true;
    }

}
