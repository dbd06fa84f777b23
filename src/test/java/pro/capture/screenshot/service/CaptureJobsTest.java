package pro.capture.screenshot.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.capture.presenter.SettingsPresenter2;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.floating.FloatingWindowManager;
import app.floating.bubble.FloatingViewHandler;
import app.service.SGuardTaskRegistry;
import app.imageedit.PermissionRouteActivity;
import capture.CaptureMode;
import capture2.ConsentHolder;
import prefs.CrossProcessPreferences;
import pro.capture.screenshot.receiver.BootReceiver;

/** The capture service's jobs: start at boot, keep-alive work, its providers, its notification and bubble. */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Starts the service with the intent the granted consent sends. */
    private ScreenshotService startService() {
        NavUtil.startCaptureWithProjection(app, new Intent("consent"));
        Intent start = shadowOf(app).getNextStartedService();
        ScreenshotService service = Robolectric.buildService(ScreenshotService.class, start).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private Intent bootAndTakeStartedService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsTheServiceOnlyWhenAutoStartIsSet() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        SettingsPresenter2 settings = new SettingsPresenter2(activity, null);
        ComponentName receiver = new ComponentName(app, BootReceiver.class);

        settings.setBootEnabled(true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        // From Android 14 a start from the background needs a held consent; without one the boot start is dropped.
        assertNull(bootAndTakeStartedService());
        ConsentHolder.INSTANCE.storeConsent(new Intent("consent"));
        Intent started = bootAndTakeStartedService();
        assertEquals(ScreenshotService.class.getName(), started.getComponent().getClassName());
        assertEquals("st_c_ser", started.getAction());

        settings.setBootEnabled(false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        assertNull(bootAndTakeStartedService());
    }

    @Test
    public void startedServiceSchedulesItsKeepAliveWork() throws Exception {
        startService();
        String name = ScreenshotService.class.getName();
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS);
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        assertNotNull(SGuardTaskRegistry.INSTANCE.find(name));
        // The service's start reached ServiceChangeReceiver, which keeps the started flag in step.
        assertTrue(ConfigUtil.isCaptureStarted(app));
    }

    @Test
    public void providersAnswerAStoredPreferenceAndOpenASharedFile() throws Exception {
        ConfigUtil.setAutoBoot(true);
        ConfigUtil.setPrefix("Shot");
        CrossProcessPreferences preferences = new CrossProcessPreferences(app);
        assertTrue(preferences.getBoolean("a_bt", false));
        assertEquals("Shot", preferences.getString("s_pre", null));

        Bitmap image = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.MAGENTA);
        File saved = new File(app.getCacheDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        NavUtil.shareImage(activity, "Share", saved.getPath());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void notificationExitStopsTheService() throws Exception {
        ConfigUtil.setCaptureToolbarShown(false);
        ScreenshotService service = startService();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        Notification.Action exit = notification.actions[notification.actions.length - 1];
        exit.actionIntent.send();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void bubbleTapWithAConsentTheSystemRefusesAsksForANewOne() {
        ScreenshotService service = startService();
        FloatingWindowManager manager = ((FloatingViewHandler) service.bubbleView).bubbleManager;
        FloatingWindowManager.FloatingEntry entry = manager.entries.get(0);
        long now = SystemClock.uptimeMillis();
        entry.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        entry.view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("m_c_ex", route.getAction());
        assertEquals(CaptureMode.SAVE_DOUBLE.ordinal(), route.getIntExtra("m_c_t", -1));
        assertNull(service.captureMode);
    }

    @Test
    public void bubbleDraggedOntoTheTrashStopsTheService() {
        ScreenshotService service = startService();
        FloatingWindowManager manager = ((FloatingViewHandler) service.bubbleView).bubbleManager;
        FloatingWindowManager.FloatingEntry entry = manager.entries.get(0);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        int toX = metrics.widthPixels / 2;
        int toY = metrics.heightPixels - (int) (80 * metrics.density);
        long now = SystemClock.uptimeMillis();
        manager.onViewTouch(entry, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, entry.params.x, entry.params.y, 0));
        manager.onViewTouch(entry, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        manager.onViewTouch(entry, MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
