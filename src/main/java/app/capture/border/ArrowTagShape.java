/*
 * Arrow-tag border: a fixed vector outline that PathShape scales onto the text rect, plus a filled
 * dot inset from the end chosen by the horizontal direction. computeBorder must run before
 * drawBorder, because it sets the dot centre that drawBorder reads.
 */
package app.capture.border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.util.DisplayUtils;

import app.svg.SvgPathParser;

import org.jetbrains.annotations.NotNull;

public final class ArrowTagShape extends PathShape {
    public static final Companion companion = new Companion();

    public static final Path shapePath = SvgPathParser.parsePath("M22.15,12.2 C21.3245116,12.9213828 20.2840544,13.3502199 19.19,13.42 L1.6,13.42 C1.26,13.42 0.93,13.29 0.69,13.04 C0.449327978,12.8020371 0.312698369,12.4784407 0.31,12.14 L0.31,1.86 C0.31,1.51 0.45,1.19 0.69,0.95 C0.93,0.7 1.26,0.57 1.59,0.57 L19.2,0.57 C20.12,0.57 21.5,1.14 22.16,1.8 L26.44,6.08 C26.94,6.58 26.94,7.4 26.44,7.9 L22.16,12.18 L22.15,12.2 Z");

    /**
     * Dot radius: 5 dp converted to pixels once, at construction.
     */
    public final float circleRadius;
    public float circleX;
    public float circleY;

    public ArrowTagShape() {
        super(shapePath, 1.72f, 1.8f, 0.8f, 1f, 0.92f, 1f);
        this.circleRadius = DisplayUtils.dpToPx(5.0f);
    }

    @Override
    public void computeBorder(
            @NotNull RectF borderRectF,
            @NotNull Path borderPath,
            float strokeWidth,
            float offsetX,
            float offsetY,
            int dirHorizontal,
            int verticalX
    ) {
        super.computeBorder(borderRectF, borderPath, strokeWidth, offsetX, offsetY, dirHorizontal, verticalX);
        // After the super call, borderRectF holds the bounds of the scaled outline, so the 10%
        // inset is measured on the drawn shape. Example: with right edge 300, width 200, a 10 px
        // radius and a 4 px stroke, circleX = 300 - 20 - 10 - 2 = 268.
        float baseX = borderRectF.width() * 0.1f;
        if (dirHorizontal > 0) {
            this.circleX = borderRectF.right - baseX - circleRadius - strokeWidth / (float)2;
        } else {
            this.circleX = borderRectF.left + baseX + circleRadius + strokeWidth / (float)2;
        }
        this.circleY = borderRectF.top + borderRectF.height() * 0.5f;
    }

    @Override
    public void drawBorder(
            @NotNull Canvas canvas,
            @NotNull Path borderPath,
            @NotNull RectF borderRectF,
            @NotNull Paint borderPaint,
            @NotNull Paint bgPaint
    ) {
        super.drawBorder(canvas, borderPath, borderRectF, borderPaint, bgPaint);
        // The dot is filled in the border colour, with its radius grown by half the stroke width.
        // The paint is then set back to STROKE for later drawing.
        borderPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.circleX, this.circleY, this.circleRadius + borderPaint.getStrokeWidth() / (float)2, borderPaint);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
