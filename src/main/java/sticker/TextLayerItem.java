/*
 * Holds one text layer's paints, border path, bounds and transform, and draws the layer.
 * updateBounds has the border spec build the path around the text box and then widens the bounds
 * by the stroke. drawWithMatrix draws the border, then the optional outline layout, then the main
 * layout shifted down by offsetY, all under the given matrix. layout must be set before drawing or
 * before reading its size.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;

import app.capture.border.TextBorderSpec;
import app.util.DisplayUtils;

public class TextLayerItem {

    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public Matrix matrix = new Matrix();
    public Matrix drawMatrix = new Matrix();
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public Path path = new Path();
    public RectF bounds = new RectF();
    public RectF layoutBounds = new RectF();
    public TextBorderSpec renderer;
    public Layout layout;
    public Layout outlineLayout;
    public int viewWidth = 1;
    public int viewHeight = 1;
    public float offsetY;

    public TextLayerItem(TextBorderSpec.BorderType shapeType) {
        fillPaint.setColor(Color.TRANSPARENT);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Defaults are a transparent fill and a red stroke 2 dp wide.
        strokePaint.setStrokeWidth(DisplayUtils.dpToPx(2.0F));
        renderer = shapeType.createSpec();
    }

    public RectF updateBounds(float x, float y, float width, float height, float tx, float ty) {
        // RectF.set takes left, top, right and bottom, so width and height act as the right and
        // bottom edges here.
        bounds.set(x, y, width, height);
        // The path is computed from the unwidened box; the bounds are grown only afterwards.
        renderer.computeBorder(bounds, path, strokePaint.getStrokeWidth(), tx, ty, viewWidth, viewHeight);
        // A negative inset grows the rect on every side by the stroke width; e.g. a stroke of 4
        // turns (10, 10, 110, 60) into (6, 6, 114, 64).
        bounds.inset(- strokePaint.getStrokeWidth(), - strokePaint.getStrokeWidth());
        offsetY = renderer.getStrokeWidth(viewHeight);
        return bounds;
    }

    public RectF measureBounds(int maxWidth, int maxHeight) {
        renderer.computeBounds(maxWidth, maxHeight, layoutBounds);
        return layoutBounds;
    }

    public void concatMatrix(Matrix matrix) {
        this.matrix.postConcat(matrix);
    }

    public TextLayerItem copyFrom(TextLayerItem s) {
        fillPaint.set(s.fillPaint);
        strokePaint.set(s.strokePaint);
        // The spec is copied so the two layers do not share it; layout and outlineLayout are not
        // copied, so the target keeps its own.
        renderer = s.renderer.copy();
        strokePaint.set(s.strokePaint);
        path.set(s.path);
        bounds.set(s.bounds);
        layoutBounds.set(s.layoutBounds);
        viewWidth = s.viewWidth;
        viewHeight = s.viewHeight;
        offsetY = s.offsetY;
        matrix.set(s.matrix);
        drawMatrix.set(s.drawMatrix);
        return this;
    }

    /**
     * Takes the view's zoom out of matrix, so a layer handed to the text tool is placed relative to
     * the image's base position.
     */
    public void setInverseBaseMatrix(Matrix inverseBaseMatrix) {
        matrix.postConcat(inverseBaseMatrix);
    }

    public void setSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public int getFillAlpha() {
        return fillPaint.getAlpha();
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public int getStrokeWidth() {
        // Rounds to the nearest integer, e.g. a 2.6 px stroke reports 3.
        return Math.round(strokePaint.getStrokeWidth());
    }

    public int getHeight() {
        return layout.getHeight();
    }

    public int getLineCount() {
        return layout.getLineCount();
    }

    public TextBorderSpec getRenderer() {
        return renderer;
    }

    public int getWidth() {
        return layout.getWidth();
    }

    public Matrix getDrawMatrix(Matrix gsm) {
        // drawMatrix is reused, so the returned object is overwritten by the next call; gsm is
        // applied after the layer's own matrix.
        drawMatrix.set(matrix);
        if (gsm != null) {
            drawMatrix.postConcat(gsm);
        }
        return drawMatrix;
    }

    public void drawOn(Canvas canvas) {
        drawWithMatrix(canvas, matrix);
    }

    public void drawWithMatrix(Canvas canvas, Matrix matrix) {
        // save and restore keep the concat and the offset from leaking into later drawing on the
        // canvas.
        canvas.save();
        canvas.concat(matrix);
        renderer.drawBorder(canvas, path, bounds, strokePaint, fillPaint);
        if (outlineLayout != null) {
            outlineLayout.draw(canvas);
        }
        // Only the main layout is shifted by offsetY; the border and the outline are drawn before
        // the shift.
        if (offsetY > 0) {
            canvas.translate(0, offsetY);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    public void setFillAlpha(int fillAlpha) {
        fillPaint.setAlpha(fillAlpha);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
    }

    public void setStrokeWidth(int width) {
        strokePaint.setStrokeWidth(width);
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void setMatrix(Matrix m) {
        matrix.set(m);
    }

    public void setOutlineLayout(Layout outlineLayout) {
        this.outlineLayout = outlineLayout;
    }

    public void setRenderer(TextBorderSpec renderer) {
        this.renderer = renderer;
    }
}
