package app.capture.border

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

/**
 *
 * Abstract base class for text borders. Extend this class to create new types of borders.
 *
 */
abstract class TextBorder(
    shouldStroke: Boolean = true,
    shouldFill: Boolean = false,
    isBold: Boolean = false,
    isItalic: Boolean = false
) : TextBorderSpec, Cloneable {
    private val mShouldStroke = shouldStroke
    private val mShouldFill = shouldFill
    private val mBold = isBold
    private val mItalic = isItalic

    override fun fitsText(): Boolean {
        return mShouldFill
    }

    override fun hasRatioHandle(): Boolean {
        return mBold
    }

    override fun hasWidthHandle(): Boolean {
        return mItalic
    }

    override fun computeBounds(textLength: Int, width: Int, textRectF: RectF) {
        // Height is left at Int.MAX_VALUE so only the width bounds the text; subclasses needing a
        // real height must override this.
        textRectF.set(0f, 0f, width.toFloat(), Int.MAX_VALUE.toFloat())
    }

    override fun getStrokeWidth(strokeWidth: Int): Float {
        // The base border reserves no stroke width, whatever width is requested.
        return 0.0f
    }

    public override fun clone(): TextBorderSpec {
        // Object.clone makes a shallow copy; the flags are immutable booleans, so a copy shares no
        // mutable state.
        return super.clone() as TextBorderSpec
    }

    override fun copy(): TextBorderSpec {
        return clone()
    }

    /**
     * @param canvas      the canvas in which to draw
     * @param borderPath  the border path to draw
     * @param borderRectF the bounding rect of the border path
     * @param borderPaint the paint used to stroke the border
     * @param bgPaint     the background paint, drawn only when its color is non-zero
     */
    override fun drawBorder(canvas: Canvas, borderPath: Path, borderRectF: RectF,
        borderPaint: Paint, bgPaint: Paint) {
        // A color of 0 is fully transparent black, used as "no background"; any other color, even
        // with zero alpha in some channels, is drawn.
        if (bgPaint.color != 0) {
            canvas.drawPath(borderPath, bgPaint)
        }
        // The background is drawn first so the stroke stays on top of it; with mShouldStroke false
        // only the background is drawn.
        if (mShouldStroke) {
            canvas.drawPath(borderPath, borderPaint)
        }
    }
}
