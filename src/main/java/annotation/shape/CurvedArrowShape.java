/*
 * Builds an arrow as one closed six-vertex polygon whose shaft tapers from a point at the start to
 * half the head's width. drawShape resets the head size from the stroke width, and
 * computeCurvePoints fills the points field, shrinking the head through clampLength when the
 * segment is short. buildRegion uses only its own points argument and writes the inherited handle
 * paths and body outline that BaseShape uses for hit tests and handle drawing.
 */
package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import app.util.DisplayUtils;

public class CurvedArrowShape extends BaseShape {

    public static final double HEAD_ANGLE = Math.toRadians(30.0);
    /**
     * Head side length and half-angle; drawShape sets both, and clampLength may scale them down
     * before computeCurvePoints reads them.
     */
    public float radius;
    public double angle;
    public float[] points = new float[12];  // (x, y) pairs of the points to draw. Computed at the time of drawing

    public final Path curvePath = new Path();

    public final RectF bodyBounds = new RectF();
    public final Region bodyRegion = new Region();

    /**
     * The points parameter shadows the field. The start handle lands one handle radius past the
     * end point, and the end handle one radius past the start point: start (0,0), end (100,0) and
     * radius 36 give centres (136,0) and (-36,0).
     */
    @Override
    public void buildRegion(Region region, float[] points, Path clip, Paint paint) {
        float len = DisplayUtils.vectorLength(points[2] - points[0], points[3] - points[1]);
        float handleRadius = BaseShape.handleRadius;

        double rotationTip = Math.atan2(points[1] - points[3], points[0] - points[2]);
        double rotationEnd = Math.atan2(points[3] - points[1], points[2] - points[0]);
        float endHandleCenterX = (float) (points[2] + Math.cos(rotationTip) * (len + handleRadius));
        float endHandleCenterY = (float) (points[3] + Math.sin(rotationTip) * (len + handleRadius));
        float startHandleCenterX = (float) (points[0] + Math.cos(rotationEnd) * (len + handleRadius));
        float startHandleCenterY = (float) (points[1] + Math.sin(rotationEnd) * (len + handleRadius));

        endHandlePath.rewind();
        endHandlePath.addCircle(endHandleCenterX, endHandleCenterY, handleRadius, Path.Direction.CW);
        endHandlePath.computeBounds(endHandleBounds, true);

        startHandlePath.rewind();
        startHandlePath.addCircle(startHandleCenterX, startHandleCenterY, handleRadius, Path.Direction.CW);
        startHandlePath.computeBounds(startHandleBounds, true);

        // The touch band reaches at least a handle radius on each side, offset perpendicular to
        // the segment; in that example it is the rectangle from (0,-36) to (100,36).
        float halfThickness = Math.max(handleRadius, paint.getStrokeWidth() * 2);
        double rotation = (Math.atan2(points[3] - points[1], points[2] - points[0])) + Math.PI / 2.0;
        double xOffset = halfThickness * Math.cos(rotation);
        double yOffset = halfThickness * Math.sin(rotation);
        double x0 = points[0];
        double y0 = points[1];
        double x1 = points[2];
        double y1 = points[3];

        bodyPath.rewind();
        bodyPath.moveTo((float) (x0 + xOffset), (float) (y0 + yOffset));
        bodyPath.lineTo((float) (x1 + xOffset), (float) (y1 + yOffset));
        bodyPath.lineTo((float) (x1 - xOffset), (float) (y1 - yOffset));
        bodyPath.lineTo((float) (x0 - xOffset), (float) (y0 - yOffset));
        bodyPath.close();
        bodyPath.computeBounds(bodyBounds, true);
        // The clip is the float bounds rounded outward, so setPath keeps the whole rotated band.
        bodyRegion.set((int) Math.floor(bodyBounds.left), (int) Math.floor(bodyBounds.top), (int) Math.ceil(bodyBounds.right), (int) Math.ceil(bodyBounds.bottom));
        region.setPath(bodyPath, bodyRegion);
    }

    /**
     * Contains the implementation to draw the shape
     *
     * @param canvas Canvas object to draw the shape
     * @param coords start and end coordinates (x0, y0, x1, y1) of the shape
     * @param paint  paint object that has the style for drawing
     */
    @Override
    public void drawShape(Canvas canvas, float[] coords, float[] start, float[] end, Path path, Paint paint) {
        float strokeWidth = paint.getStrokeWidth();
        // Reset on every draw because clampLength scales radius and angle in place; without this,
        // the head of a short arrow would shrink again on each redraw.
        angle = HEAD_ANGLE;
        radius = strokeWidth * 3;
        computeCurvePoints(coords[0], coords[1], coords[2], coords[3]);
        curvePath.rewind();
        curvePath.moveTo(points[0], points[1]);
        curvePath.lineTo(points[2], points[3]);
        curvePath.lineTo(points[4], points[5]);
        curvePath.lineTo(points[6], points[7]);
        curvePath.lineTo(points[8], points[9]);
        curvePath.lineTo(points[10], points[11]);
        curvePath.close();

        canvas.drawPath(curvePath, paint);
    }

    @Override
    public boolean isArrow() {
        return true;
    }

    public final void clampLength(float x, float y, float xEnd, float yEnd) {
        float length = (float) Math.sqrt(Math.pow((xEnd - x), 2) + Math.pow((yEnd - y), 2));

        // A segment shorter than the head shrinks both values by the same ratio: radius 30 on
        // length 15 gives radius 15 and angle 15°. A zero-length segment collapses the head onto
        // the tip.
        if (length < radius) {
            float ratio = length / radius;
            radius *= ratio;
            angle *= ratio;
        }
    }

    public final void computeCurvePoints(float x, float y, float xEnd, float yEnd) {
        points[0] = x;
        points[1] = y;
        points[6] = xEnd;
        points[7] = yEnd;

        double vector = angleOf(x, y, xEnd, yEnd);

        // Must run before the head corners below, which read radius and angle.
        clampLength(x, y, xEnd, yEnd);

        // With start (0,0), end (100,0), radius 30 and angle 30°, the corners fall at (74.02,-15)
        // and (74.02,15). points[2] becomes (74.02,7.5) and points[10] becomes (74.02,-7.5), so
        // the shaft meets the head at half its width.
        points[8] = (float) (xEnd - radius * Math.cos(angle + vector));
        points[9] = (float) (yEnd - radius * Math.sin(angle + vector));
        points[4] = (float) (xEnd - radius * Math.cos(vector - angle));
        points[5] = (float) (yEnd - radius * Math.sin(vector - angle));

        float midX = (points[4] + points[8]) / 2;
        float midY = (points[5] + points[9]) / 2;
        points[2] = (points[4] + midX) / 2;
        points[3] = (points[5] + midY) / 2;
        points[10] = (points[8] + midX) / 2;
        points[11] = (points[9] + midY) / 2;
    }

    /**
     * The result is in radians within [-π, π]; coincident points give 0.
     */
    public final double angleOf(float x, float y, float x2, float y2) {
        return Math.atan2(y2 - y, x2 - x);
    }

}
