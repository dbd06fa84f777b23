package pro.capture.screenshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import com.melmevan.markup.annotable.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StitchEditActivityTest {

    static Uri png(String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void twoImagesJoinedVerticallyGiveOneImageOfTheSummedHeight() throws Exception {
        // legacy storage: the file is written in place (the test host's media store takes no "image/*" rows)
        org.robolectric.shadows.ShadowEnvironment.setIsExternalStorageLegacy(true);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(png("top.png", 200, 120, Color.RED));
        uris.add(png("bottom.png", 200, 80, Color.BLUE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StitchEditActivity.class)
                .putParcelableArrayListExtra("i_p_l", uris).putExtra("f_st", true);
        ActivityController<StitchEditActivity> controller = Robolectric.buildActivity(StitchEditActivity.class, intent).setup();
        StitchEditActivity activity = controller.get();
        idle(2000);
        assertEquals(3, activity.items.size());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.edit_save));
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle(100);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri saved = shadowOf(activity).getResultIntent().getParcelableExtra("i_p");
        assertNotNull(saved);
        Bitmap joined;
        try (java.io.InputStream in = new java.io.FileInputStream(saved.getPath())) {
            joined = BitmapFactory.decodeStream(in);
        }
        // each image is scaled to the joined width, so the heights add up at that scale
        assertEquals(joined.getWidth() * 200 / 200f, joined.getHeight(), 2f);
        // red above, blue below (the saved JPEG shifts colours slightly)
        assertTrue(Color.red(joined.getPixel(joined.getWidth() / 2, 2)) > 240);
        assertTrue(Color.blue(joined.getPixel(joined.getWidth() / 2, joined.getHeight() - 2)) > 240);
    }

    /** Saved from the collage editor itself, the join goes to the save screen, whose save is the one gallery image. */
    @Test
    public void aSavedCollageGoesToTheSaveScreenWhichGivesTheGalleryOneImage() throws Exception {
        StitchEditActivity activity = start(png("g1.png", 200, 120, Color.RED), png("g2.png", 200, 80, Color.BLUE));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.edit_save));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, next).setup().get();
        for (int i = 0; i < 100 && screen.savePath == null; i++) {
            idle(100);
        }
        Uri images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (android.database.Cursor rows = activity.getContentResolver().query(images, new String[]{"_id"}, null, null, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            try (java.io.InputStream in = activity.getContentResolver().openInputStream(android.content.ContentUris.withAppendedId(images, rows.getLong(0)))) {
                Bitmap joined = BitmapFactory.decodeStream(in);
                assertEquals(joined.getWidth(), joined.getHeight(), 2f); // 120 + 80 rows at the width's scale
            }
        }
    }

    static StitchEditActivity start(Uri... images) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StitchEditActivity.class)
                .putParcelableArrayListExtra("i_p_l", new ArrayList<>(java.util.Arrays.asList(images)));
        StitchEditActivity activity = Robolectric.buildActivity(StitchEditActivity.class, intent).setup().get();
        idle(2000);
        return activity;
    }

    static android.view.View row(StitchEditActivity activity, int position) {
        return activity.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void cutWithTheRangeSliderShrinksTheJoinAndUndoRestoresIt() throws Exception {
        StitchEditActivity activity = start(png("c1.png", 200, 120, Color.RED), png("c2.png", 200, 80, Color.BLUE));
        int full = row(activity, 0).getHeight();
        assertTrue(full > 0);
        row(activity, 1).findViewById(R.id.image_cut).performClick();
        idle(300);
        ((pro.capture.screenshot.widget.rangeslider.RangeSlider) row(activity, 0).findViewById(R.id.image_ranger)).setRange(0f, 0.5f);
        row(activity, 1).findViewById(R.id.image_confirm_cut).performClick();
        idle(300);
        assertEquals(full / 2f, row(activity, 0).getHeight(), 2f);
        row(activity, 1).findViewById(R.id.image_undo).performClick();
        idle(300);
        assertEquals(full, row(activity, 0).getHeight());
    }

    @Test
    public void sortPanelDeletesDownToTwoImagesAndTheJoinKeepsTheRest() throws Exception {
        StitchEditActivity activity = start(png("s1.png", 200, 120, Color.RED), png("s2.png", 200, 80, Color.GREEN),
                png("s3.png", 200, 80, Color.BLUE));
        activity.findViewById(R.id.stitch_move).performClick();
        idle(500);
        app.editor.panel.StitchSortFragment sort = (app.editor.panel.StitchSortFragment)
                activity.getSupportFragmentManager().findFragmentByTag(app.editor.panel.StitchSortFragment.TAG);
        androidx.recyclerview.widget.RecyclerView list = sort.binding.sortList;
        Uri kept = sort.items.get(1).uri;
        Uri last = sort.items.get(2).uri;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.media_delete).performClick();
        idle(300);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.media_delete).performClick();
        idle(300);
        assertEquals(2, sort.items.size());
        sort.getView().findViewById(R.id.edit_done).performClick();
        idle(500);
        assertEquals(3, activity.items.size());
        assertEquals(kept, ((app.capture2.StitchSession) activity.items.get(0)).uri);
        assertEquals(last, ((app.capture2.StitchSession) activity.items.get(2)).uri);
    }

    @Test
    public void leavingAsksFirst() throws Exception {
        StitchEditActivity activity = start(png("l1.png", 200, 120, Color.RED), png("l2.png", 200, 80, Color.BLUE));
        activity.onBackPressed();
        idle(300);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && !activity.isFinishing());
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(300);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addedImagesFromThePickerGrowTheJoin() throws Exception {
        StitchEditActivity activity = start(png("a1.png", 200, 120, Color.RED), png("a2.png", 200, 80, Color.BLUE));
        // the new-feature badge wraps Auto at its own size, so Add and Move beside it keep theirs
        assertTrue(activity.binding.autoStitchButton.getParent() instanceof pro.capture.screenshot.component.badge.QBadgeView.BadgeContainer);
        for (android.widget.TextView button : new android.widget.TextView[]{activity.findViewById(R.id.stitch_add),
                activity.findViewById(R.id.stitch_move), activity.binding.autoStitchButton}) {
            float own = button.getPaddingLeft() + button.getPaddingRight() + button.getPaint().measureText(button.getText().toString());
            assertEquals(own, button.getWidth(), 2f);
        }
        activity.findViewById(R.id.stitch_add).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(png("a3.png", 200, 90, Color.GREEN));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("i_p_l", picked));
        idle(2000);
        assertEquals(5, activity.items.size());
        assertEquals(picked.get(0), ((app.capture2.StitchSession) activity.items.get(4)).uri);
    }

    @Test
    public void horizontalJoinPutsImagesSideBySide() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setIsExternalStorageLegacy(true);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(png("h1.png", 120, 200, Color.RED));
        uris.add(png("h2.png", 80, 200, Color.BLUE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StitchEditActivity.class)
                .putParcelableArrayListExtra("i_p_l", uris).putExtra("f_st", true);
        StitchEditActivity activity = Robolectric.buildActivity(StitchEditActivity.class, intent).setup().get();
        idle(2000);
        activity.findViewById(R.id.stitch_direction).performClick();
        idle(500);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.edit_save));
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle(100);
        }
        Uri saved = shadowOf(activity).getResultIntent().getParcelableExtra("i_p");
        Bitmap joined = BitmapFactory.decodeFile(saved.getPath());
        // both are scaled to the joined height, so the widths add up at that scale
        assertEquals(joined.getHeight(), joined.getWidth(), 2f);
        assertTrue(Color.red(joined.getPixel(2, joined.getHeight() / 2)) > 240);
        assertTrue(Color.blue(joined.getPixel(joined.getWidth() - 2, joined.getHeight() / 2)) > 240);
    }

    @Test
    public void autoStitchOfOverlappingShotsDropsTheSharedBand() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setIsExternalStorageLegacy(true);
        // a page of 10-row bands, each half a random grey; shot one shows rows 0-199, shot two 120-319
        // (at the screen's scale the 120-row offset is fractional, so band edges blend differently in each)
        java.util.Random random = new java.util.Random(3);
        int[] band = new int[32];
        for (int i = 0; i < band.length; i++) {
            band[i] = random.nextInt(100);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (int shot = 0; shot < 2; shot++) {
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 200; y++) {
                int g = band[(y + shot * 120) / 10];
                for (int x = 0; x < 200; x++) {
                    bitmap.setPixel(x, y, x < 100 ? Color.rgb(g, g, g) : Color.rgb(255 - g, 255 - g, 255 - g));
                }
            }
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + shot + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            uris.add(Uri.fromFile(file));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StitchEditActivity.class)
                .putParcelableArrayListExtra("i_p_l", uris).putExtra("f_st", true);
        StitchEditActivity activity = Robolectric.buildActivity(StitchEditActivity.class, intent).setup().get();
        idle(2000);
        // the button itself: its badge wraps it in a container that takes over its id
        activity.binding.autoStitchButton.performClick();
        idle(2000);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.edit_save));
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle(100);
        }
        Uri saved = shadowOf(activity).getResultIntent().getParcelableExtra("i_p");
        Bitmap joined = BitmapFactory.decodeFile(saved.getPath());
        // 200 + 200 - 80 rows at the joined width's scale
        float scale = joined.getWidth() / 200f;
        assertEquals(320 * scale, joined.getHeight(), 3f);
        // every band of the page stands once, in order: the left half's grey at the band's middle
        for (int b = 0; b < band.length; b++) {
            int y = Math.min(joined.getHeight() - 1, Math.round((b * 10 + 5) * scale));
            assertEquals("band " + b, band[b], Color.red(joined.getPixel(joined.getWidth() / 4, y)), 12);
        }
    }

    @Test
    public void draggingTheFirstImagePastTheSecondInTheSortPanelPutsItBelowInTheJoin() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setIsExternalStorageLegacy(true);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(png("d1.png", 200, 120, Color.RED));
        uris.add(png("d2.png", 200, 80, Color.BLUE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StitchEditActivity.class)
                .putParcelableArrayListExtra("i_p_l", uris).putExtra("f_st", true);
        StitchEditActivity activity = Robolectric.buildActivity(StitchEditActivity.class, intent).setup().get();
        idle(2000);
        activity.findViewById(R.id.stitch_move).performClick();
        idle(500);
        app.editor.panel.StitchSortFragment sort = (app.editor.panel.StitchSortFragment)
                activity.getSupportFragmentManager().findFragmentByTag(app.editor.panel.StitchSortFragment.TAG);
        androidx.recyclerview.widget.RecyclerView list = sort.binding.sortList;
        android.view.View first = list.findViewHolderForAdapterPosition(0).itemView;
        // a long press picks the first image up, and the finger carries it past the second
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(1000);
        t = android.os.SystemClock.uptimeMillis();
        for (int step = 1; step <= 8; step++) {
            x += first.getWidth() / 5f;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
        assertEquals(uris.get(1), sort.items.get(0).uri);
        sort.getView().findViewById(R.id.edit_done).performClick();
        idle(500);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.edit_save));
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle(100);
        }
        Bitmap joined = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().<Uri>getParcelableExtra("i_p").getPath());
        // blue above, red below
        assertTrue(Color.blue(joined.getPixel(joined.getWidth() / 2, 2)) > 240);
        assertTrue(Color.red(joined.getPixel(joined.getWidth() / 2, joined.getHeight() - 2)) > 240);
    }
}
