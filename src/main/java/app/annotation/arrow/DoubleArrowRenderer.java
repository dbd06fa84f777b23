/*
 * Draws a straight arrow with a head at both ends and builds the touch area used to grab it.
 * drawShape sets headSize to three stroke widths and fills headPoints through computeHeadPoints.
 * It then draws the shaft between the two head bases and fills each head as a triangle.
 * buildTouchRegion does not depend on drawing: it places a handle circle just beyond each end and
 * turns the widened shaft into a Region.
 */
package app.annotation.arrow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import app.util.DisplayUtils;

public class DoubleArrowRenderer extends BaseArrowRenderer {
    /**
     * Half the tip angle: each wing sits 30 degrees off the shaft, which gives a 60-degree head.
     */
    public static final double headAngle = Math.toRadians(30);

    public float headSize;

    /**
     * Indexes 0 to 5 hold the end-head triangle (wing, tip, wing) and 6 to 7 its base midpoint.
     * Indexes 8 to 13 hold the start-head triangle and 14 to 15 its base midpoint. Both midpoints
     * are later moved inward to become the shaft ends.
     */
    public float[] headPoints = new float[16];
    public final Path headPath = new Path();
    public final RectF headBounds = new RectF();
    public final Region headRegion = new Region();

    @Override
    public void buildTouchRegion(Region touch, float[] line, Path border, Paint paint) {
        float lineLength = DisplayUtils.vectorLength(line[2] - line[0], line[3] - line[1]);

        int halfTouchSize = BaseArrowRenderer.handleRadius;
        // startAngle points from the end back toward the start, and endAngle points the other way.
        // Stepping lineLength plus the radius from the opposite endpoint therefore puts each
        // handle centre one radius past its own end. For a zero-length line both angles are 0, so
        // both handles share one centre.
        double startAngle = Math.atan2(line[1] - line[3], line[0] - line[2]);
        double endAngle = Math.atan2(line[3] - line[1], line[2] - line[0]);

        float startTouchX = (float) (line[2] + Math.cos(startAngle) * (lineLength + halfTouchSize));
        float startTouchY = (float) (line[3] + Math.sin(startAngle) * (lineLength + halfTouchSize));

        float endTouchX = (float) (line[0] + Math.cos(endAngle) * (lineLength + halfTouchSize));
        float endTouchY = (float) (line[1] + Math.sin(endAngle) * (lineLength + halfTouchSize));

        startHandlePath.rewind();
        startHandlePath.addCircle(startTouchX, startTouchY, halfTouchSize, Path.Direction.CW);
        startHandlePath.computeBounds(startHandleBounds, true);

        endHandlePath.rewind();
        endHandlePath.addCircle(endTouchX, endTouchY, halfTouchSize, Path.Direction.CW);
        endHandlePath.computeBounds(endHandleBounds, true);

        // The grab band is at least the handle radius on each side; for thick strokes it is twice
        // the stroke width, so a stroke of 20 gives 40 per side when that exceeds handleRadius.
        float halfStroke = Math.max(halfTouchSize, paint.getStrokeWidth() * 2);
        double perpAngle = Math.atan2(line[3] - line[1], line[2] - line[0]) + Math.PI / 2;

        double dx = Math.cos(perpAngle) * halfStroke;
        double dy = Math.sin(perpAngle) * halfStroke;

        float startX = line[0];
        float startY = line[1];
        float endX = line[2];
        float endY = line[3];

        bodyPath.rewind();
        bodyPath.moveTo((float) (startX + dx), (float) (startY + dy));
        bodyPath.lineTo((float) (endX + dx), (float) (endY + dy));
        bodyPath.lineTo((float) (endX - dx), (float) (endY - dy));
        bodyPath.lineTo((float) (startX - dx), (float) (startY - dy));
        bodyPath.close();

        // The body's bounding box, held in headBounds and headRegion, is the clip for setPath, so
        // the resulting region covers the whole quadrilateral.
        bodyPath.computeBounds(headBounds, true);
        int left = (int) Math.floor(headBounds.left);
        int top = (int) Math.floor(headBounds.top);
        int right = (int) Math.ceil(headBounds.right);
        int bottom = (int) Math.ceil(headBounds.bottom);
        headRegion.set(left, top, right, bottom);

        touch.setPath(bodyPath, headRegion);
    }

    @Override
    public void drawShape(Canvas canvas,
                     float[] line,
                     float[] startHead,
                     float[] endHead,
                     Path arrowPath,
                     Paint paint) {
        float strokeWidth = paint.getStrokeWidth();
        headSize = strokeWidth * 3;
        computeHeadPoints(line[0], line[1], line[2], line[3], strokeWidth);
        canvas.drawLine(headPoints[14], headPoints[15], headPoints[6], headPoints[7], paint);

        headPath.rewind();
        headPath.moveTo(headPoints[0], headPoints[1]);
        headPath.lineTo(headPoints[2], headPoints[3]);
        headPath.lineTo(headPoints[4], headPoints[5]);
        headPath.close();
        canvas.drawPath(headPath, paint);

        headPath.rewind();
        headPath.moveTo(headPoints[8], headPoints[9]);
        headPath.lineTo(headPoints[10], headPoints[11]);
        headPath.lineTo(headPoints[12], headPoints[13]);
        headPath.close();
        canvas.drawPath(headPath, paint);
    }

    @Override
    public boolean isLineShape() {
        return true;
    }

    public final void computeHeadPoints(float startX, float startY, float endX, float endY, float width) {
        // Example: a line from (0,0) to (100,0) with stroke 4 gives headSize 12. The end wings
        // land at (89.608, ±6) with base midpoint (89.608, 0), and the start wings at (10.392, ±6)
        // with midpoint (10.392, 0).
        double angle = Math.atan2(endY - startY, endX - startX);
        headPoints[2] = endX;
        headPoints[3] = endY;
        headPoints[0] = (float) (endX - headSize * Math.cos(angle - headAngle));
        headPoints[1] = (float) (endY - headSize * Math.sin(angle - headAngle));
        headPoints[4] = (float) (endX - headSize * Math.cos(angle + headAngle));
        headPoints[5] = (float) (endY - headSize * Math.sin(angle + headAngle));
        headPoints[6] = headPoints[4] + (headPoints[0] - headPoints[4]) / 2;
        headPoints[7] = headPoints[5] + (headPoints[1] - headPoints[5]) / 2;
        angle = Math.atan2(startY - endY, startX - endX);
        headPoints[10] = startX;
        headPoints[11] = startY;
        headPoints[8] = (float) (startX - headSize * Math.cos(angle - headAngle));
        headPoints[9] = (float) (startY - headSize * Math.sin(angle - headAngle));
        headPoints[12] = (float) (startX - headSize * Math.cos(angle + headAngle));
        headPoints[13] = (float) (startY - headSize * Math.sin(angle + headAngle));
        headPoints[14] = headPoints[12] + (headPoints[8] - headPoints[12]) / 2;
        headPoints[15] = headPoints[13] + (headPoints[9] - headPoints[13]) / 2;
        // Shorten the shaft at both ends by half the stroke width minus one.
        float dx = headPoints[6] - headPoints[14];
        // dist is the base-to-base length minus (width/2 - 1), and each midpoint is then placed
        // dist away from the other along the shaft. In the example, 79.216 - 1 = 78.216, which
        // gives shaft ends at x = 11.392 and x = 88.608.
        float dy = headPoints[7] - headPoints[15];
        float dist = DisplayUtils.vectorLength(dx, dy) - (width / 2 - 1);
        angle = Math.atan2(headPoints[15] - headPoints[7], headPoints[14] - headPoints[6]);
        double angleCW = Math.atan2(dy, dx);
        // The start midpoint is saved first because 14 and 15 are overwritten before the end
        // midpoint is computed from it.
        float tailMidX = headPoints[14];
        float tailMidY = headPoints[15];
        headPoints[14] = (float) (headPoints[6] + Math.cos(angle) * dist);
        headPoints[15] = (float) (headPoints[7] + Math.sin(angle) * dist);
        headPoints[6] = (float) (tailMidX + Math.cos(angleCW) * dist);
        headPoints[7] = (float) (tailMidY + Math.sin(angleCW) * dist);
    }
}
