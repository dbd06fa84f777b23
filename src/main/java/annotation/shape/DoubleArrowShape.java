package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import app.util.DisplayUtils;

/**
 * Draws a straight line with a head at both ends. points holds the first head (0..5) and its base
 * midpoint (6,7), then the second head (8..13) and its base midpoint (14,15).
 */
public class DoubleArrowShape extends BaseShape {

    public static final double HEAD_ANGLE = Math.toRadians(30.0);   // angle between the vector and the head
    public float[] points = new float[16];  // (x, y) pairs of the points to draw. Computed at the time of drawing
    public float headLength;  // length of head
    public final Path headPath = new Path();

    public final RectF bodyBounds = new RectF();
    public final Region bodyRegion = new Region();

    @Override
    public void buildRegion(Region region, float[] points, Path clip, Paint paint) {
        float len = DisplayUtils.vectorLength(points[2] - points[0], points[3] - points[1]);
        float handleRadius = BaseShape.handleRadius;

        // rotationTip points from the end back toward the start and rotationEnd from the start
        // toward the end. Each handle therefore sits one handle radius beyond the opposite
        // endpoint.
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

        // The hit band is at least a handle radius wide, so thin strokes can still be grabbed.
        // With a stroke of 8 it grows to 16.
        float halfThickness = Math.max(handleRadius, paint.getStrokeWidth() * 2);
        // Adding a quarter turn gives the direction normal to the line. Offsetting both endpoints
        // by it along that normal gives the four corners of the body rectangle.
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
        // The edges are rounded outward, so the clip covers the float bounds.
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
        // The head size scales with the stroke. A stroke of 4 gives heads 12 long.
        headLength = strokeWidth * 3;
        computeArrowPoints(coords[0], coords[1], coords[2], coords[3], strokeWidth);
        // The line runs between the two adjusted base midpoints, not between the raw coordinates.
        // This keeps the stroke from poking through the tips.
        canvas.drawLine(points[14], points[15], points[6], points[7], paint);
        headPath.rewind();
        headPath.moveTo(points[0], points[1]);
        headPath.lineTo(points[2], points[3]);
        headPath.lineTo(points[4], points[5]);
        headPath.close();
        canvas.drawPath(headPath, paint);
        headPath.rewind();
        headPath.moveTo(points[8], points[9]);
        headPath.lineTo(points[10], points[11]);
        headPath.lineTo(points[12], points[13]);
        headPath.close();
        canvas.drawPath(headPath, paint);
    }

    /**
     * @return returns true as it is always an arrow
     */
    @Override
    public boolean isArrow() {
        return true;
    }

    /**
     * Computes the points required to draw the arrow
     *
     * @param x1 x coordinate of the start of the line
     * @param y1 y coordinate of the start of the line
     * @param x2 x coordinate of the end of the line
     * @param y2 y coordinate of the end of the line
     */
    public final void computeArrowPoints(float x1, float y1, float x2, float y2, float strokeWidth) {
        // Each head's wings go back from the tip by headLength, at HEAD_ANGLE either side of the
        // line direction.
        double vector = Math.atan2(y2 - y1, x2 - x1);
        points[2] = x2;
        points[3] = y2;
        points[0] = (float) (x2 - headLength * Math.cos(vector - HEAD_ANGLE));
        points[1] = (float) (y2 - headLength * Math.sin(vector - HEAD_ANGLE));
        points[4] = (float) (x2 - headLength * Math.cos(vector + HEAD_ANGLE));
        points[5] = (float) (y2 - headLength * Math.sin(vector + HEAD_ANGLE));

        points[6] = points[4] + (points[0] - points[4]) / 2;
        points[7] = points[5] + (points[1] - points[5]) / 2;

        double vectorRev = Math.atan2(y1 - y2, x1 - x2);
        points[10] = x1;
        points[11] = y1;
        points[8] = (float) (x1 - headLength * Math.cos(vectorRev - HEAD_ANGLE));
        points[9] = (float) (y1 - headLength * Math.sin(vectorRev - HEAD_ANGLE));
        points[12] = (float) (x1 - headLength * Math.cos(vectorRev + HEAD_ANGLE));
        points[13] = (float) (y1 - headLength * Math.sin(vectorRev + HEAD_ANGLE));

        points[14] = points[12] + (points[8] - points[12]) / 2;
        points[15] = points[13] + (points[9] - points[13]) / 2;


        // The new line length is the midpoint-to-midpoint distance, less half the stroke, plus one
        // pixel of overlap. For example, a distance of 100 with a stroke of 6 gives 98.
        float gap = DisplayUtils.vectorLength(points[6] - points[14], points[7] - points[15]) - (strokeWidth / 2 - 1);
        double rotationTip = Math.atan2(points[15] - points[7], points[14] - points[6]);
        double rotationEnd = Math.atan2(points[7] - points[15], points[6] - points[14]);

        // both ends are moved from the midpoints as they were before this update
        float startMidX = points[14];
        float startMidY = points[15];
        // Each midpoint is rebuilt by measuring gap from the opposite one. This is why the old
        // second midpoint is saved before points 14 and 15 are overwritten.
        points[14] = (float) (points[6] + gap * Math.cos(rotationTip));
        points[15] = (float) (points[7] + gap * Math.sin(rotationTip));
        points[6] = (float) (startMidX + gap * Math.cos(rotationEnd));
        points[7] = (float) (startMidY + gap * Math.sin(rotationEnd));
    }

}
