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

    private Uri image(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = temp.newFile("in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Starts the editor as the home does, with the image under "i_p", and runs it until the load ends. */
    private MarkupActivity open(Uri uri) throws Exception {
        return open(uri, false);
    }

    private MarkupActivity open(Uri uri, boolean forResult) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_MEDIA_IMAGES");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Intent intent = new Intent(app, MarkupActivity.class).putExtra("i_p", uri).putExtra("f_st", forResult);
        MarkupActivity activity = Robolectric.buildActivity(MarkupActivity.class, intent).setup().get();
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
        assertEquals(Color.RED, activity.sourceBitmap.getPixel(10, 10));
        assertNotNull(activity.sketchTool);
    }

    @Test
    public void aMissingImageShowsTheLoadError() throws Exception {
        MarkupActivity activity = open(Uri.fromFile(new File(temp.getRoot(), "none.png")));
        assertNull(activity.currentImage);
        assertEquals(activity.getString(R.string.load_image_failed), ShadowToast.getTextOfLatestToast());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The editor as the screen shows it. */
    private static int[] pixels(MarkupActivity activity) {
        View view = activity.binding.editView;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static int differing(int[] a, int[] b) {
        int count = 0;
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
        activity.onAspectRatioSelected(1, 1);
        idle();
        activity.onToolSelected(R.id.main_crop);
        idle();
        android.graphics.Rect crop = activity.binding.editView.getCropData().rect;
        System.out.println("crop: " + crop);
        assertEquals(crop.width(), crop.height());
        assertTrue(crop.width() < 300);
    }

    /** A finger drawn across the middle of the view. */
    private static void stroke(View view) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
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
                stripes.setPixel(x, y, (x / 3 + y / 3) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        File file = temp.newFile("stripes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MarkupActivity activity = open(Uri.fromFile(file));
        activity.onMosaicSelected();
        idle();
        int[] before = pixels(activity);
        stroke(activity.sketchTool.drawView);
        idle();
        assertTrue(differing(before, pixels(activity)) > 100);
    }
}
