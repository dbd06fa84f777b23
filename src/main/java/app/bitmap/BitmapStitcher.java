/*
 * Joins a list of bitmaps into one new bitmap, either stacked top to bottom or laid left to right
 * in list order. A first pass sizes the output, and a second draws each input at a running offset
 * along the joining axis.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.capture2.BitmapHolder;
import app.util.MediaOperationException;

import java.util.List;

public class BitmapStitcher extends BaseTransform<List<Bitmap>, BitmapHolder> {

    // 1 stacks the bitmaps vertically, anything else side by side
    public final int direction;

    public BitmapStitcher(int direction) {
        this.direction = direction;
    }

    @Override
    public BitmapHolder apply(List<Bitmap> bitmaps) throws MediaOperationException {
        int outWidth = 0;
        int outHeight = 0;
        // Vertical joins take the widest width and the summed heights; e.g. 100x50 and 80x30 give
        // 100x80, while side by side they give 180x50.
        if (direction == 1) {
            for (Bitmap b : bitmaps) {
                outWidth = Math.max(outWidth, b.getWidth());
                outHeight += b.getHeight();
            }
        }
        else {
            for (Bitmap b : bitmaps) {
                outWidth += b.getWidth();
                outHeight = Math.max(outHeight, b.getHeight());
            }
        }

        Bitmap dstBitmap;

        // An empty list sizes the output 0x0, which Bitmap.createBitmap rejects with
        // IllegalArgumentException rather than a memory error.
        try {
            dstBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError e) {
            // On memory failure the bitmap is retried as RGB_565, which uses half the bytes per
            // pixel but drops alpha; if that also fails, the first error's message is reported
            // with the needed size.
            try {
                dstBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.RGB_565);
            }
            catch (OutOfMemoryError e2) {
                throw new MediaOperationException(String.format("require size: %sx%s\n", outWidth, outHeight) + e.getMessage());
            }
        }

        Canvas canvas = new Canvas(dstBitmap);

        int offset = 0;
        if (direction == 1) {
            for (Bitmap b : bitmaps) {
                canvas.drawBitmap(b, 0, offset, null);
                offset += b.getHeight();
            }
        }
        else {
            for (Bitmap b : bitmaps) {
                canvas.drawBitmap(b, offset, 0, null);
                offset += b.getWidth();
            }
        }

        return new BitmapHolder(dstBitmap);
    }
}
