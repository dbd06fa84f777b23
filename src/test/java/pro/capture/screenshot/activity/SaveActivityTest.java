/*
 * Robolectric tests that drive the save screen with native graphics. Each test builds SaveActivity
 * from the intent extras or local broadcasts used to hand it images, presses its buttons, and
 * checks the result: the bytes on disk, the started intents or the toasts. The tests wait for
 * saving by polling the activity's savePath field between calls to the idle helper shared from
 * StitchEditActivityTest. Test images are written to the application's cache directory before the
 * activity is built, so their Uris can be read as soon as it starts.
 */
package pro.capture.screenshot.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pro.capture.screenshot.activity.StitchEditActivityTest.idle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.ConfigUtil;

import com.melmevan.markup.annotable.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveActivityTest {

    @Test
    public void withPngChosenAJpegIsSavedAsAPngFile() throws Exception {
        // The format is set before the activity is built, so this test checks that the chosen
        // format, not the source file's own format, decides what is written.
        ConfigUtil.setImageFormat("PNG");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        // The source file gets a .jpg name and JPEG bytes, so a PNG result has to come from
        // re-encoding and not from copying the file.
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // as NavUtil.saveImage starts it for a web capture
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .putExtra("m_c_s_p", Uri.fromFile(source)).putExtra("s_e_n", true);
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        save.findViewById(R.id.save_save).performClick();
        // This waits at most 50 rounds. Each idle(100) advances the main looper by 100 ms and
        // sleeps 10 ms of real time, so other threads get about half a second of real time before
        // savePath is checked.
        for (int i = 0; i < 50 && save.savePath == null; i++) {
            idle(100);
        }
        assertNotNull(save.savePath);
        assertTrue(save.savePath.endsWith(".png"));
        // Only the first eight bytes are read; a short read fails the assert instead of comparing
        // a half-filled array.
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(save.savePath)) {
            assertTrue(in.read(head) == 8);
        }
        // These eight bytes are the standard PNG file signature, so the file holds PNG data and
        // not just a .png name.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
    }

    @Test
    public void namedShareAppGetsTheImageWhenInstalledAndATipOtherwise() throws Exception {
        // The shadow package manager starts with no packages. Installing this record makes the
        // first share target's package present, while the one tried later stays absent.
        android.content.pm.PackageInfo telegram = new android.content.pm.PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        telegram.applicationInfo = new android.content.pm.ApplicationInfo();
        telegram.applicationInfo.packageName = telegram.packageName;
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(telegram);
        Uri shot = StitchEditActivityTest.png("share.png", 80, 60, Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("m_c_s_p", shot);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        // performClick returns true only when a click listener ran, so this also checks that the
        // button is wired.
        assertTrue(save.findViewById(R.id.save_telegram).performClick());
        // getNextStartedActivity returns the oldest started intent not yet read and removes it
        // from the queue.
        Intent sent = org.robolectric.Shadows.shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.telegram.messenger", sent.getPackage());
        // the stream is the shown file, readable by the receiving app through the share provider
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri is opened through the content resolver, as another app would open it. A decoded
        // width of 80 ties the stream to the 80×60 green image passed in.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            assertEquals(80, android.graphics.BitmapFactory.decodeStream(in).getWidth());
        }
        // WhatsApp is not installed: nothing is sent, a tip names it
        assertTrue(save.findViewById(R.id.save_whatsapp).performClick());
        // Idling lets a toast posted to the main looper appear before it is read.
        idle(100);
        // The first intent was already taken from the queue, so null here means the second button
        // started nothing.
        assertNull(org.robolectric.Shadows.shadowOf(save).getNextStartedActivity());
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("WhatsApp"));
    }

    @Test
    public void anImageShownAfterAMultiImageResultIsSavedAsItsOwnFile() throws Exception {
        // No extras are passed, so the screen starts without an image; both images arrive below
        // through local broadcasts.
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        ArrayList<Uri> earlier = new ArrayList<>();
        earlier.add(StitchEditActivityTest.png("m1.png", 80, 60, Color.RED));
        earlier.add(StitchEditActivityTest.png("m2.png", 80, 60, Color.BLUE));
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(save);
        // sendBroadcastSync runs every matching receiver before it returns, so the two-image
        // result is fully handled before the single image is sent.
        broadcasts.sendBroadcastSync(new Intent("m_s_i").putExtra("m_s_i", 110).putParcelableArrayListExtra("m_c_s_p_l", earlier));
        Uri shot = StitchEditActivityTest.png("single.png", 80, 60, Color.GREEN);
        // This uses the same action and the same 110 value, but carries one Uri under the
        // single-image key instead of a list.
        broadcasts.sendBroadcastSync(new Intent("m_s_i").putExtra("m_s_i", 110).putExtra("m_c_s_p", shot));
        save.findViewById(R.id.save_save).performClick();
        for (int i = 0; i < 50 && save.savePath == null; i++) {
            idle(100);
        }
        assertNotNull(save.savePath);
        // the new image is stored, not reported under the earlier result's path
        assertNotEquals(earlier.get(0).getPath(), save.savePath);
        // The path must point to a file that really exists, not just to a new name.
        assertTrue(new File(save.savePath).exists());
    }
}
