/*
 * Draws a single horizontal line across the bounds at their vertical center by handing the
 * endpoints and a shared Paint to a Shape renderer under a 1.2x scale. The paint is set up once in
 * the constructor, and after that only its color changes, through setTint; alpha and color filter
 * requests are ignored.
 */
package app.widget2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import annotation.shape.Shape;

public class LineDrawable extends Drawable {
    public final Shape renderer;
    public final Paint paint;
    // x0, y0, x1, y1
    public final float[] points;

    public LineDrawable(Shape renderer, int color, boolean erased) {
        this.renderer = renderer;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(5f);

        // Erased mode fills with square caps; otherwise a 5px round-capped stroke is used.
        if (erased) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeCap(Paint.Cap.SQUARE);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        // Reused endpoint buffer, overwritten on every draw from the current bounds, so a bounds
        // change needs no extra handling.
        points = new float[4];
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        final int start = bounds.left;
        final int end = bounds.right;
        final int vCenter = bounds.centerY();

        points[0] = start;
        points[1] = vCenter;
        points[2] = end;
        points[3] = vCenter;

        canvas.save();
        // Scaled 1.2 times about the bounds' center, e.g. a line from 0 to 100
        // pivoted at 50 spans -10 to 110.
        canvas.scale(1.2f, 1.2f, bounds.exactCenterX(), bounds.exactCenterY());
        renderer.drawShape(canvas, points, null, null, null, paint);

        // Restores the canvas so the 1.2x scale does not leak into later drawing.
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setTint(int tintColor) {
        this.paint.setColor(tintColor);
        this.invalidateSelf();
    }
}
