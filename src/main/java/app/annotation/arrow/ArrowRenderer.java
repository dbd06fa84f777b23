/*
 * Draws a single-headed arrow and builds the touch area used to grab it. drawShape sets headSize
 * to three stroke widths and lets computeHeadPoints fill arrowPoints. It then draws the shaft from
 * the start point to the head base and fills the head triangle at the end. buildTouchRegion works
 * the same way as in the double-headed renderer: a handle circle one radius past each end, plus a
 * widened band around the line stored as a Region.
 */
package app.annotation.arrow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import app.util.DisplayUtils;

public class ArrowRenderer extends BaseArrowRenderer {
    public static final double headAngle = Math.toRadians(30);

    public float headSize;

    /**
     * Indexes 0 to 5 hold the head triangle (wing, tip, wing), and 6 to 7 hold the head base
     * midpoint, which becomes the shaft end.
     */
    public float[] arrowPoints = new float[8];
    public final Path headPath = new Path();
    public final RectF headBounds = new RectF();
    public final Region headRegion = new Region();

    private void computeHeadPoints(float startX, float startY, float endX, float endY, float width) {
        // Example: a line from (0,0) to (100,0) with stroke 4 gives headSize 12, wings at (89.608,
        // ±6) and base midpoint (89.608, 0).
        double angle = Math.atan2(endY - startY, endX - startX);
        arrowPoints[2] = endX;
        arrowPoints[3] = endY;
        arrowPoints[0] = (float) (endX - headSize * Math.cos(angle - headAngle));
        arrowPoints[1] = (float) (endY - headSize * Math.sin(angle - headAngle));
        arrowPoints[4] = (float) (endX - headSize * Math.cos(angle + headAngle));
        arrowPoints[5] = (float) (endY - headSize * Math.sin(angle + headAngle));

        arrowPoints[6] = arrowPoints[4] + (arrowPoints[0] - arrowPoints[4]) / 2;
        arrowPoints[7] = arrowPoints[5] + (arrowPoints[1] - arrowPoints[5]) / 2;

        // Shorten the shaft at the head end by half the stroke width minus one.
        float dx = arrowPoints[6] - startX;
        // length is the distance from the start to the base midpoint minus (width/2 - 1), and the
        // shaft end is placed that far from the start in the same direction; in the example,
        // 89.608 - 1 ends the shaft at x = 88.608.
        float dy = arrowPoints[7] - startY;
        float length = DisplayUtils.vectorLength(dx, dy) - (width / 2 - 1);

        double angleCCW = Math.atan2(arrowPoints[7] - startY, arrowPoints[6] - startX);
        arrowPoints[6] = (float) (startX + Math.cos(angleCCW) * length);
        arrowPoints[7] = (float) (startY + Math.sin(angleCCW) * length);
    }

    @Override
    public void buildTouchRegion(Region touch, float[] line, Path arrowPath, Paint paint) {
        float lineLength = DisplayUtils.vectorLength(line[2] - line[0], line[3] - line[1]);

        int halfTouchSize = BaseArrowRenderer.handleRadius;
        // Each handle centre lands one radius beyond its own endpoint, found by stepping
        // lineLength plus the radius from the opposite end. A zero-length line puts both centres
        // at the same point.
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

        // Half-width of the grab band: the handle radius, or twice the stroke width when that is
        // larger.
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

        // The body's bounding box is the clip for setPath, so the region keeps the whole band.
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
                     Path headPath,
                     Paint paint) {
        float strokeWidth = paint.getStrokeWidth();
        // headSize is recomputed on every draw, so a change in stroke width resizes the head; it
        // must be set before computeHeadPoints runs.
        headSize = strokeWidth * 3;
        computeHeadPoints(line[0], line[1], line[2], line[3], strokeWidth);
        canvas.drawLine(line[0], line[1], arrowPoints[6], arrowPoints[7], paint);

        this.headPath.rewind();
        this.headPath.moveTo(arrowPoints[0], arrowPoints[1]);
        this.headPath.lineTo(arrowPoints[2], arrowPoints[3]);
        this.headPath.lineTo(arrowPoints[4], arrowPoints[5]);
        this.headPath.close();
        canvas.drawPath(this.headPath, paint);
    }

    @Override
    public boolean isLineShape() {
        return true;
    }
}
