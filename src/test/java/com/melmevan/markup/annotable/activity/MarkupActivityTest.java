/*
 * Robolectric tests of the image editor, MarkupActivity, drawn with native graphics on a 360×640
 * dp xhdpi screen. Helpers write solid or patterned bitmaps as PNG files in a temporary folder and
 * start the editor with the file's URI under "i_p". They then run the main looper until the image
 * has loaded or a toast reports a failure. Tools are driven through the activity's own callbacks
 * or synthetic strokes, and results are judged by drawing the edit view into a bitmap and
 * comparing pixel arrays. Other tests follow saving into the save screen and the media store,
 * result mode, and entry from the home, the picker and other apps' intents.
 */
package com.melmevan.markup.annotable.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.melmevan.markup.annotable.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MarkupActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Writes a bitmap of one solid colour as a PNG and returns its file URI.
     */
    Uri image(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return write(bitmap);
    }

    Uri write(Bitmap bitmap) throws Exception {
        // Each call makes a new file under the rule's folder, which JUnit deletes after each test.
        File file = temp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Starts the editor as the home does, with the image under "i_p", and runs it until the load ends. */
    MarkupActivity open(Uri uri) throws Exception {
        return open(uri, false);
    }

    /**
     * forResult goes under "f_st"; the tests expect saving with it true to finish the editor with
     * the image as its result, and with it false to start the save screen.
     */
    MarkupActivity open(Uri uri, boolean forResult) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return open(new Intent(app, MarkupActivity.class).putExtra("i_p", uri).putExtra("f_st", forResult));
    }

    private MarkupActivity open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage, network-state and media-image permissions are granted first, so the editor's
        // permission checks pass during setup.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_MEDIA_IMAGES");
        // Sends the app's log to standard output, as logcat would show it.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MarkupActivity activity = Robolectric.buildActivity(MarkupActivity.class, intent).setup().get();
        // Polls up to 100 rounds of 100 ms looper time (10 s) until the image is decoded into
        // sourceBitmap or a toast appears, as after a failed load; the 10 ms real sleep lets
        // background decoding post back.
        for (int i = 0; i < 100 && activity.sourceBitmap == null && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void opensTheImageOfTheExtra() throws Exception {
        MarkupActivity activity = open(image(200, 100, Color.RED));
        assertNotNull(activity.currentImage);
        // The decoded source keeps the file's colour: pixel (10, 10) of a 200×100 red image reads
        // back as Color.RED.
        assertEquals(Color.RED, activity.sourceBitmap.getPixel(10, 10));
        assertNotNull(activity.sketchTool);
    }

    @Test
    public void aMissingImageShowsTheLoadError() throws Exception {
        MarkupActivity activity = open(Uri.fromFile(new File(temp.getRoot(), "none.png")));
        // A file that does not exist leaves no current image and shows the load-failure string as
        // the latest toast.
        assertNull(activity.currentImage);
        assertEquals(activity.getString(R.string.load_image_failed), ShadowToast.getTextOfLatestToast());
    }

    static void idle() {
        // Advances the main looper by 500 ms of its time, running the posted work and frames that
        // fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The editor as the screen shows it. */
    /** The colour shown at (x, y) of the edit view. */
    static int at(MarkupActivity activity, float x, float y) {
        // The pixel array is row-major, so (x, y) sits at y × width + x, with fractions truncated;
        // in a view 720 px wide, (10, 5) is index 5 × 720 + 10 = 3610.
        return pixels(activity)[(int) y * activity.binding.editView.getWidth() + (int) x];
    }

    static int[] pixels(MarkupActivity activity) {
        View view = activity.binding.editView;
        // The view is redrawn into a new bitmap of its own size on each call, so the array has
        // width × height entries and reflects the current state.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    static int differing(int[] a, int[] b) {
        int count = 0;
        // Counts the positions whose colours differ; b must be at least as long as a, which holds
        // for two snapshots of a view whose size has not changed.
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aSquareCropCommitsANewImageSize() throws Exception {
        MarkupActivity activity = open(image(300, 150, Color.GREEN));
        activity.onCropSelected();
        idle();
        // 1:1 asks for a square crop; the image is 300×150, so a square inside it is at most 150
        // wide, and the check below expects a width under 300.
        activity.onAspectRatioSelected(1, 1);
        idle();
        // Selecting the crop tool again commits the pending crop, after which getCropData holds
        // the new rectangle.
        activity.onToolSelected(R.id.main_crop);
        idle();
        android.graphics.Rect crop = activity.binding.editView.getCropData().rect;
        System.out.println("crop: " + crop);
        assertEquals(crop.width(), crop.height());
        assertTrue(crop.width() < 300);
    }

    /** A finger drawn across the middle of the view. */
    static void stroke(View view) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // Starts a quarter of the way across, on the vertical middle. Each of the 10 moves, 10 ms
        // apart, goes width/20 right and 1 px down, so x ends at width/4 + width/2 = three
        // quarters of the width, where the up at 120 ms lands. For a 600 px view: 150, 180, ...,
        // 450.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.getWidth() / 4f, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
                    view.getWidth() / 4f + i * view.getWidth() / 20f, y + i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, view.getWidth() * 0.75f, y + 10, 0));
    }

    @Test
    public void addedTextIsDrawnOnTheImage() throws Exception {
        MarkupActivity activity = open(image(300, 300, Color.WHITE));
        int[] before = pixels(activity);
        // The two-argument call hands over the text "Hello", and the later main_text selection
        // commits it; more than 50 pixels must then differ.
        activity.onToolSelected(R.id.text_input, "Hello");
        idle();
        activity.onToolSelected(R.id.main_text);
        idle();
        assertTrue(differing(before, pixels(activity)) > 50);
    }

    @Test
    public void aMosaicStrokeChangesThePixels() throws Exception {
        Bitmap stripes = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // A checkerboard of 3 px cells, black where x / 3 + y / 3 is even: (4, 1) gives 1
                // + 0 = 1, which is white. Coarser blocks drawn over such a fine pattern change
                // many pixels, hence the threshold of 100.
                stripes.setPixel(x, y, (x / 3 + y / 3) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        MarkupActivity activity = open(write(stripes));
        activity.onMosaicSelected();
        idle();
        int[] before = pixels(activity);
        stroke(activity.sketchTool.drawView);
        idle();
        assertTrue(differing(before, pixels(activity)) > 100);
    }

    /** Pixels of the view that are neither the white image nor the empty background: the drawing. */
    static int drawing(int[] pixels) {
        int count = 0;
        for (int pixel : pixels) {
            // Counts pixels that are not transparent and whose colour, alpha ignored, is not
            // white: 0xFFFF0000 counts, while 0xFFFFFFFF and 0x00000000 do not.
            if (Color.alpha(pixel) != 0 && (pixel & 0xFFFFFF) != 0xFFFFFF) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void undoTakesASketchStrokeBackAndRedoRestoresIt() throws Exception {
        MarkupActivity activity = open(image(300, 300, Color.WHITE));
        activity.onSkitchSelected();
        idle();
        stroke(activity.sketchTool.drawView);
        idle();
        // Selecting the sketch tool again commits the stroke, so that the undo below has a step to
        // take back.
        activity.onToolSelected(R.id.main_skitch);
        idle();
        int[] drawn = pixels(activity);
        assertTrue(drawing(drawn) > 100);
        // leftIcon undoes, which must remove every drawn pixel; rightIcon then redoes, which must
        // give back exactly the earlier pixels.
        activity.binding.leftIcon.performClick();
        idle();
        assertEquals(0, drawing(pixels(activity)));
        activity.binding.rightIcon.performClick();
        idle();
        assertEquals(0, differing(drawn, pixels(activity)));
    }

    /** Saves from the editor's menu through its options dialog. */
    static void save(MarkupActivity activity) {
        // clickMenuItem returns false when the item is not handled, so the assert catches a
        // missing save entry; the idle lets the options dialog appear before its positive button
        // is pressed.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.edit_save));
        idle();
        activity.saveDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static Bitmap readBack(Uri saved) throws Exception {
        // Reads the URI's path as a local file, so this expects a file URI.
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(saved.getPath()).toPath());
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void savingWritesTheImageThatTheSaveScreenShows() throws Exception {
        MarkupActivity activity = open(image(200, 100, Color.BLUE));
        save(activity);
        // Outside result mode, saving starts the save screen, and that intent is built into the
        // screen's activity here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        pro.capture.screenshot.activity.SaveActivity screen =
                Robolectric.buildActivity(pro.capture.screenshot.activity.SaveActivity.class, next).setup().get();
        // Waits up to 100 rounds, each of 500 ms looper time and 20 ms real time, for the save
        // screen to receive the image's URI.
        for (int i = 0; i < 100 && screen.imageUri == null; i++) {
            idle();
            Thread.sleep(20);
        }
        Bitmap back = readBack(screen.imageUri);
        assertEquals(200, back.getWidth());
        // The reread file keeps its width of 200, and its middle pixel stays blue within a small
        // tolerance.
        assertTrue(Color.blue(back.getPixel(100, 50)) > 240 && Color.red(back.getPixel(100, 50)) < 16);
        // the save screen's own (auto) save writes the one copy that the gallery gets
        for (int i = 0; i < 100 && screen.savePath == null; i++) {
            idle();
            Thread.sleep(20);
        }
        // the screen shows the saved image, once its loader has set it
        View shown = screen.findViewById(R.id.save_image);
        for (int i = 0; i < 100 && shown.getWidth() == 0; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(shown.isShown());
        Bitmap seen = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        shown.draw(new android.graphics.Canvas(seen));
        int middle = seen.getPixel(seen.getWidth() / 2, seen.getHeight() / 2);
        assertTrue(Color.blue(middle) > 240 && Color.red(middle) < 16);
        Uri images = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (android.database.Cursor rows = activity.getContentResolver().query(images, new String[]{"_id"}, null, null, null)) {
            // The media store must hold exactly one row, so the image was written there once, and
            // that copy decodes to the same width of 200.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            try (java.io.InputStream in = activity.getContentResolver().openInputStream(android.content.ContentUris.withAppendedId(images, rows.getLong(0)))) {
                assertEquals(200, android.graphics.BitmapFactory.decodeStream(in).getWidth());
            }
        }
    }

    @Test
    public void savingInResultModeReturnsTheSavedImage() throws Exception {
        MarkupActivity activity = open(image(200, 100, Color.BLUE), true);
        save(activity);
        // In result mode the editor itself finishes after saving, so the loop waits for that
        // before the result is checked.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap back = readBack(shadowOf(activity).getResultIntent().getParcelableExtra("i_p"));
        assertEquals(200, back.getWidth());
    }

    @Test
    public void anImageSentOrGivenToEditByAnotherAppOpensInTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = image(120, 80, Color.YELLOW);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);
        Intent edit = new Intent(Intent.ACTION_EDIT).setDataAndType(uri, "image/png");
        for (Intent intent : new Intent[]{send, edit}) {
            // Restricting the intent to this package makes the package manager return the app's
            // own handler, whose class is then set so the intent starts it directly.
            android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0);
            MarkupActivity activity = open(intent.setClassName(app, target.activityInfo.name));
            assertEquals(120, activity.sourceBitmap.getWidth());
            assertEquals(Color.YELLOW, activity.sourceBitmap.getPixel(60, 40));
        }
    }

    @Test
    public void theHomesEmptyCanvasTileOpensAWhiteCanvas() throws Exception {
        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        home.findViewById(R.id.home_empty).performClick();
        idle();
        MarkupActivity activity = open(shadowOf(home).getNextStartedActivity());
        assertNotNull(activity.currentImage);
        View view = activity.binding.editView;
        // The pixel at the middle of the edit view must be pure white.
        assertEquals(Color.WHITE, pixels(activity)[view.getHeight() / 2 * view.getWidth() + view.getWidth() / 2]);
    }

    @Test
    public void aFlipAndAQuarterTurnOfTheCropAreCommittedToTheImage() throws Exception {
        Bitmap halves = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        android.graphics.Paint blue = new android.graphics.Paint();
        blue.setColor(Color.BLUE);
        // Left half red, right half blue, split at x = 150.
        new android.graphics.Canvas(halves).drawRect(150, 0, 300, 150, blue);
        MarkupActivity activity = open(write(halves));
        View view = activity.binding.editView;
        int middle = view.getHeight() / 2 * view.getWidth() + view.getWidth() / 2;
        // The pixel 100 px left of the view's centre lies in the red half before any change.
        assertEquals(Color.RED, pixels(activity)[middle - 100]);
        activity.onCropSelected();
        idle();
        // A horizontal flip, committed by reselecting the crop tool, swaps the halves, so the same
        // pixel must turn blue.
        activity.onFlipHorizontal();
        activity.onToolSelected(R.id.main_crop);
        idle();
        assertEquals(Color.BLUE, pixels(activity)[middle - 100]);
        activity.onCropSelected();
        idle();
        activity.onRotate(90);
        activity.onToolSelected(R.id.main_crop);
        idle();
        android.graphics.RectF shown = activity.binding.editView.imageRect;
        // A quarter turn of the 300×150 image must leave a shape on screen that is taller than it
        // is wide.
        assertTrue(shown.height() > shown.width());
    }

    @Test
    public void anImagePickedThroughTheHomesPhotoTileOpensInTheEditor() throws Exception {
        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        // an image that the camera put into the media store
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("_display_name", "taken.png");
        values.put("mime_type", "image/png");
        values.put("relative_path", "DCIM/Camera");
        // Inserts a media row and writes a 150×90 magenta PNG into it, so the picker has one image
        // to list.
        Uri taken = home.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (java.io.OutputStream out = home.getContentResolver().openOutputStream(taken)) {
            Bitmap bitmap = Bitmap.createBitmap(150, 90, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.MAGENTA);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        home.findViewById(R.id.home_markup).performClick();
        idle();
        pro.capture.screenshot.component.matisse.ui.MatisseActivity picker = Robolectric.buildActivity(
                pro.capture.screenshot.component.matisse.ui.MatisseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = picker.findViewById(R.id.picker_grid);
        // Waits up to 50 rounds for the picker's grid to lay out its first item.
        for (int i = 0; i < 50 && grid.getChildCount() == 0; i++) {
            idle();
            Thread.sleep(20);
        }
        ((pro.capture.screenshot.component.matisse.widget.MediaGrid) grid.getChildAt(0)).thumbnail.performClick();
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(MarkupActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(taken, edit.getParcelableExtra("i_p"));
        MarkupActivity activity = open(edit);
        // The editor loads the picked image: width 150, and magenta at its centre (75, 45).
        assertEquals(150, activity.sourceBitmap.getWidth());
        assertEquals(Color.MAGENTA, activity.sourceBitmap.getPixel(75, 45));
    }
}
