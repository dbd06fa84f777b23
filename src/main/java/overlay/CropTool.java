/*
 * Shows a crop view inside the editor while the tool is active, seeded from the editor's current
 * crop state. Activating resets the view, reapplies rotation, flips, aspect ratio, zoom limit and
 * shape, then attaches it and hides the editor image. Deactivating releases and detaches the view
 * and shows the image again. commit compares the view's saved state with the editor's crop data,
 * or with the origin crop data when there is none, and records a change only when the two differ.
 */
package overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Pair;

import com.bravolia.module.photocrop.crop.CropImageView;

import app.crop.CropImageLayout;
import image.crop.CropShape;
import image.crop.CropState;

import java.util.Objects;

/**
 * Crop tool. It draws nothing itself; commit stores the new crop state in savedCropData and
 * registers this tool with the editor as an operation.
 */
public class CropTool extends BaseLayer {

  public final CropImageView cropView;

  public CropState savedCropData;

  public CropTool(CropImageLayout editor) {
    super(editor);
    cropView = new CropImageView(editor.getContext());
    cropView.setCropDrawListener(editor);
    cropView.setGuidelines(CropImageView.Guidelines.ON);
    // The bitmap is set here with the editor's rotation and set again in setActive(true) with the
    // rotation taken from the crop data.
    cropView.setBitmap(editor.getBitmap(), editor.getDegreesRotated());
  }

  @Override
  public void drawContent(Canvas canvas, Matrix matrix, RectF clipRect, CropState cropData, Bitmap bitmap) {
    // this tool does not draw anything on the canvas
  }

  @Override
  public void setActive(boolean active) {
    super.setActive(active);
    if (active) {
      int degreesRotated = editor.getDegreesRotated();
      CropState cropData = editor.getCropData();
      int aspectWidth = -1, aspectHeight = -1;
      boolean flipX = false, flipY = false;
      int rotation;
      CropShape shape = null;

      // The rect is reset before the aspect ratio, flips and shape are applied, so those settings
      // act on a fresh rect.
      cropView.resetCropRect();
      if (cropData != null) {
        rotation = cropData.rotation;
        shape = cropData.shape;
        flipY = cropData.flipY;
        flipX = cropData.flipX;
        // aspectRatioX and aspectRatioY act as the ratio only when fixAspectRatio is set. Otherwise both
        // stay -1 and the ratio is cleared below.
        if (cropData.fixAspectRatio) {
          aspectWidth = cropData.aspectRatioX;
          aspectHeight = cropData.aspectRatioY;
        }
      } else {
        // With no crop data, the rotation comes from the editor. The flips stay false, the aspect
        // ratio is cleared and the shape falls back to RECTANGLE.
        rotation = degreesRotated;
      }
      // Zero passes this check. For example, a fixed ratio of 16 by 9 calls setAspectRatio(16, 9),
      // while -1 and -1 clear the ratio.
      if (aspectWidth >= 0 && aspectHeight >= 0) {
        cropView.setAspectRatio(aspectWidth, aspectHeight);
      } else {
        cropView.clearAspectRatio();
      }
      if (flipY) {
        cropView.flipImageVertically();
      }
      if (flipX) {
        cropView.flipImageHorizontally();
      }
      // The float max scale is rounded to an int, so 2.4 becomes 2 and 2.5 becomes 3.
      cropView.setMaxZoom(Math.round(editor.getMaxScale()));
      cropView.setCropShape(shape == null ? CropShape.RECTANGLE : shape);
      cropView.setBitmap(editor.getBitmap(), rotation);

      // The view is removed before it is added, because ViewGroup.addView throws if the child
      // already has a parent. This lets setActive(true) run twice.
      editor.removeView(cropView);
      editor.addView(cropView);
      editor.setImageVisible(false);
    } else {
      cropView.release();
      editor.removeView(cropView);
      editor.setImageVisible(true);
    }
  }

  public void commit() {
    CropState newCropState, cropState;

    newCropState = cropView.getCropSavedState();
    cropState = editor.getCropData();
    if (cropState == null) {
      cropState = editor.getOriginCropData();
    }
    // A null view state never records anything. Objects.equals treats two null states as equal and
    // otherwise relies on CropState.equals.
    if (newCropState != null && !isSameCropData(newCropState, cropState)) {
      savedCropData = newCropState;
      editor.addOperation(this);
    }
  }

  public void setAspectRatio(int aspectX, int aspectY) {
    // A negative value on either side clears the ratio, which matches the (-1, -1) that
    // getAspectRatio returns when no ratio is fixed.
    if (aspectX < 0 || aspectY < 0) {
      cropView.clearAspectRatio();
    } else {
      cropView.setAspectRatio(aspectX, aspectY);
    }
  }

  public void flipVertical() {
    cropView.flipImageVertically();
  }

  public void flipHorizontal() {
    cropView.flipImageHorizontally();
  }

  public void rotate(int degrees) {
    cropView.rotateImage(degrees);
  }


  //------------------------------------------------------
  //--------------------- spec getter --------------------
  //------------------------------------------------------

  public final boolean isSameCropData(CropState a, CropState b) {
    return Objects.equals(a, b);
  }

  /**
   * When the ratio is not fixed, the result is (-1, -1), which setAspectRatio and setActive read
   * as no ratio.
   */
  public Pair<Integer, Integer> getAspectRatio() {
    if (cropView.isFixAspectRatio()) {
      return cropView.getAspectRatio();
    }
    return new Pair<>(-1, -1);
  }

  public CropState getSavedCropData() {
    return savedCropData;
  }

  public CropShape getShapeType() {
    return cropView.getCropShape();
  }

  public void setCropMode(int mode) {
    cropView.setCropMode(mode);
  }

  public void setShape(CropShape shape) {
    cropView.setCropShape(shape);
  }
}
