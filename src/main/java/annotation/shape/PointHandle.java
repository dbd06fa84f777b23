/*
 * Draws and hit-tests a single point at points[0], points[1], shown as a filled dot inside a white
 * ring and, when far enough away, joined by a thin line to a control point. drawDot changes
 * strokePaint's alpha and its shader's local matrix for the duration of the call and puts both
 * back before returning.
 */
package annotation.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import app.util.DisplayUtils;

public class PointHandle extends PointShape {
    public final Paint ringPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Matrix shaderMatrix = new Matrix();
    public final Matrix scaledMatrix = new Matrix();
    public final Paint linePaint = new Paint();

    public PointHandle() {
        super();

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(DisplayUtils.dpToPx(2f));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        // With FILL style this stroke width does not affect drawing; it is only read as the dot's
        // radius.
        fillPaint.setStrokeWidth(DisplayUtils.dpToPx(5f));
    }

    @Override
    public boolean hitBody(float x, float y, float[] points) {
        // The touch area is a square around the point: with fill width 10, ring width 4 and
        // touchSlop 8 it reaches 22 units each way.
        float radius = fillPaint.getStrokeWidth() + ringPaint.getStrokeWidth();
        touchBounds.set(points[0], points[1], points[0], points[1]);
        touchBounds.inset(-radius - touchSlop, -radius - touchSlop);

        return touchBounds.contains(x, y);
    }

    @Override
    public void drawHandles(Canvas canvas, Paint strokePaint, float[] points) {
        super.drawHandles(canvas, strokePaint, points);

        canvas.drawCircle(points[0],
                          points[1],
                          fillPaint.getStrokeWidth(),
                          fillPaint);

        // A stroke is centred on its radius, so adding half the ring width puts the ring's inner
        // edge on the dot's edge.
        canvas.drawCircle(points[0],
                          points[1],
                          fillPaint.getStrokeWidth() + ringPaint.getStrokeWidth()/2f,
                          ringPaint);
    }

    @Override
    public boolean isMovable() {
        return true;
    }

    @Override
    public void drawDot(Canvas canvas, float[] points, float[] controlPoints, float width, Paint strokePaint) {
        int strokeColour = strokePaint.getColor();
        float strokeWidth = strokePaint.getStrokeWidth();
        linePaint.setColor(strokeColour);
        linePaint.setStrokeWidth(strokeWidth/2f);

        fillPaint.setColor(strokeColour);

        // Forces an opaque stroke; the setColor call at the end restores the original colour,
        // alpha included.
        strokePaint.setAlpha(255);
        Shader shader = strokePaint.getShader();

        if (shader != null) {
            // The original local matrix is kept in shaderMatrix and restored after drawing; the
            // copy is scaled 1.5 times about the control point and then moved onto the point, so
            // the pattern under the control point shows enlarged at the dot.
            shader.getLocalMatrix(shaderMatrix);
            scaledMatrix.set(shaderMatrix);
            scaledMatrix.postScale(1.5f, 1.5f, controlPoints[0], controlPoints[1]);
            scaledMatrix.postTranslate(points[0] - controlPoints[0], points[1] - controlPoints[1]);
            shader.setLocalMatrix(scaledMatrix);
        }

        // The connector appears only when the control point is more than width away on either
        // axis: with width 20 and the point at (100,100), a control at (130,105) gets a line, one
        // at (110,110) does not.
        if (Math.abs(controlPoints[0] - points[0]) > width ||
            Math.abs(controlPoints[1] - points[1]) > width) {

            linePaint.setStyle(Paint.Style.FILL);

            canvas.drawLine(points[0],
                            points[1],
                            controlPoints[0],
                            controlPoints[1],
                            linePaint);

            canvas.drawCircle(controlPoints[0],
                              controlPoints[1],
                              strokeWidth/2f,
                              linePaint);

            // Back to the STROKE style set in the constructor before linePaint is passed to
            // super.drawDot.
            linePaint.setStyle(Paint.Style.STROKE);
        }

        super.drawDot(canvas,
                      points,
                      controlPoints,
                      width,
                      strokePaint);

        super.drawDot(canvas,
                      points,
                      controlPoints,
                      width,
                      linePaint);


        if (shader != null) {
            shader.setLocalMatrix(shaderMatrix);
        }

        strokePaint.setColor(strokeColour);
    }

}
