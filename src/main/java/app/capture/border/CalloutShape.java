/*
 * Callout border: the text box is padded by the offsets and filled with the background colour, and
 * a bent leader line runs from the middle of one side to an anchor dot. A positive horizontal
 * direction puts the line on the right. computeBorder widens borderRectF so the line and the dot
 * fit, and stores the box and the anchor for drawBorder.
 */
package app.capture.border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.util.DisplayUtils;

import org.jetbrains.annotations.NotNull;

public final class CalloutShape extends TextBorder {
    public final float arrowLength;
    public final float halfArrowLength;
    public final float cornerRadius;
    /**
     * Padded text box alone, without the leader line area; only this is filled with the
     * background.
     */
    public final RectF fillRect;
    public float anchorX;
    public float anchorY;

    public CalloutShape() {
        // stroke, fit text to the box, ratio handle, width handle
        super(true, false, true, true);
        this.arrowLength = DisplayUtils.dpToPx(40.0F);
        this.halfArrowLength = this.arrowLength / (float)2;
        this.cornerRadius = DisplayUtils.dpToPx(4.0F);
        this.fillRect = new RectF();
    }

    @Override
    public void computeBorder(@NotNull RectF borderRectF, @NotNull Path borderPath, float strokeWidth, float offsetX, float offsetY, int dirHorizontal, int dirVertical) {
        borderRectF.inset((float) -offsetX, (float) -offsetY);
        this.fillRect.set(borderRectF);
        // Math.max selects the right edge for a positive direction and the left edge otherwise.
        float anchorXBase = borderRectF.left + (float)Math.max(0, dirHorizontal) * borderRectF.width();
        float anchorYBase = borderRectF.top + borderRectF.height() / (float)2;
        float endX = anchorXBase + this.arrowLength * (float)dirHorizontal;
        // A positive dirVertical moves the tip up, since screen y grows downward.
        float endY = anchorYBase - (float)dirVertical * this.halfArrowLength;
        if (dirHorizontal < 0) {
            borderRectF.left -= this.arrowLength + this.cornerRadius + strokeWidth / (float)2;
        } else {
            borderRectF.right += this.arrowLength + this.cornerRadius + strokeWidth / (float)2;
        }

        if (dirVertical < 0) {
            // The rect grows only when half the arrow is taller than half the box. Example: if
            // arrowLength is 80 px and the box is 50 px tall, the bottom moves down by max(0, 40 -
            // 25) = 15 px plus offsetY.
            borderRectF.bottom += (float)Math.max(0.0F, this.halfArrowLength - borderRectF.height() / (float)2) + offsetY;
        } else {
            borderRectF.top -= (float)Math.max(0.0F, this.halfArrowLength - borderRectF.height() / (float)2) + offsetY;
        }

        borderPath.rewind();
        borderPath.moveTo(anchorXBase, anchorYBase);
        borderPath.lineTo(anchorXBase + this.arrowLength / (float)2 * (float)dirHorizontal, anchorYBase);
        borderPath.lineTo(endX, endY);
        this.anchorX = endX;
        this.anchorY = endY;
    }

    @Override
    public void computeBounds(int width, int height, @NotNull RectF textRectF) {
        // The arrow length, truncated to int, is taken off the height before the base class sizes
        // the text rect.
        super.computeBounds(width, height - (int)this.arrowLength, textRectF);
    }

    @Override
    public void drawBorder(@NotNull Canvas canvas, @NotNull Path borderPath, @NotNull RectF borderRectF, @NotNull Paint borderPaint, @NotNull Paint bgPaint) {
        if (bgPaint.getColor() != 0 && !this.fillRect.isEmpty()) {
            canvas.drawRect(this.fillRect, bgPaint);
        }

        canvas.drawPath(borderPath, borderPaint);
        // The fields are zero before computeBorder runs, so the dot is skipped then. It is also
        // skipped when the anchor lands exactly on x or y 0.
        if ((double)this.anchorX == 0.0) {
            return;
        }

        if ((double)this.anchorY == 0.0) {
            return;
        }

        borderPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.anchorX, this.anchorY, this.cornerRadius + borderPaint.getStrokeWidth() / (float)2, borderPaint);
        borderPaint.setStyle(Paint.Style.STROKE);
    }
}
