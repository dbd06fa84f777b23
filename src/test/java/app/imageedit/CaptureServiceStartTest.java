package app.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSettings;

import app.floating.bubble.FloatingViewHandler;
import capture2.ConsentHolder;
import com.melmevan.markup.annotable.HostMediaProjection;
import java.time.Duration;
import pro.capture.screenshot.service.ScreenshotService;

/** The launcher's "toggle service" shortcut, through the MediaProjection consent, to the running capture service. */
@RunWith(RobolectricTestRunner.class)
public class CaptureServiceStartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Sends the shortcut, answers the consent screen it opens with resultCode, returns the consent activity. */
    private Activity toggleServiceAndAnswerConsent(int resultCode, Intent consent) {
        Intent shortcut = new Intent(app.getPackageName() + ".shortcuts.toggleService")
                .setComponent(new ComponentName(app, "com.melmevan.markup.annotable.activity.ActionHandleActivity"));
        Robolectric.buildActivity(ActionRouteActivity.class, shortcut).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRouteActivity.class.getName(), route.getComponent().getClassName());
        Activity permission = Robolectric.buildActivity(PermissionRouteActivity.class, route).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(permission).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        shadowOf(permission).receiveResult(request.intent, resultCode, consent);
        shadowOf(Looper.getMainLooper()).idle();
        return permission;
    }

    @Test
    public void grantedConsentStartsTheServiceWhichPostsItsNotificationWithActions() {
        Intent consent = new Intent("consent");
        Activity permission = toggleServiceAndAnswerConsent(Activity.RESULT_OK, consent);
        assertTrue(permission.isFinishing());

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ScreenshotService.class.getName(), started.getComponent().getClassName());
        assertEquals("st_c_ser", started.getAction());
        assertEquals(consent, ConsentHolder.INSTANCE.getConsent());

        ScreenshotService service = Robolectric.buildService(ScreenshotService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertNotNull(notification.contentIntent);
        assertTrue(notification.actions != null && notification.actions.length > 0 || notification.contentView != null);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertFalse(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void refusedConsentFinishesWithoutStartingTheService() {
        Activity permission = toggleServiceAndAnswerConsent(Activity.RESULT_CANCELED, null);
        assertTrue(permission.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(ConsentHolder.INSTANCE.getConsent());
    }

    @Test
    public void bubbleTapAfterGrantedConsentSavesWhatTheForegroundWindowShows() throws Exception {
        toggleServiceAndAnswerConsent(Activity.RESULT_OK, HostMediaProjection.grantedConsent());
        ScreenshotService service = Robolectric.buildService(ScreenshotService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        Activity shown = Robolectric.setupActivity(Activity.class);
        View content = new View(shown);
        content.setBackgroundColor(Color.rgb(20, 120, 220));
        shown.setContentView(content);
        shadowOf(Looper.getMainLooper()).idle();

        View bubble = ((FloatingViewHandler) service.bubbleView).bubbleManager.entries.get(0).view;
        long now = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        for (int i = 0; i < 100 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        Bitmap saved = BitmapFactory.decodeFile(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 20) < 8 && Math.abs(Color.green(pixel) - 120) < 8
                && Math.abs(Color.blue(pixel) - 220) < 8);
    }
}
