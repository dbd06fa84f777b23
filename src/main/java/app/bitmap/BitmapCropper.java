/*
 * Crops a loaded bitmap using crop settings expressed against a reference bitmap. The constructor
 * keeps that reference and a CropState copy. apply scales the crop rectangle from reference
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
import image.crop.CropState;
import image.crop.DecodedBitmap;
import image.crop.ImageData;
import app.capture2.BitmapResult;
import app.util.MediaOperationException;

public class BitmapCropper extends BaseTransform<ImageData, BitmapResult> {

    public final Bitmap bitmap;
    public final CropState cropParams;

    public BitmapCropper(Bitmap bitmap, CropState cropParams) {
        this.bitmap = bitmap;
        this.cropParams = cropParams != null ? new CropState(cropParams) : null;
    }

    @Override
    public BitmapResult apply(ImageData image) throws MediaOperationException, ImageException {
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
        if (cropParams == null || cropParams.rect == null) {
            // no crop region, return original
            return new BitmapResult(null, dstBitmap,
                    image.sampleSize, image.degrees,
                    matrix);
        }

        RectF crop = new RectF(cropParams.rect);
        matrix.mapRect(crop);
        // The mapped, truncated values are written into cropParams.rect itself; e.g.
        // (400,200,1200,600) at scale 0.25 becomes (100,50,300,150).
        Rect cropRect = cropParams.rect;
        cropRect.left = (int) crop.left;
        cropRect.top = (int) crop.top;
        cropRect.right = (int) crop.right;
        cropRect.bottom = (int) crop.bottom;

        float[] controlPoints = BitmapUtil.getRectPoints(cropRect);
        try {
            DecodedBitmap result = BitmapUtil.cropBitmap(
                    dstBitmap, controlPoints,
                    cropParams.rotation, cropParams.fixAspectRatio, cropParams.aspectRatioX,
                    cropParams.aspectRatioY, cropParams.flipX, cropParams.flipY);

            return new BitmapResult(cropParams, result.bitmap, result.rotation, cropParams.rotation, matrix);
        } catch (OutOfMemoryError e) {
            throw new MediaOperationException(e.getMessage());
        }
    }
}
