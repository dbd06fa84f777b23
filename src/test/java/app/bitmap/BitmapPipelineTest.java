/*
 * Robolectric tests of two bitmap steps, run with native graphics so that pixels hold real
 * colours. The first crops a loaded image by a rect chosen on a larger reference bitmap and turns
 * the result. The second decodes a saved file with subsampling toward a requested size. Both build
 * their input with halves(), so the colour of a pixel shows which half of the source it came from.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.capture2.BitmapResult;
import app.decode.BitmapUtil;
import image.crop.CropShape;
import image.crop.CropState;
import image.crop.DecodedBitmap;
import image.crop.ImageData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapPipelineTest {

    /** 200x100: left half red, right half blue. */
    private static Bitmap halves() {
        // ARGB_8888 keeps full 8-bit channels, so getPixel can be compared exactly with Color.RED
        // and Color.BLUE.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The right and bottom edges are exclusive, so red fills columns 0 to 99 and blue fills
        // columns 100 to 199, on every row.
        canvas.drawRect(0, 0, 100, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(100, 0, 200, 100, paint);
        return bitmap;
    }

    @Test
    public void cropMapsTheRectFromTheReferenceAndTurnsIt() throws Exception {
        // the crop was chosen on a 400x200 reference; the loaded bitmap is half that size
        Bitmap reference = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // The rect is in the reference's coordinates, and 90 is the turn that the test expects
        // back in result.top.
        CropState crop = new CropState(new Rect(0, 0, 200, 100), 90, false, 1, 1, false, false, CropShape.RECTANGLE);
        // The loaded image is 200x100 against the 400x200 reference, which gives the 0.5 scale
        // that the assertions below rely on.
        ImageData loaded = new ImageData(Uri.EMPTY, halves(), 1, 0, 1.0F, 200, 100);

        BitmapResult result = new BitmapCropper(reference, crop).apply(loaded);

        // (0,0,200,100) at scale 0.5 is the red 100x50 corner, turned to 50x100
        assertEquals(50, result.bitmap.getWidth());
        assertEquals(100, result.bitmap.getHeight());
        // The mapped source area, columns 0 to 99 and rows 0 to 49, is all red, so the centre of
        // the turned 50x100 result must be red.
        assertEquals(Color.RED, result.bitmap.getPixel(25, 50));
        assertEquals(90, result.top);
        // the caller's crop state is copied, not changed
        assertEquals(new Rect(0, 0, 200, 100), crop.rect);
    }

    @Test
    public void savedFileDecodesSampledToTheRequestedSize() throws Exception {
        // A real file on disk lets decodeSampledBitmap read it through a file Uri.
        File file = File.createTempFile("pipeline", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the blue checked after decoding is exact.
            halves().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DecodedBitmap decoded = BitmapUtil.decodeSampledBitmap(
                RuntimeEnvironment.getApplication(), Uri.fromFile(file), 50, 25);
        // 200x100 halves twice and still covers 50x25; the sample size rides in the rotation slot
        assertEquals(50, decoded.bitmap.getWidth());
        // Worked: 200/4 = 50 and 100/4 = 25 meet the request exactly, while a sample of 8 would
        // give 25x12, which falls short of it.
        assertEquals(25, decoded.bitmap.getHeight());
        assertEquals(4, decoded.rotation);
        // width reports the source's full width of 200, not the decoded 50.
        assertEquals(200, decoded.width);
        // Point (40,12) of the 50x25 image comes from about (160,48) in the source, which lies
        // inside the blue half.
        assertEquals(Color.BLUE, decoded.bitmap.getPixel(40, 12));
        // A missing file is expected to give a result whose bitmap is null rather than an
        // exception.
        assertNull(BitmapUtil.decodeSampledBitmap(RuntimeEnvironment.getApplication(),
                Uri.fromFile(new File(file.getPath() + ".missing")), 50, 25).bitmap);
        file.delete();
    }
}
