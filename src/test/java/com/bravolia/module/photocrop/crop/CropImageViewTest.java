/*
 * Drives a real CropImageView laid out at 400x400 with a blank 200x100 bitmap, using native
 * graphics so that Bitmap and drawing maths actually run. The tests convert between the overlay's
 * window rect, in view pixels, and the crop rect, in bitmap pixels. They also check aspect-ratio
 * locking, rotation and flip state, the pixel output of ImageCropUtil.decodeBitmap, and handle
 * dragging through CropBox and TouchTarget.
 */
package com.bravolia.module.photocrop.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.crop2.CropBox;
import app.crop2.TouchTarget;
import croputil.ImageCropUtil;
import image.crop.CropOptions;
import image.crop.CropShape;
import image.crop.CropState;

/**
 * Crop maths: window to bitmap rect, fixed aspect ratio, rotate/flip, the cut bitmap, dragging.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {

    private CropImageView view;

    @Before
    public void setUp() {
        view = new CropImageView(RuntimeEnvironment.getApplication());
        // Measuring and laying out first gives the view its 400x400 size, which every expected
        // window rect below is computed from.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        view.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 0);
    }

    @Test
    public void windowMapsToBitmapRectAndBack() {
        // 200x100 fitted into 400x400 at scale 2, centred vertically
        assertRect(new RectF(0, 100, 400, 300), view.cropOverlayView.getCropWindowRect());
        CropState state = view.getCropSavedState();
        assertEquals(new Rect(0, 0, 200, 100), state.rect);
        // The whole saved state is compared too, so a change to any default in CropState shows up
        // here.
        assertEquals(new CropState(new Rect(0, 0, 200, 100), 0, false, 1, 1, false, false, CropShape.RECTANGLE), state);

        view.setCropRect(new Rect(20, 10, 120, 60));
        // Bitmap (20,10)-(120,60) times scale 2 gives (40,20)-(240,120), and the 100 px vertical
        // offset then moves it to (40,120)-(240,220).
        assertRect(new RectF(40, 120, 240, 220), view.cropOverlayView.getCropWindowRect());
        assertEquals(new Rect(20, 10, 120, 60), view.getCropRect());
    }

    @Test
    public void fixedAspectRatioCentresLargestWindow() {
        view.setAspectRatio(1, 1);
        assertTrue(view.isFixAspectRatio());
        // The largest square on a 200x100 bitmap is 100x100, and centred horizontally it spans x
        // 50..150.
        assertEquals(new Rect(50, 0, 150, 100), view.getCropRect());
        view.clearAspectRatio();
        assertFalse(view.isFixAspectRatio());
        // Clearing only unlocks the ratio; the stored ratio's first part still reads 1 afterwards.
        assertEquals(Integer.valueOf(1), view.getAspectRatio().first);
    }

    @Test
    public void rotateAndFlipKeepTheCroppedPart() {
        view.setCropRect(new Rect(0, 0, 100, 100));
        view.rotateImage(90);
        CropState state = view.getCropSavedState();
        assertEquals(90, state.rotation);
        // The saved rect stays in unrotated bitmap coordinates, and only the rotation field
        // records the turn.
        assertEquals(new Rect(0, 0, 100, 100), state.rect);
        // shown sideways: 100 wide x 200 high at scale 2, the left half of the bitmap on top
        assertRect(new RectF(100, 0, 300, 200), view.cropOverlayView.getCropWindowRect());

        view.flipImageHorizontally();
        assertTrue(view.getCropSavedState().flipX);
        // Flipping sets flipX but leaves the bitmap-space crop rect unchanged.
        assertEquals(new Rect(0, 0, 100, 100), view.getCropRect());

        view.resetCropRect();
        state = view.getCropSavedState();
        assertEquals(0, state.rotation);
        assertFalse(state.flipX);
        assertEquals(new Rect(0, 0, 200, 100), state.rect);
    }

    @Test
    public void cutBitmapIsRotatedThenMirrored() {
        Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        source.setPixel(0, 0, Color.RED);
        // Four corner points, clockwise from top-left, covering the whole 3x2 source.
        float[] all = {0, 0, 3, 0, 3, 2, 0, 2};

        Bitmap turned = ImageCropUtil.decodeBitmap(source, all, 90, false, 1, 1, false, false).bitmap;
        assertEquals(2, turned.getWidth());
        assertEquals(3, turned.getHeight());
        // Turning 90° clockwise makes the 3x2 image 2x3 and sends the top-left pixel to the
        // top-right corner, (1,0).
        assertEquals(Color.RED, turned.getPixel(1, 0));

        Bitmap mirrored = ImageCropUtil.decodeBitmap(source, all, 0, false, 1, 1, true, false).bitmap;
        // A horizontal mirror moves the red pixel from x 0 to x 2, that is, width 3 minus 1.
        assertEquals(Color.RED, mirrored.getPixel(2, 0));

        float[] part = {1, 0, 3, 0, 3, 2, 1, 2};
        // Corner points starting at x 1 cut off column 0, so the red pixel is gone and the
        // 2-pixel-wide result starts black.
        Bitmap cut = ImageCropUtil.decodeBitmap(source, part, 0, false, 1, 1, false, false).bitmap;
        assertEquals(2, cut.getWidth());
        assertEquals(Color.BLACK, cut.getPixel(0, 0));
    }

    @Test
    public void draggingACornerKeepsRatioAndBounds() {
        CropBox box = new CropBox();
        box.setLimitsFrom(new CropOptions(10));
        box.setScaleAndOffset(400, 400, 1, 1);
        box.setCropRect(new RectF(100, 100, 300, 200));
        RectF bounds = new RectF(0, 0, 400, 400);

        // A touch exactly on the rect's bottom-right corner (300,200) selects that handle.
        TouchTarget target = box.getTouchTarget(300, 200, 20, CropShape.RECTANGLE);
        assertEquals(TouchTarget.Handle.BOTTOM_RIGHT, target.handle);
        // The move works on a copy, so box.cropRect keeps its value and the test can later reset
        // rect from it.
        RectF rect = new RectF(box.cropRect);
        // Dragging to (380,260) with the ratio at 2 keeps the opposite corner at (100,100), gives
        // a width-to-height ratio of 2, and stays inside the 400x400 bounds.
        target.move(rect, 380, 260, bounds, 0, true, 2f);
        assertEquals(100, rect.left, 0.01);
        assertEquals(100, rect.top, 0.01);
        assertEquals(2f, rect.width() / rect.height(), 0.01);
        assertTrue(rect.right <= 400 && rect.bottom <= 400);

        target = box.getTouchTarget(200, 150, 20, CropShape.RECTANGLE);
        assertEquals(TouchTarget.Handle.CENTER, target.handle);
        rect.set(box.cropRect);
        target.move(rect, 390, 150, bounds, 0, false, 1f);
        // A centre drag from (200,150) to (390,150) would shift the rect 190 to the right, to
        // 290..490. It is stopped at the 400 edge and keeps its 200 width, giving 200..400.
        assertRect(new RectF(200, 100, 400, 200), rect);
    }

    /**
     * Compares with a 0.01 tolerance because the mapped rects come from float arithmetic.
     */
    private static void assertRect(RectF expected, RectF actual) {
        assertEquals(expected.left, actual.left, 0.01);
        assertEquals(expected.top, actual.top, 0.01);
        assertEquals(expected.right, actual.right, 0.01);
        assertEquals(expected.bottom, actual.bottom, 0.01);
    }
}
