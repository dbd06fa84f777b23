/*
 * Crops a loaded bitmap using crop settings expressed against a reference bitmap. The constructor
 * keeps that reference and a CropParams copy. apply scales the crop rectangle from reference
 * coordinates into the loaded bitmap's coordinates, then hands its corners and the rotation,
 * aspect and flip settings to BitmapUtil.cropBitmap. The scale matrix travels in the result, so
 * later steps can relate output pixels back to the reference.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import app.decode.BitmapUtil;
import app.image.CropParams;
import app.image.DecodeResult;
import app.image.LoadedImage;
import app.model.CroppedImage;
import app.util.LowMemoryException;

public class BitmapCropper extends BaseTransform<LoadedImage, CroppedImage> {

    public final Bitmap bitmap;
    public final CropParams cropParams;

    public BitmapCropper(Bitmap bitmap, CropParams cropParams) {
        this.bitmap = bitmap;
        this.cropParams = cropParams != null ? new CropParams(cropParams) : null;
    }

    @Override
    public CroppedImage apply(LoadedImage image) throws LowMemoryException, ImageException {
        Bitmap bitmap = this.bitmap;
        Bitmap dstBitmap = image.bitmap;
        
        if (dstBitmap == null) {
            throw new ImageException("bitmap is null");
        }

        // The smaller of the two size ratios maps reference coordinates onto the loaded bitmap;
        // e.g. reference 2000x1000 and loaded 500x250 give 0.25.
        float scale = Math.min(
                (float) dstBitmap.getWidth() / bitmap.getWidth(),
                (float) dstBitmap.getHeight() / bitmap.getHeight()
        );

        final Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Without crop settings or a rect, the whole loaded bitmap is returned with null crop
        // params and the load's own sample size and orientation.
        if (cropParams == null || cropParams.cropRect == null) {
            // no crop region, return original
            return new CroppedImage(null, dstBitmap,
                    image.sampleSize, image.orientation,
                    matrix);
        }

        RectF crop = new RectF(cropParams.cropRect);
        matrix.mapRect(crop);
        // The mapped, truncated values are written into cropParams.cropRect itself; e.g.
        // (400,200,1200,600) at scale 0.25 becomes (100,50,300,150).
        Rect cropRect = cropParams.cropRect;
        cropRect.left = (int) crop.left;
        cropRect.top = (int) crop.top;
        cropRect.right = (int) crop.right;
        cropRect.bottom = (int) crop.bottom;

        float[] controlPoints = BitmapUtil.getRectPoints(cropRect);
        try {
            DecodeResult result = BitmapUtil.cropBitmap(
                    dstBitmap, controlPoints,
                    cropParams.rotation, cropParams.fixAspectRatio, cropParams.aspectRatioX,
                    cropParams.aspectRatioY, cropParams.flipHorizontally, cropParams.flipVertically);

            return new CroppedImage(cropParams, result.bitmap, result.sampleSize, cropParams.rotation, matrix);
        } catch (OutOfMemoryError e) {
            throw new LowMemoryException(e.getMessage());
        }
    }
}
