package overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.crop.CropImageLayout;
import image.crop.CropState;

/**
 * Base for an editing tool layered over the editor. A tool keeps its own live view attached while
 * active and redraws its committed content through drawContent.
 */
public abstract class BaseLayer {

  public boolean active;

  public CropImageLayout editor;

  public BaseLayer(CropImageLayout editor) {
    this.editor = editor;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  /**
   * Draw the committed content of the tool onto the canvas.
   * @param canvas Canvas to draw on
   * @param matrix Current image matrix
   * @param clipRect Rect to clip to when no crop data is given
   * @param cropData Cropping data whose crop shape clips the drawing
   * @param bitmap Source bitmap for shader based content
   */
  public abstract void drawContent(Canvas canvas, Matrix matrix, RectF clipRect, CropState cropData, Bitmap bitmap);
}
