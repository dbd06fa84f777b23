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
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import capture2.ConsentHolder;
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
        ConsentHolder.INSTANCE.clearConsent();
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
}
