package overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import app.crop.CropImageLayout;
import app.widget2.TransformBitmapShader;
import drawing.DrawMode;
import drawing.DrawMove;
import drawing.DrawTool;
import drawing.DrawView;
import image.crop.CropState;

import java.util.List;

/**
 * Freehand drawing tool. While it is active, a DrawView takes the input. commit keeps the
 * moves together with the inverse of the image base matrix, so they can be redrawn under any later
 * image matrix.
 */
public class SketchTool extends BaseLayer implements View.OnLayoutChangeListener {

  public final DrawView drawView;

  public List<DrawMove> drawMoves;

  public DrawView.OnDrawViewListener panel;
  
  public final Matrix inverseMatrix = new Matrix();
  public final Matrix tempMatrix = new Matrix();

  public SketchTool(CropImageLayout editor) {
    super(editor);
    drawView = new DrawView(editor.getContext());
    drawView.initDefaults();
  }

  private void drawContent(Canvas canvas, DrawMove move, Matrix matrix, Bitmap mosaicBitmap) {
    Paint paint = move.getPaint();
    Shader shader = paint != null ? paint.getShader() : null;

    if (mosaicBitmap != null && shader != null &&
            (move.getMode() == DrawMode.ERASER || move.getTool() == DrawTool.MAGNIFY)) {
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

    move.getShape().drawShape(canvas, move.getCommittedPoints(), move.getOriginCommitted(),
            move.getMappedCommitted(), move.getBackupPath(), paint);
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
      drawView.setOnDrawViewListener(panel);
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
  public void commit() {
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
    drawView.updateMatrices(editor.getBaseMatrix(), editor.getSuppMatrix());
  }

  //------------------------------------------------------
  //--------------------- spec getter --------------------
  //------------------------------------------------------

  public boolean canUndo() {
    return drawView.hasChildren();
  }

  public boolean canRedo() {
    return drawView.canRedo();
  }

  public void undo() {
    drawView.undo();
  }

  public void redo() {
    drawView.redo();
  }

  /**
   * True when the view holds a move, committed or in progress.
   */
  public boolean hasDrawing() {
    return drawView.hasContent();
  }

  /**
   * True once a move was drawn in this session, even if it was undone since.
   */
  public boolean isModified() {
    return drawView.hasChildren() || drawView.canRedo();
  }

  public void setPanel(DrawView.OnDrawViewListener panel) {
    this.panel = panel;
    drawView.setOnDrawViewListener(panel);
  }

  public void setTool(DrawTool tool) {
    drawView.setDrawMode(DrawMode.DRAW);
    drawView.setDrawTool(tool);
  }

  public void useEraser() {
    drawView.setDrawMode(DrawMode.ERASER);
  }

  public void setStrokeSize(int size) {
    drawView.setDrawWidth(size);
  }

  public void setColor(int color) {
    drawView.setDrawColor(color);
  }

  public void setAlpha(int alpha) {
    drawView.setDrawAlpha(alpha);
  }

  /**
   * The bitmap that mosaic, magnify and eraser moves paint with: the filtered image for mosaic,
   * the original for the eraser.
   */
  public void setSourceBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      drawView.setShader2(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }
    // The matrices are pushed even when the bitmap is null, so an existing shader still gets the
    // current transform.
    drawView.updateMatrices(editor.getBaseMatrix(), editor.getSuppMatrix());
  }

  public DrawView getDrawView() {
    return drawView;
  }
}
