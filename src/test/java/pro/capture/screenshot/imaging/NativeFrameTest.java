/*
 * Generates a fixed tall page of pixel rows, cuts fixed-size frames from it at chosen scroll
 * offsets with a solid header and footer painted over, and passes them to a_2's static methods.
 * The tests then check the rects left on the frames and the values returned. Each frame's rect
 * starts as the whole bitmap, so any change to it is visible.
 */
package pro.capture.screenshot.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

/**
 * The native library libds on made-up frames: two shots of one page scrolled by 70 rows, with a
 * fixed toolbar on top and a fixed bar at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeFrameTest {

    /**
     * Each shot shows H - HEADER - FOOTER = 182 page rows; at a scroll of 70 the two shots share
     * page rows 80 to 191, which is 112 rows.
     */
    private static final int W = 60, H = 200, HEADER = 10, FOOTER = 8, SCROLL = 70;

    private static int[] page() {
        // The fixed seed makes every call return the same page, so the two arrays in the strip
        // test start identical.
        Random random = new Random(1);
        int[] page = new int[1000 * W];
        for (int i = 0; i < page.length; i++) {
            int row = i / W;
            // Rows with row % 7 below 3 are plain white, giving bands of identical rows; the other
            // rows get a random colour per pixel with the alpha forced opaque.
            page[i] = row % 7 < 3 ? 0xffffffff : 0xff000000 | random.nextInt(0xffffff);
        }
        return page;
    }

    private static CaptureFrame shot(int[] page, int scroll) {
        int[] pixels = new int[W * H];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Frame row y shows page row y + scroll. The largest row read is 191 + 500 = 691,
                // inside the 1000-row page.
                pixels[y * W + x] = y < HEADER ? 0xff2050a0 : y >= H - FOOTER ? 0xff303030 : page[(y + scroll) * W + x];
            }
        }
        CaptureFrame frame = new CaptureFrame();
        frame.bitmap = Bitmap.createBitmap(pixels, W, H, Bitmap.Config.ARGB_8888);
        frame.rect = new Rect(0, 0, W, H);
        return frame;
    }

    @Test
    public void mergeTrimsTheOverlapSoTheContentJoins() {
        int[] page = page();
        CaptureFrame first = shot(page, 0), second = shot(page, SCROLL);
        a_2.a(first, second, 1);
        assertTrue(first.rect.bottom <= H - FOOTER);
        // the row after the first frame's last one is the second frame's first kept row
        int lastPageRow = first.rect.bottom - 1;
        // Frame row r of the second shot shows page row r + 70, so if the first frame ends at
        // bottom 192, the second must start at top 122.
        assertEquals(lastPageRow + 1, second.rect.top + SCROLL);
        assertEquals(0, first.rect.top);
        assertEquals(H, second.rect.bottom);
    }

    @Test
    public void shotsSharingOnlyAStripStayUnjoined() {
        int[] page = page(), other = page();
        // the second shot shows unrelated rows but for 14 that repeat rows 100-113 of the first
        System.arraycopy(page, 100 * W, other, 550 * W, 14 * W);
        CaptureFrame first = shot(page, 0), second = shot(other, 500);
        a_2.a(first, second, 1);
        assertEquals(new Rect(0, 0, W, H), first.rect);
        assertEquals(new Rect(0, 0, W, H), second.rect);
    }

    @Test
    public void offsetIsFoundAgainstTheEarlierFrame() {
        int[] page = page();
        assertEquals(0, a_2.b(new CaptureFrame(), 0));
        assertEquals(-1, a_2.b(shot(page, 0), 0));
        assertEquals(45, a_2.b(shot(page, 45), 0));
        assertEquals(100, a_2.b(shot(page, 100), 1));
    }

    @Test
    public void blankFrameIsOneColour() {
        CaptureFrame blank = new CaptureFrame();
        // A 20 by 20 bitmap filled with one opaque colour, set against a page shot that mixes
        // header, footer, white and random rows.
        blank.bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        blank.bitmap.eraseColor(0xff00ff00);
        assertTrue(a_2.c(blank));
        assertFalse(a_2.c(shot(page(), 0)));
    }
}
