/*
 * Holds one sticker's drawable with a placement matrix and a separate flip matrix, and draws it by
 * applying both to a canvas. Placement grows through concatMatrix or is replaced by setMatrix.
 * getDisplayMatrix combines placement with an outer matrix. Flip state is kept as sign
 * multipliers. Each flip and each drawable swap rebuilds flipMatrix around the drawable's
 * intrinsic centre, so a flip mirrors the sticker in place before placement moves it.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public class StickerDrawable {

    public Drawable drawable;
    public final Matrix matrix;
    /**
     * Reused buffer: getDisplayMatrix returns this same instance, so a caller that keeps it sees
     * it overwritten on the next call.
     */
    public final Matrix displayMatrix;
    public final Matrix flipMatrix;
    /**
     * scaleX and scaleY are signs, 1 for normal and -1 for mirrored, and both start at 1.
     */
    public int scaleX;
    public int scaleY;
    public int alpha;

    public StickerDrawable(final Drawable drawable) {
        scaleX = 1;
        scaleY = 1;
        alpha = 255;
        this.matrix = new Matrix();
        this.displayMatrix = new Matrix();
        this.flipMatrix = new Matrix();
        this.drawable = drawable;
    }

    public void concatMatrix(final Matrix matrix) {
        this.matrix.postConcat(matrix);
    }

    public int getDrawableHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public int getDrawableWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    /**
     * The result is placement followed by the given matrix through postConcat, for example a
     * sticker's position and then a view zoom. A null argument yields placement alone.
     */
    public Matrix getDisplayMatrix(final Matrix matrix) {
        displayMatrix.set(this.matrix);
        if (matrix != null) {
            displayMatrix.postConcat(matrix);
        }
        return displayMatrix;
    }

    public void draw(final Canvas canvas) {
        drawWithMatrix(canvas, this.matrix);
    }

    /**
     * The flip matrix is concatenated last, so it acts on drawable coordinates first and placement
     * then moves the result. save and restore leave the canvas transform unchanged for later
     * drawing.
     */
    public void drawWithMatrix(Canvas canvas, Matrix matrix){
        canvas.save();
        canvas.concat(matrix);
        canvas.concat(flipMatrix);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        this.drawable.setAlpha(alpha);
    }

    /**
     * flipSign multiplies the stored sign, so -1 toggles it (1, then -1, then 1) and 1 keeps it.
     * The pivot is the integer half of the intrinsic size, for example width 101 gives a pivot of
     * 50.
     */
    public void flipHorizontally(int flipSign) {
        scaleX *= flipSign;
        flipMatrix.setScale(scaleX, scaleY, getDrawableWidth() / 2, getDrawableHeight() / 2);
    }

    public void flipVertically(int flipSign) {
        scaleY *= flipSign;
        flipMatrix.setScale(scaleX, scaleY, getDrawableWidth() / 2, getDrawableHeight() / 2);
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    /**
     * Reapplies the stored alpha and rebuilds the flip around the new drawable's size, so alpha
     * and flip carry over to the replacement.
     */
    public void setDrawable(Drawable stickerDrawable) {
        this.drawable = stickerDrawable;
        stickerDrawable.setAlpha(alpha);
        flipMatrix.setScale(scaleX, scaleY, getDrawableWidth() / 2, getDrawableHeight() / 2);
    }
}
