package overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import app.crop.CropImageLayout;
import app.util.DisplayUtils;
import app.widget2.TransformBitmapShader;
import draw.DrawMode;
import draw.DrawMove;
import draw.DrawView;
import draw.PaintMode;
import draw.SpotlightDrawView;
import image.crop.CropState;

import java.util.ArrayList;
import java.util.List;

/**
 * Spotlight tool. Unlike DrawTool, its moves accumulate across commits, and it forwards its view's
 * draw events to an outside listener.
 */
public class SpotlightTool extends BaseLayer implements View.OnLayoutChangeListener, DrawView.OnDrawViewListener {

  /**
   * 12 dp converted to pixels once, when the class loads. It is the stroke width used for PEN
   * mode.
   */
  public static final int DEFAULT_STROKE_WIDTH = DisplayUtils.dpToPx(12f);
  public final DrawView drawView;

  public DrawView.OnDrawViewListener drawListener;

  public List<DrawMove> moves = new ArrayList<>();

  public final Matrix inverseMatrix = new Matrix();
  public final Matrix tempMatrix = new Matrix();

  public SpotlightTool(CropImageLayout editor) {
    super(editor);
    drawView = new SpotlightDrawView(editor.getContext());
  }

  private void drawContent(Canvas canvas, DrawMove move, Matrix matrix, Bitmap mosaicBitmap) {
    Paint paint = move.getPaint();
    Shader shader = paint != null ? paint.getShader() : null;

    if (mosaicBitmap != null && shader != null) {
      // moves with a shader sample the source bitmap mapped back through the inverse matrix
      paint = new Paint(paint);
      // Moves are stored in view coordinates, so the bitmap is mapped back through the inverse of
      // the canvas transform. On a singular matrix, invMat stays identity.
      Matrix invMat = new Matrix();
      matrix.invert(invMat);
      shader = new TransformBitmapShader(mosaicBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      shader.setLocalMatrix(invMat);
      paint.setShader(shader);
    }

    move.getShape().draw(canvas, move.getPath(),
            move.getStartPoint(), move.getEndPoint(), move.getStrokeWidth(), paint);
  }

  public final void drawMoves(Canvas canvas, Matrix matrix, Bitmap mosaicBitmap) {
    for (DrawMove move : moves) {
      drawContent(canvas, move, matrix, mosaicBitmap);
    }
  }

  /**
   * Returns the shared tempMatrix, which is overwritten on every call. A null currentMatrix yields
   * the stored inverse alone.
   */
  public final Matrix getTransformedMatrix(Matrix currentMatrix) {
    tempMatrix.set(inverseMatrix);
    if (currentMatrix != null) {
      tempMatrix.postConcat(currentMatrix);
    }
    return tempMatrix;
  }

  /**
   * The editor is redrawn even when no outside listener is set.
   */
  @Override
  public void onDrawInvalidated() {
    editor.invalidate();
    if (drawListener != null) drawListener.onDrawInvalidated();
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
      drawView.reset();
      drawView.setOnDrawViewListener(this);
      editor.removeView(drawView);
      // Index 0 puts the spotlight view beneath the editor's other children; the other tools add
      // their views on top.
      editor.addView(drawView, 0);
      editor.addOnLayoutChangeListener(this);
      editor.setOnMatrixChangeListener(drawView);
    } else {
      // Callbacks are forwarded only while the tool is active, because the view's listener slot
      // points at this tool only then.
      drawView.setOnDrawViewListener(null);
      editor.setOnMatrixChangeListener(null);
      editor.removeView(drawView);
      editor.removeOnLayoutChangeListener(this);
    }
  }

  public void commitMoves() {
    List<DrawMove> newMoves;

    editor.setOnMatrixChangeListener(null);
    newMoves = drawView.getDrawMoves();
    if (newMoves != null && !newMoves.isEmpty()) {
      updateInverseMatrix();
      // Moves are appended, so earlier commits keep drawing. All of them share the single inverse
      // matrix captured on this commit.
      moves.addAll(newMoves);
      editor.addOperation(this);
    }
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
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

  public void clearMoves() {
    drawView.clearMoves();
  }

  public void setBrushTexture(Bitmap bitmap) {
    Shader drawShader;

    if (bitmap != null) {
      drawShader = new TransformBitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      drawView.setShader(drawShader);
    }
    drawView.updateMatrix(editor.getBaseMatrix(), editor.getSuppMatrix());
  }

  /**
   * Every brush mode draws as ERASER. Only PEN gets DEFAULT_STROKE_WIDTH; every other mode gets 0.
   */
  public void setBrushMode(DrawMode drawMode) {
    drawView.endMove();
    drawView.setPaintMode(PaintMode.ERASER);
    if (drawMode == DrawMode.PEN) {
      drawView.setStrokeWidth(DEFAULT_STROKE_WIDTH);
    } else {
      drawView.setStrokeWidth(0f);
    }
    drawView.setDrawMode(drawMode);
  }

  /**
   * Stored here and not on the view, because the view's listener is this tool while active.
   */
  public void setDrawListener(DrawView.OnDrawViewListener listener) {
    this.drawListener = listener;
  }

  public final void updateInverseMatrix() {
    inverseMatrix.set(editor.getImageBaseInverseMatrix());
  }

  public void setSpotlightDepth(int alpha) {
    editor.setSpotlightDeep(alpha);
  }

  public void flushDrawing() {
    drawView.flush();
  }

  @Override
  public void onDrawStart() {
    if (drawListener != null) {
      drawListener.onDrawStart();
    }
  }

  @Override
  public void onDrawEnd(boolean haveFinished) {
    if (drawListener != null) {
      drawListener.onDrawEnd(haveFinished);
    }
  }
}
