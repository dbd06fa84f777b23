/*
 * Crops a decoded, possibly downsampled image using a crop state given in the coordinates of a
 * reference bitmap. apply scales the crop rect by the ratio of decoded size to reference size,
 * passes it with the state's rotation, aspect-ratio and flip settings to BitmapUtils.cropBitmap,
 * and returns the result with the scaling matrix. Without a crop rect, the decoded bitmap passes
 * through.
 */
package app.export;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import bitmaps.BitmapUtils;
import image.crop.CropState;
import image.crop.DecodedBitmap;
import image.crop.ImageData;
import app.capture2.BitmapResult;
import app.util.MediaOperationException;

public class CropBitmapTransformation extends Transformation2<ImageData, BitmapResult> {
  public final Bitmap bitmap;
  public final CropState crop;

  public CropBitmapTransformation(Bitmap bitmap, CropState crop) {
    this.bitmap = bitmap;
    this.crop = crop != null ? new CropState(crop) : null;
  }

  @Override
  public BitmapResult apply(ImageData imageData) throws Exception {
    Bitmap bitmap = this.bitmap;
    Bitmap dest = imageData.bitmap;
    if (dest == null) {
      throw new BitmapException("bitmap is null");
    } else {
      // Only the reference bitmap's dimensions are read. The smaller axis ratio is taken so the
      // mapped rect fits the decoded image: 4000x3000 decoded to 1000x750 gives 0.25, turning a
      // crop of (400,300,2000,1500) into (100,75,500,375).
      float scale = Math.min((float) dest.getWidth() / bitmap.getWidth(), (float) dest.getHeight() / bitmap.getHeight());
      Matrix matrix = new Matrix();
      matrix.postScale(scale, scale);
      if (this.crop != null && this.crop.rect != null) {
        // Scales the crop bounds in place to the decoded bitmap's size.
        RectF bounds = new RectF(this.crop.rect);
        matrix.mapRect(bounds);
        Rect cropBounds = this.crop.rect;
        // The casts truncate toward zero. The scaled rect overwrites crop.rect, so the returned
        // BitmapResult carries bounds in decoded-bitmap coordinates.
        cropBounds.left = (int) bounds.left;
        cropBounds.top = (int) bounds.top;
        cropBounds.right = (int) bounds.right;
        cropBounds.bottom = (int) bounds.bottom;
        float[] pts = BitmapUtils.rectToPoints(cropBounds);

        try {
          DecodedBitmap state = BitmapUtils.cropBitmap(dest, pts, this.crop.rotation, this.crop.fixAspectRatio, this.crop.aspectRatioX, this.crop.aspectRatioY, this.crop.flipY, this.crop.flipX);
          return new BitmapResult(this.crop, state.bitmap, state.rotation, this.crop.rotation, matrix);
        } catch (OutOfMemoryError e) {
          // Out-of-memory while cropping surfaces as a MediaOperationException with the same
          // message.
          throw new MediaOperationException(e.getMessage());
        }
      } else {
        return new BitmapResult(null, dest, imageData.width, imageData.height, matrix);
      }
    }
  }
}
