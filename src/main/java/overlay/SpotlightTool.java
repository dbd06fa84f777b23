/*
 * Records spotlight strokes drawn on a SpotlightDrawView and replays them onto the image. While
 * the tool is active, the view sits first among the editor's children and follows the editor's
 * matrix changes and layouts. commit snapshots the editor's base inverse matrix and appends the
 * view's moves, then registers the tool as an operation. drawContent clips the canvas,
 * concatenates that inverse with the current matrix and draws every stored move. Moves whose paint
 * has a shader are drawn with a clamped shader over the supplied bitmap instead. History and
 * selection callbacks from the view redraw the editor and are passed on to the panel listener.
 */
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
import app.util.DisplayUtils;
import app.widget2.TransformBitmapShader;
import drawing.DrawMode;
import drawing.DrawMove;
import drawing.DrawTool;
import drawing.DrawView;
import drawing.SpotlightDrawView;
import image.crop.CropState;

import java.util.ArrayList;
import java.util.List;

public class SpotlightTool extends BaseLayer implements View.OnLayoutChangeListener, DrawView.OnDrawViewListener {

  /**
   * 12 dp converted to pixels, used only for the pen tool.
   */
  public static final int DEFAULT_STROKE_WIDTH = DisplayUtils.dpToPx(12f);
  public final DrawView drawView;

  public DrawView.OnDrawViewListener drawListener;

  /**
   * Moves from every commit accumulate here, and none of these methods remove them.
   */
  public List<DrawMove> moves = new ArrayList<>();

  /**
   * One inverse matrix serves all stored moves, so each commit replaces it for earlier moves too.
   * tempMatrix is shared, so each getTransformedMatrix call overwrites the previous result.
   */
  public final Matrix inverseMatrix = new Matrix();
  public final Matrix tempMatrix = new Matrix();

  public SpotlightTool(CropImageLayout editor) {
    super(editor);
    drawView = new SpotlightDrawView(editor.getContext());
    drawView.initDefaults();
  }

  private void drawContent(Canvas canvas, DrawMove move, Matrix matrix, Bitmap mosaicBitmap) {
    Paint paint = move.getPaint();
    Shader shader = paint != null ? paint.getShader() : null;

    if (mosaicBitmap != null && shader != null) {
      // moves with a shader sample the source bitmap mapped back through the inverse matrix
      paint = new Paint(paint);
      Matrix invMat = new Matrix();
      // The canvas already has matrix concatenated, so the inverse local matrix lines the bitmap
      // up with the canvas as it was before the concat. If the matrix cannot be inverted, invMat
      // stays identity.
      matrix.invert(invMat);
      shader = new TransformBitmapShader(mosaicBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      shader.setLocalMatrix(invMat);
      paint.setShader(shader);
    }

    move.getShape().drawShape(canvas, move.getCommittedPoints(), move.getOriginCommitted(),
            move.getMappedCommitted(), move.getBackupPath(), paint);
  }

  public final void drawMoves(Canvas canvas, Matrix matrix, Bitmap mosaicBitmap) {
    for (DrawMove move : moves) {
      drawContent(canvas, move, matrix, mosaicBitmap);
    }
  }

  public final Matrix getTransformedMatrix(Matrix currentMatrix) {
    // postConcat applies the commit-time inverse first and the current matrix second. This takes
    // commit-time view points to image space and then into the current view. With a null current
    // matrix, only the inverse applies.
    tempMatrix.set(inverseMatrix);
    if (currentMatrix != null) {
      tempMatrix.postConcat(currentMatrix);
    }
    return tempMatrix;
  }

  @Override
  public void onHistoryChanged() {
    editor.invalidate();
    if (drawListener != null) drawListener.onHistoryChanged();
  }

  @Override
  public void drawContent(Canvas canvas, Matrix matrix, RectF clipRect, CropState cropData, Bitmap bitmap) {
    canvas.save();
    if (cropData != null) {
      cropData.shape.clip(clipRect, canvas);
    } else {
      if (clipRect != null) canvas.clipRect(clipRect);
    }
    // The combined matrix is both concatenated onto the canvas and passed to drawMoves, where the
    // shader undoes it.
    matrix = getTransformedMatrix(matrix);
    canvas.concat(matrix);
    drawMoves(canvas, matrix, bitmap);
    canvas.restore();
  }

  @Override
  public void setActive(boolean active) {
    super.setActive(active);
    if (active) {
      drawView.reset();
      drawView.setOnDrawViewListener(this);
      editor.removeView(drawView);
      // At index 0 the draw view is drawn beneath the editor's other children.
      editor.addView(drawView, 0);
      editor.addOnLayoutChangeListener(this);
      editor.setOnMatrixChangeListener(drawView);
    } else {
      drawView.setOnDrawViewListener(null);
      editor.setOnMatrixChangeListener(null);
      editor.removeView(drawView);
      editor.removeOnLayoutChangeListener(this);
    }
  }

  public void commit() {
    List<DrawMove> newMoves;

    // The matrix listener is detached before the moves are read, so they stop following view
    // matrix changes.
    editor.setOnMatrixChangeListener(null);
    newMoves = drawView.getDrawMoves();
    // A null or empty list leaves both the stored moves and the inverse matrix unchanged and
    // records no operation.
    if (newMoves != null && !newMoves.isEmpty()) {
      updateInverseMatrix();
      moves.addAll(newMoves);
      editor.addOperation(this);
    }
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // Every layout, as the editor may refit the image in a layout that keeps its bounds (one put
    // off while its panel animated in): the panel then shows the image where commit maps it.
    drawView.updateMatrices(editor.getBaseMatrix(), editor.getSuppMatrix());
  }

  //------------------------------------------------------
  //--------------------- spec getter --------------------
  //------------------------------------------------------

  public boolean canUndo() {
    return drawView.hasChildren();
  }

  public void undo() {
    drawView.undo();
  }

  public void redo() {
    drawView.redo();
  }

  public boolean canRedo() {
    return drawView.canRedo();
  }

  public void setSourceBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      // A null bitmap skips the shader, but the view's matrices are still refreshed.
      drawView.setShader2(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }
    drawView.updateMatrices(editor.getBaseMatrix(), editor.getSuppMatrix());
  }

  /**
   * Every shape draws as ERASER. Only PEN gets DEFAULT_STROKE_WIDTH; every other mode gets 0.
   */
  public void setShape(DrawTool drawTool) {
    drawView.setDrawMode(DrawMode.ERASER);
    if (drawTool == DrawTool.PEN) {
      drawView.setDrawWidth(DEFAULT_STROKE_WIDTH);
    } else {
      drawView.setDrawWidth(0f);
    }
    drawView.setDrawTool(drawTool);
  }

  public void setPanel(DrawView.OnDrawViewListener listener) {
    this.drawListener = listener;
  }

  public final void updateInverseMatrix() {
    // Matrix.set copies the values, so later changes to the editor's matrix do not reach the
    // stored inverse.
    inverseMatrix.set(editor.getImageBaseInverseMatrix());
  }

  public void setDimAlpha(int alpha) {
    editor.setSpotlightDeep(alpha);
  }

  @Override
  public void onDrawStarted() {
    // With no panel listener, draw callbacks are dropped.
    if (drawListener != null) {
      drawListener.onDrawStarted();
    }
  }

  @Override
  public void onSelectionChanged(boolean available) {
    if (drawListener != null) {
      drawListener.onSelectionChanged(available);
    }
  }
}
