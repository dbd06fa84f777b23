/*
 * Produces the final edited bitmap. The source is drawn into a new ARGB_8888 bitmap, clipped to
 * the crop shape when that shape is not a rectangle, and the layout then draws its operations on
 * top. The source is recycled, so callers must not use it afterwards. The holder records whether a
 * shape mask was applied, and running out of memory becomes a MediaOperationException.
 */
package app.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import app.capture2.BitmapHolder;
import app.capture2.BitmapResult;
import app.crop.CropImageLayout;
import app.util.ImageUtils;
import app.util.MediaOperationException;

import image.crop.CropShape;
import image.crop.CropState;

public class ShapeMaskTask extends Transformation2<BitmapResult, BitmapHolder> {
    public CropImageLayout decorator;

    public ShapeMaskTask(CropImageLayout decorator) {
        this.decorator = decorator;
    }

    @Override
    public BitmapHolder apply(BitmapResult bitmapResult) {
        Bitmap src = bitmapResult.bitmap;

        if (src == null) {
            throw new NullPointerException("bitmap is null");
        }

        try {
            boolean shapeApplied = false;
            int width = src.getWidth();
            int height = src.getHeight();
            CropState cropState = bitmapResult.source;
            RectF rectF = new RectF(0, 0, width, height);
            Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            if (cropState != null && cropState.shape != CropShape.RECTANGLE) {
                shapeApplied = true;
                canvas.save();
                canvas.drawARGB(0, 0, 0, 0);//fill transparent
                // The shape is painted first; SRC_IN then keeps source pixels only where the shape
                // was painted, leaving everything else transparent.
                cropState.shape.draw(rectF, canvas, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(src, 0, 0, paint);
                canvas.restore();
                decorator.drawOperationsWithCrop(canvas, rectF, cropState,
                        bitmapResult.matrix, src);
                // Recycled only after the layout has drawn, because the layout is given the source
                // too.
                src.recycle();
            } else {
                canvas.drawBitmap(src, 0, 0, paint);
                decorator.drawOperationsWithCrop(canvas, rectF, cropState,
                        bitmapResult.matrix, src);
                src.recycle();
                // Rotation by the result's top value applies only when there is no crop state.
                if (cropState == null && bitmapResult.top != 0) {
                    target = ImageUtils.rotate(target, bitmapResult.top);
                }
            }
            return new BitmapHolder(target, shapeApplied);
        } catch (OutOfMemoryError e) {
            throw new MediaOperationException(e.getMessage());
        }
    }
}
