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
}
