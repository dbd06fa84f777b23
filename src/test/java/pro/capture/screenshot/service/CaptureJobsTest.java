/*
 * Drives ScreenshotService under Robolectric: it is started through NavUtil with a consent intent,
 * reached by boot broadcasts, has its unique WorkManager work run by hand, and has its floating
 * bubble touched. Results are read from Robolectric shadows: started services and activities, the
 * foreground notification, bound connections and media scanner paths. Settings go through
 * ConfigUtil, and consent through ConsentHolder.INSTANCE. The bubble and keep-alive helpers need a
 * service already started by startService, because the start is what creates the bubble and
 * enqueues the work.
 */
package pro.capture.screenshot.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.capture.presenter.SettingsPresenter2;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.floating.FloatingWindowManager;
import app.floating.bubble.FloatingViewHandler;
import app.service.SGuardTaskRegistry;
import app.imageedit.FloatingStyleActivity;
import app.imageedit.PermissionRouteActivity;
import app.util.DisplayUtils;
import capture.CaptureMode;
import capture2.ConsentHolder;
import com.melmevan.markup.annotable.HostMediaProjection;
import prefs.CrossProcessPreferences;
import pro.capture.screenshot.receiver.BootReceiver;

/** The capture service's jobs: start at boot, keep-alive work, its providers, its notification and bubble. */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobsTest {
    /**
     * The Robolectric application, fetched again before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so checks of these permissions in the app pass during the tests.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.POST_NOTIFICATIONS);
        // Lets the app draw overlays, which the floating bubble needs.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Starts the service with the intent the granted consent sends. */
    private ScreenshotService startService() {
        // A bare Intent with action "consent" serves as the default; the shake test passes
        // HostMediaProjection.grantedConsent() instead.
        return startService(new Intent("consent"));
    }

    private ScreenshotService startService(Intent consent) {
        NavUtil.startCaptureWithProjection(app, consent);
        // NavUtil only requests the start; the shadow records the intent, and the test builds the
        // service from it.
        Intent start = shadowOf(app).getNextStartedService();
        // Runs create and then onStartCommand with flags 0 and startId 1, as the system would on a
        // first start.
        ScreenshotService service = Robolectric.buildService(ScreenshotService.class, start).create().startCommand(0, 1).get();
        // Runs whatever the start posted to the main thread before the caller inspects the
        // service.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private Intent bootAndTakeStartedService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling lets the receiver run. The next started service is then taken from the shadow's
        // queue, or null when the broadcast started none.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsTheServiceOnlyWhenAutoStartIsSet() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The presenter runs on a plain AppCompatActivity; the second argument is passed as null.
        SettingsPresenter2 settings = new SettingsPresenter2(activity, null);
        ComponentName receiver = new ComponentName(app, BootReceiver.class);

        settings.setBootEnabled(true);
        // Turning boot start on enables the BootReceiver component itself, not just a stored flag.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        // From Android 14 a start from the background needs a held consent; without one the boot start is dropped.
        assertNull(bootAndTakeStartedService());
        ConsentHolder.INSTANCE.storeConsent(new Intent("consent"));
        Intent started = bootAndTakeStartedService();
        assertEquals(ScreenshotService.class.getName(), started.getComponent().getClassName());
        // The boot start reaches ScreenshotService with the action "st_c_ser".
        assertEquals("st_c_ser", started.getAction());

        settings.setBootEnabled(false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        // With the receiver disabled, the boot broadcast starts nothing.
        assertNull(bootAndTakeStartedService());
    }

    @Test
    public void bootStartTheSystemRefusesClearsTheCaptureStartedFlag() {
        // Every condition for a boot start is set, so only the refusing context below can stop it.
        ConfigUtil.setAutoBoot(true);
        ConsentHolder.INSTANCE.storeConsent(new Intent("consent"));
        ConfigUtil.setCaptureStarted(app, true);
        // Wraps the app so startForegroundService throws the exception Android raises for a
        // foreground start from the background.
        Context refusing = new ContextWrapper(app) {
            @Override
            public ComponentName startForegroundService(Intent service) {
                throw new ForegroundServiceStartNotAllowedException("not allowed");
            }
        };
        // onReceive is called directly so the receiver sees the wrapper rather than the real
        // application.
        new BootReceiver().onReceive(refusing, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The started flag set above is cleared when the start is refused.
        assertFalse(ConfigUtil.isCaptureStarted(app));
    }

    @Test
    public void startedServiceSchedulesItsKeepAliveWork() throws Exception {
        startService();
        String name = ScreenshotService.class.getName();
        // The unique work is named after the service's class name; the 10 second timeout bounds
        // the wait for the future.
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get(10, TimeUnit.SECONDS);
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        // The guard registry holds an entry under the same name.
        assertNotNull(SGuardTaskRegistry.INSTANCE.find(name));
        // The service's start reached ServiceChangeReceiver, which keeps the started flag in step.
        assertTrue(ConfigUtil.isCaptureStarted(app));
    }

    @Test
    public void providersAnswerAStoredPreferenceAndOpenASharedFile() throws Exception {
        ConfigUtil.setAutoBoot(true);
        ConfigUtil.setPrefix("Shot");
        CrossProcessPreferences preferences = new CrossProcessPreferences(app);
        // Values set through ConfigUtil come back through CrossProcessPreferences under the keys
        // a_bt and s_pre.
        assertTrue(preferences.getBoolean("a_bt", false));
        assertEquals("Shot", preferences.getString("s_pre", null));

        Bitmap image = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // An 8 by 6 magenta PNG is written to the cache directory to have a real file to share.
        image.eraseColor(Color.MAGENTA);
        File saved = new File(app.getCacheDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        NavUtil.shareImage(activity, "Share", saved.getPath());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // shareImage starts a chooser whose wrapped send intent carries the image Uri in
        // EXTRA_STREAM.
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content Uri, not a file path.
        assertEquals("content", shared.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            // Reading through the content resolver yields the same bytes as the file on disk.
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void notificationExitStopsTheService() throws Exception {
        ConfigUtil.setCaptureToolbarShown(false);
        ScreenshotService service = startService();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The test takes the exit action to be the last of the notification's actions.
        Notification.Action exit = notification.actions[notification.actions.length - 1];
        // Sending the PendingIntent only records a service start in Robolectric. The next line
        // hands that intent to onStartCommand with startId 2.
        exit.actionIntent.send();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void bubbleTapWithAConsentTheSystemRefusesAsksForANewOne() {
        ScreenshotService service = startService();
        FloatingWindowManager manager = ((FloatingViewHandler) service.bubbleView).bubbleManager;
        // The first floating entry is the bubble.
        FloatingWindowManager.FloatingEntry entry = manager.entries.get(0);
        long now = SystemClock.uptimeMillis();
        entry.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A DOWN and an UP at the same point 50 ms apart make a tap with no movement.
        entry.view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // One second of looper time lets any delayed tap handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("m_c_ex", route.getAction());
        // The route carries the SAVE_DOUBLE mode by its ordinal under "m_c_t", while the service's
        // own captureMode stays null.
        assertEquals(CaptureMode.SAVE_DOUBLE.ordinal(), route.getIntExtra("m_c_t", -1));
        assertNull(service.captureMode);
    }

    /** Drags the bubble from where it rests onto the trash at the bottom centre and lets go. */
    private void dragOntoTheTrash(FloatingWindowManager manager) {
        FloatingWindowManager.FloatingEntry entry = manager.entries.get(0);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        int toX = metrics.widthPixels / 2;
        // The target is the horizontal centre, 80 dp above the bottom edge; at a density of 2 that
        // is 160 px up.
        int toY = metrics.heightPixels - (int) (80 * metrics.density);
        long now = SystemClock.uptimeMillis();
        // The gesture starts at the bubble's current window position and goes straight to
        // onViewTouch, so no view hit-testing is involved.
        manager.onViewTouch(entry, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, entry.params.x, entry.params.y, 0));
        manager.onViewTouch(entry, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        manager.onViewTouch(entry, MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void bubbleDraggedOntoTheTrashStopsTheService() {
        ScreenshotService service = startService();
        dragOntoTheTrash(((FloatingViewHandler) service.bubbleView).bubbleManager);
        // The shadow records the service's stopSelf call.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Keeps rising across both shakes in a test, so every sample is timestamped later than the one
     * before.
     */
    private long sensorNanos;

    /** Ten accelerometer samples 60 ms apart, each (v, v, v). */
    private void shake(float v) throws InterruptedException {
        SensorManager manager = app.getSystemService(SensorManager.class);
        for (int i = 0; i < 10; i++) {
            // Each sample is 60 ms after the last, so the ten samples span 540 ms.
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    new float[] {v, v, v}).setTimestamp(sensorNanos += 60_000_000L).build());
        }
        // Waits up to 50 rounds of 100 ms of looper time plus 50 ms of real sleep, stopping early
        // once a saved path appears. A shake that saves nothing uses all 50 rounds.
        for (int i = 0; i < 50 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void shakeAboveTheSensitivityCapturesAndSavesAndBelowItNothing() throws Exception {
        ConfigUtil.setCaptureEnabled(true);
        // Sensitivity 12 is scaled to a threshold of 18: |(10,10,10)| = 17.3 stays below, |(11,11,11)| = 19.1 is above.
        ConfigUtil.setCaptureSensitivity(12);
        // Registers an accelerometer so getDefaultSensor in shake returns one.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Robolectric.setupActivity(Activity.class).setContentView(new View(app));
        // Uses HostMediaProjection's granted consent rather than the bare default intent.
        startService(HostMediaProjection.grantedConsent());

        shake(10f);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        shake(11f);
        // The stronger shake saves exactly one image, and the saved file is non-empty.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        assertTrue(new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next()).length() > 0);
    }

    /** Runs the service's keep-alive work once, as WorkManager does: its stored worker class with its stored input. */
    private void runKeepAliveWork() throws Exception {
        // Takes the first WorkInfo of the service's unique work, which exists only after a start
        // has enqueued it.
        WorkInfo info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(ScreenshotService.class.getName())
                .get(10, TimeUnit.SECONDS).get(0);
        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        // The WorkSpec lookup runs on the configuration's executor, and the test waits for its
        // result.
        WorkSpec spec = CompletableFuture.supplyAsync(() -> work.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString()),
                work.getConfiguration().getExecutor()).get();
        WorkerFactory factory = work.getConfiguration().getWorkerFactory();
        // Builds parameters from the stored id, input and tags, with run attempt count 0,
        // generation 0, and no progress or foreground updater.
        WorkerParameters parameters = new WorkerParameters(info.getId(), spec.input, info.getTags(), new WorkerParameters.RuntimeExtras(),
                0, 0, work.getConfiguration().getExecutor(), work.getWorkTaskExecutor(), factory, null, null);
        // The worker is built from its stored class name, falling back to the default when the
        // factory declines. The cast to Worker allows a synchronous doWork call.
        Worker worker = (Worker) factory.createWorkerWithDefaultFallback(app, spec.workerClassName, parameters);
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        // Runs anything the worker posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keepAliveWorkBindsTheServiceThenPingsItToApplyChangedSettings() throws Exception {
        ScreenshotService service = startService();
        FloatingViewHandler bubble = (FloatingViewHandler) service.bubbleView;
        // A bindService call for ScreenshotService is answered with the running service's own
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenshotService.class),
                service.onBind(new Intent(app, ScreenshotService.class)));
        assertTrue(bubble.isBubbleAttached());
        // The setting changes here, but the running bubble is left attached until the service is
        // pinged.
        ConfigUtil.setCaptureFloating(false);

        runKeepAliveWork();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // After the first run there is one connection and the bubble is still attached, so this
        // run only binds.
        assertTrue(bubble.isBubbleAttached());
        runKeepAliveWork();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // The second run leaves the connection count at one, with no second bind, and the service
        // applies the changed setting by detaching the bubble.
        assertFalse(bubble.isBubbleAttached());
    }

    /** Colour, alpha, size, auto-hide and lock set on the style screen reach the running bubble at the keep-alive ping. */
    @Test
    public void bubbleTakesTheStyleSetOnTheFloatingStyleScreen() throws Exception {
        ScreenshotService service = startService();
        FloatingViewHandler bubble = (FloatingViewHandler) service.bubbleView;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenshotService.class),
                service.onBind(new Intent(app, ScreenshotService.class)));
        FloatingStyleActivity style = Robolectric.buildActivity(FloatingStyleActivity.class).setup().get();
        // The style screen's alpha is 77, its size 40 dp and its colour green at index 0.
        style.onAlphaChanged(77);
        style.onSizeChanged(40);
        style.onColorSelected(0, Color.GREEN);
        style.binding.enableSwitch.setChecked(false); // auto-hide
        style.binding.lockSwitch.setChecked(true);
        // As in the test above, the first run binds the service and the second pings it to apply
        // the style.
        runKeepAliveWork();
        runKeepAliveWork();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // past the auto-hide's idle time

        View button = bubble.floatBubble.options.getContentView();
        assertEquals(DisplayUtils.dpToPx(40), button.getWidth());
        // View alpha stays 1 because auto-hide is off; the style's alpha shows up in the drawn
        // colour instead.
        assertEquals(1f, button.getAlpha(), 0f); // not dimmed
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        // getPixel returns a non-premultiplied colour, so the green channel can be checked against
        // 255 even at partial alpha.
        int centre = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        // The drawn alpha matches the 77 set on the style screen, within 1.
        assertEquals(77, Color.alpha(centre), 1);
        assertEquals(255, Color.green(centre), 2);
        assertEquals(0, Color.red(centre), 2);

        dragOntoTheTrash(bubble.bubbleManager); // locked: the trash does not take it
        assertFalse(shadowOf(service).isStoppedBySelf());
        // The service is still running and the bubble still attached.
        assertTrue(bubble.isBubbleAttached());
    }
}
