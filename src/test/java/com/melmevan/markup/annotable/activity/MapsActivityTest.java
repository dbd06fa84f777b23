/*
 * Robolectric tests of the map screen. Each test opens MapsActivity with location permissions
 * granted and acts on its map view with synthetic taps or simulated location fixes. It then
 * presses Done and judges markers and centring by pixel colours of the JPG snapshot that comes
 * back under "i_p". The first test also hands that result to MarkupHomeActivity and checks that
 * the home starts MarkupActivity with the same image. The last test checks CoordinateTransform
 * directly on two fixed points.
 */
package com.melmevan.markup.annotable.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.time.Duration;

import com.melmevan.markup.annotable.R;

import coordinates.CoordinateTransform;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MapsActivityTest {

    private MapsActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the activity is built, so its permission
        // checks pass during setup without any prompt.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // visible() attaches and lays out the window so the map view has a real size; the taps
        // below compute their points from it.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, new Intent(app, MapsActivity.class)).setup().visible().get();
        // Runs everything posted during start-up before the test touches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make one tap; metaState 0 means no modifier
        // keys are held.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Done: the map's snapshot is written as a JPG and handed back under "i_p". */
    private Bitmap done(MapsActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.map_done);
        ShadowActivity shadow = shadowOf(activity);
        // Waits up to 100 rounds of 50 ms looper time (5 s in all) for the activity to finish; the
        // 10 ms real sleep lets work on other threads post its results back to the main looper.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Done must end with RESULT_OK, so a cancelled or failed save fails here before the URI is
        // read.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Uri uri = shadow.getResultIntent().getParcelableExtra("i_p");
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            byte[] head = new byte[2];
            assertEquals(2, in.read(head));
            // The first two bytes must be FF D8, the JPEG start marker: for head {0xFF, 0xD8},
            // (0xFF << 8) | 0xD8 = 0xFFD8; the & 0xFF undoes Java's sign extension of each byte.
            assertEquals(0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
        }
        // A second stream is opened because the first has already consumed the two header bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void aTapAddsAMarkerAndDoneReturnsTheMapAsJpgThatTheHomeOpens() throws Exception {
        MapsActivity activity = open();
        View map = activity.findViewById(R.id.map_fragment);
        // A second, untouched activity gives the baseline snapshot without a marker; the first
        // activity stays open so it can still be tapped.
        Bitmap before = done(open());
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        Bitmap after = done(activity);
        int x = after.getWidth() / 2;
        // The checked pixel is 12 px above the snapshot's middle, the tap point; it must differ
        // from the baseline and be strongly red (red above 150, green below 100).
        int y = after.getHeight() / 2 - 12;
        assertNotEquals(before.getPixel(x, y), after.getPixel(x, y));
        assertTrue(Color.red(after.getPixel(x, y)) > 150 && Color.green(after.getPixel(x, y)) < 100);

        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        Intent result = shadowOf(activity).getResultIntent();
        // The map's result is fed to the home as it would arrive for request code 21, and the home
        // must then start the editor with the same URI.
        home.onActivityResult(21, Activity.RESULT_OK, result);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(MarkupActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(result.getParcelableExtra("i_p"), editor.getParcelableExtra("i_p"));
    }

    @Test
    public void theLocationButtonCentresTheMapOnTheDevicesFix() throws Exception {
        MapsActivity activity = open();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10);
        fix.setLongitude(20);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The fix at latitude 10, longitude 20 is delivered before the button is pressed, so the
        // location is already known when it is tapped.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        View map = activity.findViewById(R.id.map_fragment);
        // Taps 28 px in from the top-right corner of the map view, where the test expects the
        // location button.
        tap(map, map.getWidth() - 28, 28);
        Bitmap shot = done(activity);
        int centre = shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
        // After centring on the fix, the middle of the snapshot must be strongly blue (blue above
        // 150, red below 100).
        assertTrue(Color.blue(centre) > 150 && Color.red(centre) < 100);
    }

    @Test
    public void aLocationRequestStoppedBeforeItsFixIsMadeAgainByTheButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        ActivityController<MapsActivity> controller =
                Robolectric.buildActivity(MapsActivity.class, new Intent(app, MapsActivity.class)).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // the screen is left and comes back before the first fix arrives
        controller.pause().stop().restart().start().resume();
        MapsActivity activity = controller.get();
        View map = activity.findViewById(R.id.map_fragment);
        tap(map, map.getWidth() - 28, 28);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10);
        fix.setLongitude(20);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shot = done(activity);
        int centre = shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
        assertTrue(Color.blue(centre) > 150 && Color.red(centre) < 100);
    }

    @Test
    public void fixesInsideChinaAreShiftedAndOthersKept() {
        double[] beijing = CoordinateTransform.transform(39.9, 116.4);
        assertTrue(beijing[0] - 39.9 > 0.0005 && beijing[0] - 39.9 < 0.005);
        // Beijing must shift by a small positive amount: latitude by 0.0005 to 0.005 and longitude
        // by 0.002 to 0.01.
        assertTrue(beijing[1] - 116.4 > 0.002 && beijing[1] - 116.4 < 0.01);
        double[] paris = CoordinateTransform.transform(48.85, 2.35);
        // Paris must come back exactly unchanged, as the zero delta demands.
        assertEquals(48.85, paris[0], 0);
        assertEquals(2.35, paris[1], 0);
    }
}
