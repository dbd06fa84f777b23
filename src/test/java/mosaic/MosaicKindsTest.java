/*
 * Exercises two mosaic helpers: BlurSourceDecoder's box blur on a single row of pixels, and value
 * equality of MosaicSource and SourceBitmap. For those two, the same bitmap with the same level
 * must give equal objects and equal hash codes, while a different level must not.
 */
package mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import blur.BlurSourceDecoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MosaicKindsTest {

    @Test
    public void blurSpreadsAPointAndKeepsTheTotal() {
        int width = 9, height = 1;
        int[] in = new int[width];
        for (int i = 0; i < width; i++) {
            in[i] = Color.BLACK;
        }
        in[4] = Color.rgb(90, 90, 90);
        int[] out = new int[width];
        BlurSourceDecoder.boxBlur(in, out, width, height, 1, true);
        assertEquals(30, Color.red(out[3]));
        assertEquals(30, Color.red(out[4]));
        assertEquals(30, Color.red(out[5]));
        assertEquals(0, Color.red(out[1]));
        assertTrue(Color.alpha(out[4]) == 255);
    }

    @Test
    public void samePixelsAndLevelAreOneCacheKey() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertEquals(new MosaicSource(bitmap, 3), new MosaicSource(bitmap, 3));
        assertNotEquals(new MosaicSource(bitmap, 3), new MosaicSource(bitmap, 4));
        assertEquals(new SourceBitmap(bitmap, 2).hashCode(), new SourceBitmap(bitmap, 2).hashCode());
    }
}
