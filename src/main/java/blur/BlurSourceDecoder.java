/*
 * Glide's decoder for BlurSource. decode shrinks the bitmap, then runs boxBlur twice: rows into a
 * scratch array, then columns back. The two one-dimensional passes together make a square box
 * blur. The result is scaled back up and handed to Glide with the app's bitmap pool, and only the
 * intermediate bitmaps made here are recycled.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Blurs a BlurSource: the bitmap is shrunk by level + 1, box-blurred there with the source's
 * radius (kept under half the small side) and drawn back at full size, so a higher level blurs
 * more. The source bitmap is left as it is.
 */
public class BlurSourceDecoder implements ResourceDecoder<BlurSource, Bitmap> {
    public final Context context;

    public BlurSourceDecoder(Context context) {
        this.context = context;
    }

    @Override
    public boolean handles(BlurSource source, Options options) {
        // Every BlurSource is accepted, whatever the options.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(BlurSource source, int width, int height, Options options) {
        Bitmap bitmap = source.bitmap;
        // A level below 1 counts as 1, so the factor is at least 2; at level 3 a 400x300 bitmap
        // shrinks by 4 to 100x75.
        int factor = Math.max(1, source.level) + 1;
        int smallWidth = Math.max(1, bitmap.getWidth() / factor);
        int smallHeight = Math.max(1, bitmap.getHeight() / factor);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, smallWidth, smallHeight, true);
        // The window (2r+1) must fit the small side, so for 100x75 the radius is at most 37. A
        // 1-pixel side gives 0, which is raised to 1; this still works because boxBlur clamps its
        // reads to the edge.
        int radius = Math.max(1, Math.min(source.radius, (Math.min(smallWidth, smallHeight) - 1) / 2));
        int[] pixels = new int[smallWidth * smallHeight];
        small.getPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight);
        int[] temp = new int[pixels.length];
        boxBlur(pixels, temp, smallWidth, smallHeight, radius, true);
        boxBlur(temp, pixels, smallWidth, smallHeight, radius, false);
        Bitmap blurred = Bitmap.createBitmap(pixels, smallWidth, smallHeight, Bitmap.Config.ARGB_8888);
        // createScaledBitmap returns the source itself when the size is unchanged, as for a 1x1
        // bitmap, and that bitmap belongs to the BlurSource.
        if (small != bitmap) {
            small.recycle();
        }
        // The output takes the source's size; the width and height Glide asks for are not used.
        Bitmap result = Bitmap.createScaledBitmap(blurred, bitmap.getWidth(), bitmap.getHeight(), true);
        if (result != blurred) {
            blurred.recycle();
        }
        return BitmapResource.obtain(result, Glide.get(context).getBitmapPool());
    }

    /**
     * One pass of a box blur along rows (horizontal) or columns, edges repeated.
     */
    public static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // The sums start as the window around position 0, with reads before the start
            // repeating the first pixel.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            // For each i, the average is written, then the pixel entering at i+radius+1 is added
            // and the one leaving at i-radius is dropped, so a line costs the same whatever the
            // radius.
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int add = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                int remove = in[index(line, clamp(i - radius, length), width, horizontal)];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(i, length - 1));
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Both directions step rows by width: vertically, i is the row and line is the column.
        return horizontal ? line * width + i : i * width + line;
    }
}
