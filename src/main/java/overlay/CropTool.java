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
import util.BitmapCompressor;

/**
 * Crop tool. It draws nothing itself; commitCrop stores the new crop state in savedCropData and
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
      boolean showHandles = false, showGuides = false;
      int borderWidth;
      CropShape shape = null;

      // The crop rect is reset first, so every activation starts from the stored crop data rather
      // than from the last drag.
      cropView.resetCropRect();
      if (cropData != null) {
        borderWidth = cropData.borderWidth;
        shape = cropData.shape;
        showHandles = cropData.showHandles;
        showGuides = cropData.showGuides;
        // maxWidth and maxHeight act as the ratio only when fixedAspect is set. Otherwise both
        // stay -1 and the ratio is cleared below.
        if (cropData.fixedAspect) {
          aspectWidth = cropData.maxWidth;
          aspectHeight = cropData.maxHeight;
        }
      } else {
        borderWidth = degreesRotated;
      }
      if (aspectWidth >= 0 && aspectHeight >= 0) {
        cropView.setAspectRatio(aspectWidth, aspectHeight);
      } else {
        cropView.clearAspectRatio();
      }
      if (showHandles) {
        cropView.showGuidelines();
      }
      if (showGuides) {
        cropView.showGrid();
      }
      cropView.setMaxZoom(Math.round(editor.getMaxScale()));
      cropView.setCropShape(shape == null ? CropShape.RECTANGLE : shape);
      cropView.setBitmap(editor.getBitmap(), borderWidth);

      // addView throws if the view already has a parent, so it is removed first. The editor image
      // stays hidden while the crop view is shown.
      editor.removeView(cropView);
      editor.addView(cropView);
      editor.setImageVisible(false);
    } else {
      cropView.release();
      editor.removeView(cropView);
      editor.setImageVisible(true);
    }
  }

  public void commitCrop() {
    CropState newCropState, cropState;

    newCropState = cropView.getCropSavedState();
    cropState = editor.getCropData();
    // With no current crop, the comparison falls back to the origin crop data. An unchanged crop
    // therefore adds no operation.
    if (cropState == null) {
      cropState = editor.getOriginCropData();
    }
    if (newCropState != null && !isSameCropData(newCropState, cropState)) {
      savedCropData = newCropState;
      editor.addOperation(this);
    }
  }

  /**
   * A negative value on either axis clears the fixed ratio. This matches the (-1, -1) that
   * getAspectRatio returns for a free ratio.
   */
  public void setAspectRatio(int aspectX, int aspectY) {
    if (aspectX < 0 || aspectY < 0) {
      cropView.clearAspectRatio();
    } else {
      cropView.setAspectRatio(aspectX, aspectY);
    }
  }

  public void showGuidelines() {
    cropView.showGuidelines();
  }

  public void showGrid() {
    cropView.showGrid();
  }


  //------------------------------------------------------
  //--------------------- spec getter --------------------
  //------------------------------------------------------

  public final boolean isSameCropData(CropState a, CropState b) {
    return BitmapCompressor.areEqual(a, b);
  }

  public Pair<Integer, Integer> getAspectRatio() {
    if (cropView.isFixAspectRatio()) {
      return cropView.getAspectRatio();
    }
    return new Pair<>(-1, -1);
  }

  public CropState getSavedCropData() {
    return savedCropData;
  }

  public CropShape getCropShape() {
    return cropView.getCropShape();
  }

  public void setCropMode(int mode) {
    cropView.setCropMode(mode);
  }

  public void setCropShape(CropShape shape) {
    cropView.setCropShape(shape);
  }
}
