/*
 * Robolectric tests of the split screen. open() starts SplitEditActivity with one tall or wide
 * picked image and draws its image view until the tiles are loaded. The tests then use the count,
 * direction and mode buttons, or drag a line with touch events built from source coordinates.
 * save() presses save, builds the SaveActivity the screen starts from that same intent, and
 * decodes every piece it receives, so the tests can check the sizes of the pieces. The overlay
 * reports its lines as positions in the source image, so assertions are made in source pixels and
 * not in screen pixels.
 */
package pro.capture.screenshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static pro.capture.screenshot.activity.StitchEditActivityTest.idle;
import static pro.capture.screenshot.activity.StitchEditActivityTest.png;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.bravolia.module.kernel.provider.ShareProvider;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.SplitOverlayView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplitEditActivityTest {

    /** Starts the split screen as the picker hands the home's split tile its pick ("i_p_l"). */
    static SplitEditActivity open(int w, int h) throws Exception {
        // The list key is the same one the picker uses to pass its choice to the split screen.
        ArrayList<Uri> picked = new ArrayList<>();
        // a picked image comes as a content Uri (a file Uri would have the view decode by path,
        // which the test host cannot close)
        picked.add(ShareProvider.getShareUri(png("tall.png", w, h, Color.GREEN)));
        // Only the list extra is set; the activity reads its image from that list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplitEditActivity.class)
                .putParcelableArrayListExtra("i_p_l", picked);
        SplitEditActivity activity = Robolectric.buildActivity(SplitEditActivity.class, intent).setup().get();
        // the image view loads its tiles as it is drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // The loop draws and idles at most 50 times until isReady; an image that never loads
        // leaves the loop and lets the test go on with an unready view.
        for (int i = 0; i < 50 && !activity.binding.imageView.isReady(); i++) {
            activity.binding.imageView.draw(canvas);
            idle(100);
        }
        return activity;
    }

    @Test
    public void aTallImageSplitIntoThreeSavesThreePiecesOfTheWholeHeight() throws Exception {
        SplitEditActivity activity = open(120, 900);
        activity.findViewById(R.id.split_count_increase).performClick(); // 2 -> 3 pieces
        // Three pieces need two cut lines, so one tap on increase moves from two pieces to three.
        assertEquals(2, activity.binding.overlayView.getBarCount());
        int height = 0;
        for (Bitmap bitmap : save(activity, 3)) {
            assertEquals(120, bitmap.getWidth());
            // 900 ÷ 3 = 300, with 1 pixel allowed for rounding. The summed height below must still
            // come to exactly 900, so no row is lost or repeated.
            assertEquals(300, bitmap.getHeight(), 1);
            height += bitmap.getHeight();
        }
        assertEquals(900, height);
    }

    @Test
    public void aWideImageSplitHorizontallySavesPiecesOfTheWholeWidth() throws Exception {
        SplitEditActivity activity = open(900, 120);
        activity.findViewById(R.id.split_direction_horizontal).performClick(); // cuts across the width
        activity.findViewById(R.id.split_count_increase).performClick(); // 3 pieces
        int width = 0;
        for (Bitmap bitmap : save(activity, 3)) {
            assertEquals(120, bitmap.getHeight());
            // Horizontal cuts split the width: 900 ÷ 3 = 300 per piece, and every piece keeps the
            // full height of 120.
            assertEquals(300, bitmap.getWidth(), 1);
            width += bitmap.getWidth();
        }
        // The widths add up to exactly 900, so the pieces cover the whole image with no gap.
        assertEquals(900, width);
    }

    /** Saves the split and reads back the pieces the save screen it opens receives. */
    static List<Bitmap> save(SplitEditActivity activity, int pieces) throws Exception {
        // A RoboMenuItem with the save id is fed to the handler directly, since the test never
        // lays out a toolbar menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.edit_save));
        // The split screen does not write the pieces itself: it starts SaveActivity, and the test
        // builds that activity from the exact intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), started.getComponent().getClassName());
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, started).setup().get();
        // This waits up to 100 × 100 ms for the save screen to fill imageUris, then requires
        // exactly the expected number of pieces.
        for (int i = 0; i < 100 && save.imageUris.isEmpty(); i++) {
            idle(100);
        }
        assertEquals(pieces, save.imageUris.size());
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Uri piece : save.imageUris) {
            // Pieces are opened by path, so each Uri must be a file Uri; a content Uri would have
            // a path that cannot be opened this way.
            try (InputStream in = new FileInputStream(piece.getPath())) {
                bitmaps.add(BitmapFactory.decodeStream(in));
            }
            assertNotNull(bitmaps.get(bitmaps.size() - 1));
        }
        return bitmaps;
    }

    /** Drags the overlay at source y "from" through the given source ys, as a finger does. */
    static void drag(SplitEditActivity activity, float from, float... through) {
        SplitOverlayView overlay = activity.binding.overlayView;
        // The x position is the overlay's horizontal middle; only y matters when dragging
        // horizontal lines.
        float x = overlay.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // sourceToViewCoord turns an image row into a screen y. For example, with lines at source
        // 300 and 600, the press lands on the screen y of row 300 at the view's current scale.
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, activity.binding.imageView.sourceToViewCoord(0, from).y, 0));
        float y = 0;
        for (float source : through) {
            y = activity.binding.imageView.sourceToViewCoord(0, source).y;
            // Each move is 16 ms after the one before, so a drag from 300 through 700 to 800 takes
            // only 32 ms.
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at the last point it moved to; with no through points it would lift at
        // y 0.
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aLineDraggedFastPastItsNeighbourStaysTheDraggedOne() throws Exception {
        SplitEditActivity activity = open(120, 900);
        activity.findViewById(R.id.split_count_increase).performClick(); // 3 pieces: lines at 300 and 600
        activity.findViewById(R.id.split_mode_manual).performClick(); // lines can be dragged
        // The line at 300 is pressed and carried past the line at 600 to 800 in two quick moves.
        drag(activity, 300, 700, 800);
        List<Float> lines = activity.binding.overlayView.getPositions();
        // Positions are listed in order. The line that was not touched stays at 600, and the
        // dragged line ends at 800 instead of swapping places with it or being left behind.
        assertEquals(600, lines.get(0), 2);
        assertEquals(800, lines.get(1), 2);
    }
}
