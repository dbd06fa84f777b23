/*
 * One committed move of a DrawView, kept as a child view so that the children form the drawing's
 * history. The move is stored in content space (its committed arrays and backup path, mapped back
 * through the parent's inverse supplementary matrix) and drawn under the parent's supplementary
 * matrix, so it follows zoom and pan. A checked view shows the shape's handles; a touch on the end
 * handle removes the move the undoable way, a touch on the body selects it.
 */
package drawing;

import android.graphics.BlurMaskFilter;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Region;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import annotation.shape.Shape;
import app.gesture.MatrixListener;

public class DrawMoveView extends View implements Checkable, MatrixListener {

    public final DrawView drawView;
    public final DrawMove drawMove;
    public final Region touchRegion = new Region();
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float[] touchPoint = new float[2];
    public boolean checked;

    public DrawMoveView(DrawView drawView, DrawMove drawMove) {
        super(drawView.getContext());
        this.drawView = drawView;
        this.drawMove = drawMove;
        // The move arrives in view space; it is kept in content space from here on.
        drawMove.applyMatrix(drawView.getInvertSuppMatrix(), true);
        drawMove.normalizeShape(true);
        handlePaint.setColor(0xFFFFFFFF);
        handlePaint.setStrokeWidth(2f);
        setWillNotDraw(false);
    }

    public DrawMove getDrawMove() {
        return drawMove;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Shape shape = drawMove.getShape();
        if (shape == null) {
            return;
        }
        canvas.save();
        canvas.concat(drawView.getSuppMatrix());
        shape.drawShape(canvas, drawMove.getCommittedPoints(), drawMove.getOriginCommitted(),
                drawMove.getMappedCommitted(), drawMove.getBackupPath(), drawMove.getPaint());
        if (checked && shape.isSelectable()) {
            shape.buildRegion(touchRegion, drawMove.getCommittedPoints(), drawMove.getBackupPath(), drawMove.getPaint());
            shape.drawHandles(canvas, handlePaint, drawMove.getCommittedPoints());
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Shape shape = drawMove.getShape();
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || shape == null || !shape.isSelectable()) {
            return false;
        }
        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();
        drawView.getInvertSuppMatrix().mapPoints(touchPoint);
        float x = touchPoint[0], y = touchPoint[1];
        shape.buildRegion(touchRegion, drawMove.getCommittedPoints(), drawMove.getBackupPath(), drawMove.getPaint());
        if (checked && shape.hasHandles() && shape.hitEnd(x, y)) {
            // the end handle carries the close icon
            drawView.moveToRedo(this);
            return true;
        }
        if (touchRegion.contains((int) x, (int) y) || shape.hitBody(x, y, drawMove.getCommittedPoints())) {
            drawView.bringChildToFront(this);
            setChecked(true);
            return true;
        }
        return false;
    }

    /**
     * Moves the move by a distance given in view pixels.
     */
    public void offsetBy(float dx, float dy) {
        float[] vector = {dx, dy};
        drawView.getInvertSuppMatrix().mapVectors(vector);
        Matrix matrix = new Matrix();
        matrix.setTranslate(vector[0], vector[1]);
        drawMove.getBackupPath().transform(matrix);
        matrix.mapPoints(drawMove.getCommittedPoints());
        matrix.mapPoints(drawMove.getOriginCommitted());
        matrix.mapPoints(drawMove.getMappedCommitted());
        invalidate();
    }

    public void setDrawShader(BitmapShader shader) {
        drawMove.getPaint().setShader(shader);
        invalidate();
    }

    public void setBlurRadius(int blurRadius) {
        drawMove.getPaint().setMaskFilter(blurRadius > 0
                ? new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL) : null);
        invalidate();
    }

    public void setDrawAlpha(int alpha) {
        drawMove.getPaint().setAlpha(alpha);
        invalidate();
    }

    public void setDrawColor(int color) {
        // the colour keeps the move's alpha
        int alpha = drawMove.getPaint().getAlpha();
        drawMove.getPaint().setColor(color);
        drawMove.getPaint().setAlpha(alpha);
        invalidate();
    }

    public void setDrawWidth(float width) {
        drawMove.getPaint().setStrokeWidth(width);
        invalidate();
    }

    @Override
    public void onMatrixChanged(Matrix minimumMatrix, Matrix matrix, RectF rectF) {
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
