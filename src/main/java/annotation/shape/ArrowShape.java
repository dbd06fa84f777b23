package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import app.util.DisplayUtils;

/**
 * Line with a single head at the end point. points holds the head triangle (0..5) and where the
 * line stops (6,7).
 */
public class ArrowShape extends BaseShape {

    public static final double HEAD_ANGLE = Math.toRadians(30.0);   // angle between the vector and the head
    public float[] points = new float[8];  // (x, y) pairs of the points to draw. Computed at the time of drawing
    public float headLength;  // length of head
    public final Path headPath = new Path();

    public final RectF bodyBounds = new RectF();
    public final Region bodyRegion = new Region();

    @Override
    public void buildRegion(Region region, float[] points, Path clip, Paint paint) {
        float len = DisplayUtils.vectorLength(points[2] - points[0], points[3] - points[1]);
        float handleRadius = BaseShape.handleRadius;

        // Each handle is placed one handle radius beyond the opposite endpoint. The end handle
        // sits past the start, and the start handle sits past the end.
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

        // The hit band is at least a handle radius wide, and wider for strokes thicker than half
        // of it.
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
        // The head length is three strokes, so a stroke of 5 gives a head 15 long.
        headLength = strokeWidth * 3;
        computeArrowPoints(coords[0], coords[1], coords[2], coords[3], strokeWidth);

        // The line starts at the raw start point and ends at the shortened point, so it meets the
        // head base.
        canvas.drawLine(coords[0], coords[1], points[6], points[7], paint);
        headPath.rewind();
        headPath.moveTo(points[0], points[1]);
        headPath.lineTo(points[2], points[3]);
        headPath.lineTo(points[4], points[5]);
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
    private void computeArrowPoints(float x1, float y1, float x2, float y2, float strokeWidth) {
        double vector = Math.atan2(y2 - y1, x2 - x1);
        points[2] = x2;
        points[3] = y2;
        points[0] = (float) (x2 - headLength * Math.cos(vector - HEAD_ANGLE));
        points[1] = (float) (y2 - headLength * Math.sin(vector - HEAD_ANGLE));
        points[4] = (float) (x2 - headLength * Math.cos(vector + HEAD_ANGLE));
        points[5] = (float) (y2 - headLength * Math.sin(vector + HEAD_ANGLE));

        // This is the midpoint of the head's base, halfway between the two wing points.
        points[6] = points[4] + (points[0] - points[4]) / 2;
        points[7] = points[5] + (points[1] - points[5]) / 2;

        // Fix the line to end at the middle of the arrow head
        float gap = DisplayUtils.vectorLength(points[6] - x1, points[7] - y1) - (strokeWidth / 2 - 1);
        double rotation = Math.atan2(points[7] - y1, points[6] - x1);
        points[6] = (float) (x1 + gap * Math.cos(rotation));
        points[7] = (float) (y1 + gap * Math.sin(rotation));
    }

}
