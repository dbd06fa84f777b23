/*
 * Turns a cropped bitmap into the final result: a new ARGB_8888 bitmap of the same size, masked to
 * the crop's shape when that is not a rectangle, with the frame decorator drawn on top. In both
 * paths the source bitmap is recycled after the frame decorator has used it, and memory failures
 * become MediaOperationException.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import app.crop.CropImageLayout;
import image.crop.CropState;
import image.crop.CropShape;
import app.capture2.BitmapResult;
import app.capture2.BitmapHolder;
import app.util.ImageUtils;
import app.util.MediaOperationException;

/**
 * a function shapes bitmap for given shape parameters
 */

public class ShapeMaskApplier extends BaseTransform<BitmapResult, BitmapHolder> {

    public CropImageLayout frameDecorator;

    public ShapeMaskApplier(CropImageLayout frameDecorator) {
        this.frameDecorator = frameDecorator;
    }

    @Override
    public BitmapHolder apply(BitmapResult image) throws MediaOperationException {
        boolean isShaped = false;
        Bitmap srcBitmap = image.bitmap;
        Bitmap shapedBitmap;
        if (srcBitmap == null) {
            throw new NullPointerException("bitmap is null");
        }

        try {
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            CropState shape = image.source;
            RectF rectF = new RectF(0, 0, width, height);
            shapedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shapedBitmap);

            // 使用 ANTI_ALIAS + DITHER 绘制
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            CropShape shapeType;

            // A non-rectangular shape is drawn first, then SRC_IN keeps the source's pixels only
            // where the shape put them, leaving the rest transparent; the returned flag records
            // this.
            if (shape != null && (shapeType = shape.shape) != CropShape.RECTANGLE) {
                isShaped = true;
                canvas.save();

                // draw transparent pixels
                canvas.drawARGB(0, 0, 0, 0);

                shapeType.draw(rectF, canvas, paint);

                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                canvas.drawBitmap(srcBitmap, 0, 0, paint);

                canvas.restore();

                // The frame is drawn after the masked image, so it lies on top and is not masked
                // by the shape.
                frameDecorator.drawOperationsWithCrop(canvas, rectF, shape, image.matrix, srcBitmap);

                srcBitmap.recycle();
            }
            else {
                canvas.drawBitmap(srcBitmap, 0, 0, paint);
                frameDecorator.drawOperationsWithCrop(canvas, rectF, shape, image.matrix, srcBitmap);
                srcBitmap.recycle();
                // Rotation is applied here only when crop params are absent; with crop params,
                // BitmapCropper already passed the rotation to BitmapUtil.cropBitmap.
                if (shape == null && image.top != 0) {
                    shapedBitmap = ImageUtils.rotate(shapedBitmap, image.top);
                }
            }
        } catch (OutOfMemoryError e) {
            throw new MediaOperationException(e.getMessage());
        }

        return new BitmapHolder(shapedBitmap, isShaped);
    }
}
