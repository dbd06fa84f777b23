/*
 * Joins a list of bitmaps into one new bitmap, stacked top to bottom or placed left to right in
 * list order, and wraps it in a BitmapHolder. A first pass sizes the canvas and a second pass
 * draws each bitmap at a running offset; both passes branch on the same orientation field, so they
 * agree.
 */
package app.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.capture2.BitmapHolder;
import app.util.MediaOperationException;

import java.util.List;

public class BitmapStitcher extends Transformation2<List<Bitmap>, BitmapHolder> {
  // 1 stacks the bitmaps vertically, any other value places them side by side.
  public final int orientation;

  public BitmapStitcher(int orientation) {
    this.orientation = orientation;
  }

  @Override
  public BitmapHolder apply(List<Bitmap> bitmaps) throws Exception {
    // Stacked vertically, the canvas takes the widest width and the sum of the heights, so 100x50
    // and 80x30 give 100x80; side by side, the roles of width and height swap.
    int width = 0;
    int height = 0;
    if (this.orientation == 1) {
      for (Bitmap bitmap : bitmaps) {
        width = Math.max(width, bitmap.getWidth());
        height += bitmap.getHeight();
      }
    } else {
      for (Bitmap bitmap : bitmaps) {
        width += bitmap.getWidth();
        height = Math.max(height, bitmap.getHeight());
      }
    }

    Bitmap dst;
    try {
      dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    } catch (OutOfMemoryError e1) {
      try {
        // RGB_565 uses half the memory per pixel but has no alpha channel; if it also fails, the
        // message carries the requested size.
        dst = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      } catch (OutOfMemoryError e2) {
        String errorMsg = String.format("require size: %sx%s\n", width, height) + e1.getMessage();
        throw new MediaOperationException(errorMsg);
      }
    }
    Canvas canvas = new Canvas(dst);
    // In the 100x80 example the second bitmap starts at y=50; narrower bitmaps align to the left
    // or top edge.
    int offset = 0;
    if (this.orientation == 1) {
      for (Bitmap bitmap : bitmaps) {
        canvas.drawBitmap(bitmap, 0, offset, null);
        offset += bitmap.getHeight();
      }
    } else {
      for (Bitmap bitmap : bitmaps) {
        canvas.drawBitmap(bitmap, offset, 0, null);
        offset += bitmap.getWidth();
      }
    }

    return new BitmapHolder(dst);
  }
}
