package overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import app.crop.CropImageLayout;
import app.widget2.TransformBitmapShader;
import draw.DrawMode;
import draw.DrawMove;
import draw.DrawView;
import draw.PaintMode;
import image.crop.CropState;

import java.util.List;

/**
 * Freehand drawing tool. While it is active, a DrawView takes the input. commitMoves keeps the
 * moves together with the inverse of the image base matrix, so they can be redrawn under any later
 * image matrix.
 */
public class DrawTool extends BaseLayer implements View.OnLayoutChangeListener {

  public final DrawView drawView;

  public List<DrawMove> drawMoves;
  
  public final Matrix inverseMatrix = new Matrix();
  public final Matrix tempMatrix = new Matrix();

  public DrawTool(CropImageLayout editor) {
    super(editor);
    drawView = new DrawView(editor.getContext());
  }

  private void drawContent(Canvas canvas, DrawMove move, Matrix matrix, Bitmap mosaicBitmap) {
    Paint paint = move.getPaint();
    Shader shader = paint != null ? paint.getShader() : null;

    if (mosaicBitmap != null && shader != null &&
            (move.getPaintMode() == PaintMode.ERASER || move.getDrawMode() == DrawMode.MAGNIFY)) {
      // eraser and magnifier moves sample the source bitmap mapped back through the inverse matrix
      paint = new Paint(paint);
      // The paint is a copy, so the move's own shader is left untouched. The inverse of the canvas
      // transform aligns the bitmap with the untransformed canvas coordinates. If the matrix
      // cannot be inverted, invMat stays identity.
      Matrix invMat = new Matrix();
      matrix.invert(invMat);
      shader = new TransformBitmapShader(mosaicBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      shader.setLocalMatrix(invMat);
      paint.setShader(shader);
    }

    move.getShape().draw(canvas, move.getPath(),
            move.getStartPoint(), move.getEndPoint(), move.getStrokeWidth(), paint);
  }

  private void drawMoves(Canvas canvas, Matrix matrix, Bitmap mosaicBitmap) {
    // drawMoves stays null until the first non-empty commit.
    for (DrawMove move : drawMoves) {
      drawContent(canvas, move, matrix, mosaicBitmap);
    }
  }

  /**
   * The result is the stored inverse followed by currentMatrix; a null currentMatrix yields the
   * inverse alone. The shared tempMatrix is returned and is overwritten on every call.
   */
  private Matrix getTransformedMatrix(Matrix currentMatrix) {
    tempMatrix.set(inverseMatrix);
    if (currentMatrix != null) {
      tempMatrix.postConcat(currentMatrix);
    }
    return tempMatrix;
  }

  private void updateInverseMatrix() {
    inverseMatrix.set(editor.getImageBaseInverseMatrix());
  }

  @Override
  public void drawContent(Canvas canvas, Matrix matrix, RectF clipRect, CropState cropData, Bitmap bitmap) {
    canvas.save();
    if (cropData != null) {
      cropData.shape.clip(clipRect, canvas);
    } else {
      if (clipRect != null) canvas.clipRect(clipRect);
    }
    matrix = getTransformedMatrix(matrix);
    canvas.concat(matrix);
    drawMoves(canvas, matrix, bitmap);
    canvas.restore();
  }

  @Override
  public void setActive(boolean active) {
    super.setActive(active);
    if (active) {
      // The view is reset and detached before being added, so it starts empty and is attached only
      // once.
      drawView.reset();
      editor.removeView(drawView);
      editor.addView(drawView);
      editor.addOnLayoutChangeListener(this);
      editor.setOnMatrixChangeListener(drawView);
    } else {
      editor.setOnMatrixChangeListener(null);
      editor.removeView(drawView);
      editor.removeOnLayoutChangeListener(this);
    }
  }

  /**
   * The matrix listener is detached in every case. Only a non-empty list replaces drawMoves and
   * adds an operation, and the inverse matrix is captured at that same moment.
   */
  public void commitMoves() {
    List<DrawMove> newMoves;

    editor.setOnMatrixChangeListener(null);
    newMoves = drawView.getDrawMoves();
    if (newMoves != null && !newMoves.isEmpty()) {
      updateInverseMatrix();
      drawMoves = newMoves;
      editor.addOperation(this);
    }
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // Identical bounds mean no real relayout, so the matrices are left alone.
    if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) {
      return;
    }
    drawView.updateMatrix(editor.getBaseMatrix(), editor.getSuppMatrix());
  }

  //------------------------------------------------------
  //--------------------- spec getter --------------------
  //------------------------------------------------------

  public boolean canUndo() {
    return drawView.canUndo();
  }

  public boolean canRedo() {
    return drawView.canRedo();
  }

  public boolean canErase() {
    return drawView.canErase();
  }

  public boolean hasPendingMoves() {
    return drawView.hasPendingMoves();
  }

  public void setBrushSize(int size) {
    drawView.setBrushSize(size);
  }

  public void setEraserSize(int size) {
    drawView.setEraserSize(size);
  }

  public void resetBrush() {
    drawView.endMove();
    drawView.setPaintMode(PaintMode.ERASER);
    drawView.setDrawMode(DrawMode.PEN);
  }

  public void setBrushTexture(Bitmap bitmap) {
    Shader drawShader;

    if (bitmap != null) {
      drawShader = new TransformBitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      drawView.setShader(drawShader);
    }
    // The matrices are pushed even when the bitmap is null, so an existing texture still gets the
    // current transform.
    drawView.updateMatrix(editor.getBaseMatrix(), editor.getSuppMatrix());
  }

  public void setBrushMode(DrawMode drawMode) {
    drawView.endMove();
    drawView.setPaintMode(PaintMode.DRAW);
    drawView.setDrawMode(drawMode);
  }

  public void setBrushAlpha(int alpha) {
    drawView.setStrokeWidth(alpha);
  }

  public void setDrawListener(DrawView.OnDrawViewListener listener) {
    drawView.setOnDrawViewListener(listener);
  }

  public void flushDrawing() {
    drawView.flush();
  }

  public DrawView getDrawView() {
    return drawView;
  }

  public void clearMoves() {
    drawView.clearMoves();
  }
}
