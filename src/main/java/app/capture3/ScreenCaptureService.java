/*
 * Runs screenshot capture as a foreground service driven by intents, a bound Messenger, a floating
 * bubble and shake detection. Intents from onStartCommand, onBind and Messenger messages all pass
 * through handleIntent, which makes sure the floating view exists and then dispatches on the
 * action in handleCommand. Every capture trigger reaches startCapture, which either hands
 * CaptureParams to the chosen capturer or asks for projection data first. Results come back
 * through onCaptureSuccess and onCaptureFailed, which clear isCapturing and update the bubble.
 * onCreate must pick the capturer before startCapture can do anything, and onDestroy tears down
 * the bubble, the shake detector, the receiver and the capturer in turn.
 */
package app.capture3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;

import app.capture.CaptureChain;
import app.capture2.BubbleConfig;
import app.capture4.ProjectionResultHolder;
import app.capture4.ScreenCaptureHandler;
import app.capture4.ScreenCapturer;
import app.capturemodel.CaptureCallback;
import app.capturemodel.CaptureParams;
import app.capturemodel.SaveTarget;
import app.capturemodel.ScreenBarMode;
import app.captureoptions.CaptureOptions;
import app.channel.ChannelBadge;
import app.channel.ChannelFactory;
import app.channel.ChannelLookup;
import app.channel.ChannelRegistrar;
import app.dialog.AcsSupport;
import app.dialog.AppConstants;
import app.dialog.AppMiscUtil;
import app.dialog.CaptureExceptionHandler;
import app.dialog.ConfigUtil;
import app.core.Analytics;
import app.dialog.NavUtil;
import app.floating.FloatingView;
import app.floating.FloatingViewController;
import app.floating.FloatingViewListener;
import app.imageedit.BaseActionActivity;
import app.imageedit.MainActivity;
import app.imageedit.PurchaseAwareService;
import app.main.AppContextHolder;
import app.util.ActivityUtilKt;
import app.util.AppConfigUtils;
import app.util.ConfigUtils;
import app.util.ImageUtils;
import app.util.Log;
import app.util.PermissionUtils;
import app.util.SdkVersion;
import app.util.StringUtils;
import app.util.SystemUiUtils;
import app.util.ToastUtils;
import app.util.WrappedException;
import com.melmevan.markup.annotable.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import lookup.ServiceLocator;
import motion.shake.ShakeDetector;
import pro.capture.screenshot.receiver.ServiceChangeReceiver;

public class ScreenCaptureService extends PurchaseAwareService implements FloatingViewListener, ShakeDetector.ShakeListener, ScreenCapturer.CapturerListener {
    public static final String TAG = AppMiscUtil.getClassName(ScreenCaptureService.class);

    /**
     * Read once per service instance; when false, onBind returns null and no Messenger binding is
     * offered.
     */
    public final boolean acsEnabled = AcsSupport.isCrashOptIn();
    /**
     * Built on first read, in onBind, so a service that is never bound creates no Handler.
     */
    public final Lazy<Messenger> messenger = LazyKt.lazy(new MessengerSupplier(this));
    public FloatingView floatingView;
    /**
     * Chosen in onCreate and cleared in onDestroy; startCapture does nothing while it is null.
     */
    public ScreenCapturer captureHandler;

    /**
     * Exists only while shake capture is enabled; the screen state receiver is registered when
     * this is created and unregistered when it is set to null.
     */
    public ShakeDetector screenMonitor;
    /**
     * Set only after startForeground succeeds, so onStartCommand retries the foreground start if
     * an earlier attempt failed.
     */
    public boolean foregroundStarted;
    /**
     * Set true in onCaptureRequested and cleared by both result callbacks; while true,
     * startCapture ignores new triggers.
     */
    public boolean isCapturing;
    /**
     * Counts consecutive projection failures for the retry rule in onCaptureFailed; reset on
     * success or when retries run out.
     */
    public int retryCount;
    public final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On screen off the detector is paused with stop(false) but kept, so the later
            // screen-on event can start it again.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (screenMonitor != null) {
                    screenMonitor.stop(false);
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                if (screenMonitor != null) {
                    screenMonitor.start();
                }
            }
        }
    };

    /**
     * Static bridge used by ServiceMessageCallback so Handler messages reach
     * handleMessengerIntent.
     */
    public static boolean dispatchMessage(ScreenCaptureService owner, Message msg) {
        return owner.handleMessengerIntent(msg);
    }

    /**
     * Static bridge used by MessengerSupplier when the lazy messenger is first read.
     */
    public static Messenger messengerOf(ScreenCaptureService owner) {
        return owner.createMessenger();
    }

    /**
     * Fills the builder with the trigger's delay plus the current format, quality and search
     * settings from ConfigUtil. It wraps the mode, the configured screen-bar mode and the save
     * target into CaptureOptions, and returns null as the Unit result.
     */
    public static Unit configureCapture(int delayMs, CaptureCallback mode, SaveTarget saveTarget, CaptureParams.Builder paramsBuilder) {
        paramsBuilder.setEnabled(true);
        paramsBuilder.setDelay(delayMs);
        paramsBuilder.setFormat(ConfigUtil.getDefaultFormat());
        paramsBuilder.setQuality(ConfigUtil.getDefaultQuality());
        paramsBuilder.setSearchEnabled(ConfigUtil.isSearchEnabled());
        paramsBuilder.setOptions(new CaptureOptions(mode, ScreenBarMode.fromValue(ConfigUtil.getScreenBarMode()), saveTarget));
        return null;
    }

    public static ShakeDetector getScreenMonitor(ScreenCaptureService owner) {
        return owner.screenMonitor;
    }

    /**
     * Builds the full notification on the Screenshot_1 channel with home, stop and capture
     * targets. From API 31 these are buttons in a custom RemoteViews layout; on earlier versions,
     * capture is the content tap and stop and open are action buttons.
     */
    public static Notification buildCaptureNotification(Context context) {
        String channelKey = "Screenshot_1";
        createNotificationChannel(context, channelKey, "Notifications", NotificationManager.IMPORTANCE_MIN, false);

        Intent homeIntent = new Intent(context, MainActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent homePi = PendingIntent.getActivity(context, 65283, homeIntent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        Intent exitIntent = NavUtil.createStopServiceIntent(context);
        PendingIntent exitPi;
        if (SdkVersion.isSdkAtLeast(26)) {
            // From API 26 the stop intent is wrapped by ForegroundIntents; older versions use a
            // plain service PendingIntent.
            exitPi = ForegroundIntents.createForegroundIntent(context, 65285, exitIntent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            exitPi = PendingIntent.getService(context, 65285, exitIntent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        }

        Intent captureIntent = NavUtil.createCaptureIntent(context);
        // Marks the request as coming from the notification, so handleCommand uses
        // PREVIEW_NOTIFICATION with a 500 ms delay and startCapture collapses the status bar.
        captureIntent.putExtra("n_c_drawer", true);
        PendingIntent capturePi;
        // From API 31 the capture intent goes to an activity through
        // BaseActionActivity.createActionRouteIntent instead of a service PendingIntent.
        if (SdkVersion.isSdkAtLeast(31)) {
            capturePi = PendingIntent.getActivity(context, 65285, BaseActionActivity.createActionRouteIntent(context, captureIntent), ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        } else if (SdkVersion.isSdkAtLeast(26)) {
            capturePi = ForegroundIntents.createForegroundIntent(context, 65285, captureIntent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            capturePi = PendingIntent.getService(context, 65285, captureIntent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelKey)
                .setWhen(0L)
                .setColor(ContextCompat.getColor(context, R.color.color_icon_bg))
                .setSmallIcon(R.drawable.ic_small_launcher)
                .setPriority(-2)
                .setCategory("service")
                .setAutoCancel(false);

        if (SdkVersion.isSdkAtLeast(31)) {
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.segment_notification_normal_layout);
            rv.setOnClickPendingIntent(R.id.notify_screenshot, capturePi);
            rv.setOnClickPendingIntent(R.id.notify_exit, exitPi);
            rv.setOnClickPendingIntent(R.id.notify_home, homePi);
            builder.setCustomContentView(rv).setCustomBigContentView(rv);
        } else {
            builder.setLargeIcon(ImageUtils.decodeResource(R.mipmap.ic_launcher))
                    .setContentTitle(StringUtils.getResString(R.string.app_name))
                    .setContentText(StringUtils.getResString(R.string.touch_to_capture))
                    .setContentIntent(capturePi)
                    .addAction(R.drawable.ic_stop_white_18dp, StringUtils.getResString(R.string.stop), exitPi)
                    .addAction(R.drawable.ic_apps_white_18dp, StringUtils.getResString(R.string.open), homePi);
        }
        return builder.build();
    }

    /**
     * Builds the compact notification, which always uses a custom layout with home, capture, stop
     * and edit buttons. Home, stop and capture are built as in buildCaptureNotification, and edit
     * opens the action handler activity with the package's .shortcuts.imageEdit action. The
     * expanded view reuses the same layout only from API 31.
     */
    public static Notification buildCompactNotification(Context context) {
        String channelKey = "Screenshot_1";
        createNotificationChannel(context, channelKey, "Notifications", NotificationManager.IMPORTANCE_MIN, false);

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.segment_notification_layout);

        Intent homeIntent = new Intent(context, MainActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent homePi = PendingIntent.getActivity(context, 65283, homeIntent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        Intent exitIntent = NavUtil.createStopServiceIntent(context);
        PendingIntent exitPi = SdkVersion.isSdkAtLeast(26)
                ? ForegroundIntents.createForegroundIntent(context, 65285, exitIntent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT))
                : PendingIntent.getService(context, 65285, exitIntent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        Intent captureIntent = NavUtil.createCaptureIntent(context);
        captureIntent.putExtra("n_c_drawer", true);
        PendingIntent capturePi = SdkVersion.isSdkAtLeast(31)
                ? PendingIntent.getActivity(context, 65285, BaseActionActivity.createActionRouteIntent(context, captureIntent), ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT))
                : (SdkVersion.isSdkAtLeast(26)
                ? ForegroundIntents.createForegroundIntent(context, 65285, captureIntent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT))
                : PendingIntent.getService(context, 65285, captureIntent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT)));

        Intent editIntent = new Intent(context, BaseActionActivity.resolveActionHandlerClass());
        editIntent.setAction(AppConfigUtils.getPackageName() + ".shortcuts.imageEdit");
        PendingIntent editPi = PendingIntent.getActivity(context, 65283, editIntent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        rv.setOnClickPendingIntent(R.id.notify_home, homePi);
        rv.setOnClickPendingIntent(R.id.notify_screenshot, capturePi);
        rv.setOnClickPendingIntent(R.id.notify_exit, exitPi);
        rv.setOnClickPendingIntent(R.id.notify_edit, editPi);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelKey)
                .setWhen(0L)
                .setSmallIcon(R.drawable.ic_small_launcher)
                .setColor(ContextCompat.getColor(context, R.color.color_icon_bg))
                .setPriority(-2)
                .setCategory("service")
                .setCustomContentView(rv)
                .setAutoCancel(false);
        if (SdkVersion.isSdkAtLeast(31)) {
            builder.setCustomBigContentView(rv);
        }
        return builder.build();
    }

    /**
     * On API 26 and above, creates the channel only once: it returns early if the manager is
     * missing or a channel with this id already exists, so later calls with other settings leave
     * the existing channel unchanged. The badge is set as given, and the sound is set with null
     * arguments.
     */
    public static void createNotificationChannel(Context context, String id, String name, int importance, boolean showBadge) {
        if (SdkVersion.isSdkAtLeast(26)) {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            if (nm == null || ChannelLookup.getChannel(nm, id) != null) {
                return;
            }
            NotificationChannel channel = ChannelFactory.create(id, name, importance);
            ChannelBadge.setShowBadge(channel, showBadge);
            ChannelSound.setChannelSound(channel, null, null);
            ChannelRegistrar.register(nm, channel);
        }
    }

    /**
     * Dispatches on the intent action. The first three actions return early; every other action,
     * including an empty intent, falls through to the normal setup that refreshes the
     * notification, the bubble and shake detection.
     */
    private void handleCommand(final Intent intent) {
        if ("s_c_ser".equals(intent.getAction())) {
            Log.logInfo(TAG, "receive stop service action");
            stopSelfService();
            return;
        }

        if ("m_s_c".equals(intent.getAction())) {
            Log.logInfo(TAG, "receive media start action");
            // The extra is an ordinal into CaptureCallback.values(); when it is absent it defaults
            // to 0, the first constant.
            int mediaCallback = intent.getIntExtra("m_c_t", 0);
            CaptureCallback mode = CaptureCallback.values()[mediaCallback];
            Intent resultData = intent.getParcelableExtra("m_r_d");
            // Capture proceeds after 200 ms only when the holder accepts the projection result.
            // Otherwise the mode fails with NoProjectionData, which takes the generic error path
            // in onCaptureFailed.
            if (ProjectionResultHolder.INSTANCE.setResultData(resultData)) {
                startCapture(mode, 200);
            } else {
                onCaptureFailed(mode, new IllegalStateException("NoProjectionData"));
            }
            return;
        }

        if ("s_cap".equals(intent.getAction())) {
            Log.logInfo(TAG, "receive take screenshot action: %s", isCapturing);
            boolean noticeFromDrawer = intent.getBooleanExtra("n_c_drawer", false);
            // Notification taps use PREVIEW_NOTIFICATION with a 500 ms delay; other sources use
            // PREVIEW_SHORTCUT with 100 ms.
            startCapture(noticeFromDrawer ? CaptureCallback.PREVIEW_NOTIFICATION : CaptureCallback.PREVIEW_SHORTCUT, noticeFromDrawer ? 500 : 100);
            return;
        }

        Log.logInfo(TAG, "receive normal action");
        // st_c_ser also starts the capture service through NavUtil before the normal setup
        // continues.
        if ("st_c_ser".equals(intent.getAction())) {
            NavUtil.startCaptureService(this);
        }

        // Settings are read fresh on every normal action, so changed settings take effect the next
        // time the service receives an intent.
        final boolean floatingEnable = ConfigUtil.isEditFirstTime();
        final boolean shakeEnable = ConfigUtil.isEraseSmooth();
        final boolean autoHideBtn = ConfigUtil.isShowHintFirstBoot();
        final boolean lockPosition = ConfigUtil.isReuseLastFile();
        final int alpha = ConfigUtil.getFontColor();
        final int beta = ConfigUtil.getFontAlpha();
        final int offset = ConfigUtil.getFontSize();
        Log.logInfo(TAG, "start capture service, floatingEnable: %s, shakeEnable: %s, autoHideBtn: %s, lockPosition: %s",
                floatingEnable, shakeEnable, autoHideBtn, lockPosition);

        // Reposts under the same id used for startForeground, so the foreground notification is
        // replaced rather than duplicated, and a change to the top-bar setting switches its
        // layout.
        Notification notification = buildNotification();
        postNotification(9083150, notification);

        FloatingView floatingView = this.floatingView;
        if (floatingView != null) {
            try {
                if (floatingEnable) {
                    // The bubble is added when it is missing, and re-added only when the requested
                    // BubbleConfig differs from the one shown; an identical config leaves it
                    // untouched.
                    if (!floatingView.isBubbleShown()) {
                        floatingView.addBubble(beta, offset, alpha, autoHideBtn, lockPosition);
                    } else if (!ObjectsCompat.equals(new BubbleConfig(beta, offset, alpha, autoHideBtn, lockPosition), floatingView.getBubbleConfig())) {
                        floatingView.addBubble(beta, offset, alpha, autoHideBtn, lockPosition);
                    }
                } else {
                    floatingView.removeBubble();
                }
            } catch (Exception e) {
                Log.errorWithStack(TAG, e, floatingEnable ? "addBubble failed" : "removeBubble failed");
                // Only window token or security failures while enabling the bubble are fatal: they
                // open the markup overview and stop the service. Removal failures and other errors
                // are only logged.
                if (floatingEnable && (e instanceof WindowManager.BadTokenException || e instanceof SecurityException)) {
                    NavUtil.openMarkupOverview(this);
                    stopSelfService();
                }
            }
        }

        // handle shake
        if (shakeEnable) {
            // On first enable, the detector is created and the screen receiver registered
            // together, so there is one registration per detector.
            if (screenMonitor == null) {
                screenMonitor = new ShakeDetector(AppContextHolder.getAppContext(), this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                registerReceiver(screenStateReceiver, filter);
            }
            // The threshold is refreshed on every normal action, even when the detector is already
            // running.
            screenMonitor.setThreshold(ConfigUtil.getSensitivity());
            if (!screenMonitor.isStarted()) {
                screenMonitor.start();
            }
        } else if (screenMonitor != null) {
            // Unregister failures are ignored; stop(true) then fully stops the detector before it
            // is dropped.
            try {
                unregisterReceiver(screenStateReceiver);
            } catch (Exception ignored) {
            }
            screenMonitor.stop(true);
            screenMonitor = null;
        }

        // Announces the service as running after each normal action, not only on the first start.
        broadcastServiceOn();
    }

    /**
     * Forwards the mode to the floating view's onCaptureFailed, and does nothing when there is no
     * floating view.
     */
    public final void notifyCaptureMode(CaptureCallback mode) {
        if (floatingView != null) {
            floatingView.onCaptureFailed(mode);
        }
    }

    /**
     * Stops through NavUtil, leaves the foreground state and removes its notification, then stops
     * the service.
     */
    public final void stopSelfService() {
        NavUtil.stopCaptureService(this);
        stopForeground(true);
        stopSelf();
    }

    public final void postNotification(int id, Notification notification) {
        // Posts only when the POST_NOTIFICATIONS check for SDK 33 passes; otherwise the
        // notification is skipped without error.
        if (notification != null && PermissionUtils.isPermissionGrantedForSdk("android.permission.POST_NOTIFICATIONS", 33)) {
            NotificationManagerCompat.from(this).notify(id, notification);
        }
    }

    /**
     * With the screen off, the detector is only paused and the screen-on broadcast restarts it.
     * Shakes while the keyguard is locked are ignored; otherwise a SAVE_SHAKE capture starts with
     * no delay.
     */
    @Override
    public void onShake() {
        if (!SystemUiUtils.isScreenOn()) {
            if (screenMonitor != null) {
                screenMonitor.stop(false);
            }
        } else if (!SystemUiUtils.isKeyguardLocked()) {
            startCapture(CaptureCallback.SAVE_SHAKE, 0);
        }
    }

    @Override
    public void onCaptureFailed(CaptureCallback mode, Throwable error) {
        isCapturing = false;
        notifyCaptureMode(mode);

        // A null error only resets state and the bubble, and nothing is sent to analytics.
        if (error != null) {
            String failReason;
            // WrappedException failures get one retry below API 34. The first failure raises
            // retryCount to 1 and re-requests capture; the second raises it to 2, which fails the
            // check, so the stored projection is cleared, the counter is reset and a toast is
            // shown. From API 34 there is no retry.
            if (error instanceof WrappedException) {
                if (SdkVersion.isSdkBefore(34)) {
                    retryCount++;
                    if (retryCount < 2) {
                        Log.logInfo(TAG, "mediaProjection failed, retry");
                        requestCapture(mode);
                        // Returning here skips the analytics event for the retried attempt.
                        NavUtil.exportMarkup(this, mode);
                        return;
                    }
                }
                Log.logInfo(TAG, "mediaProjection failed, reach to end");
                ProjectionResultHolder.INSTANCE.clear();
                retryCount = 0;
                ToastUtils.showToast(R.string.screen_capture_fail);
                failReason = "MediaProjectionReachEnd";
            } else {
                // Other errors are reported through CaptureExceptionHandler, which also returns
                // the reason string logged below.
                failReason = CaptureExceptionHandler.handleCaptureError(
                        this, error, StringUtils.getResString(R.string.screen_capture_fail));
            }
            // captureHandler.getName() identifies which capturer produced the result.
            Analytics.logScreenCapture(captureHandler.getName(), "failed", failReason);
        }
    }

    /**
     * A double tap saves at once (SAVE_DOUBLE, no delay) and always reports the tap as handled.
     */
    @Override
    public boolean onDoubleTap() {
        Log.logInfo(TAG, "onFloatingViewDoubleTaped: capturing=%s", !isCapturing);
        startCapture(CaptureCallback.SAVE_DOUBLE, 0);
        return true;
    }

    @Override
    public void onCaptureSuccess(Bitmap bitmap, Uri uri, CaptureCallback mode) {
        // The busy flag and the retry counter are cleared first, so the next trigger is accepted
        // even if showing the result fails.
        isCapturing = false;
        retryCount = 0;
        AppMiscUtil.increaseSaveCount();
        Analytics.logScreenCapture(captureHandler.getName(), "success", null);

        FloatingView floatingView = this.floatingView;
        if (floatingView != null) {
            try {
                floatingView.displayCapture(mode, bitmap, uri);
            } catch (Throwable e) {
                // Unlike during bubble setup, a window token or security failure here opens the
                // markup overview but keeps the service running.
                if (e instanceof WindowManager.BadTokenException || e instanceof SecurityException) {
                    NavUtil.openMarkupOverview(this);
                }
                Analytics.logCategoryEvent(TAG, "display failed", mode.name());
                Log.errorWithStack(TAG, e, "display failed");
            }
        }

        // The editor opens only for modes whose shouldOpenEditor is true and only when a saved uri
        // exists.
        if (mode.shouldOpenEditor() && uri != null) {
            NavUtil.openCaptureEditor(this, uri);
        }
    }

    /**
     * Stitch additions use the delay supplied by the floating view.
     */
    @Override
    public void onStitchAdd(int delayMs) {
        Log.logInfo(TAG, "onFloatingViewStitchAdd: capturing=%s", !isCapturing);
        startCapture(CaptureCallback.STITCH, delayMs);
    }

    /**
     * A single tap starts a PREVIEW_TAP capture with no delay and is always reported as handled.
     */
    @Override
    public boolean onSingleTap() {
        Log.logInfo(TAG, "onFloatingViewSingleTaped: capturing=%s", !isCapturing);
        startCapture(CaptureCallback.PREVIEW_TAP, 0);
        return true;
    }

    @Override
    public void onFloatingStopped() {
        Log.logInfo(TAG, "onFloatingViewStopped");
        stopSelfService();
    }

    /**
     * Marks capturing before the floating view is told, so further triggers are ignored until a
     * result callback clears the flag.
     */
    @Override
    public void onCaptureRequested(CaptureCallback mode) {
        isCapturing = true;
        requestCapture(mode);
    }

    /**
     * Binding is served only when acsEnabled: the bind intent is handled like a start command, and
     * the binder of the lazily built Messenger is returned. Otherwise binding yields null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (acsEnabled) {
            Log.logInfo(TAG, "onBind, onCommandIntent");
            handleIntent(intent);
            return messenger.getValue().getBinder();
        }
        return null;
    }

    /**
     * Enters the foreground first, then picks CaptureChain when the chain feature is on, otherwise
     * ScreenCaptureHandler; both receive this service as context and listener.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundSafely();
        boolean chainEnable = AcsSupport.isScreenCaptureChainEnabled();
        captureHandler = chainEnable ? new CaptureChain(this, this) : new ScreenCaptureHandler(this, this);
        Log.logInfo(TAG, "service started, AcsCaptureEnable: " + chainEnable);
    }

    @Override
    public void onDestroy() {
        // API 24 and above leave the foreground through ForegroundStopper; older versions use
        // stopForeground(true).
        if (SdkVersion.isSdkAtLeast(24)) {
            ForegroundStopper.stopForeground(this, 1);
        } else {
            stopForeground(true);
        }

        if (floatingView != null) {
            floatingView.destroy();
            floatingView = null;
        }

        if (screenMonitor != null) {
            try {
                unregisterReceiver(screenStateReceiver);
            } catch (Exception ignored) {
            }
            screenMonitor.stop(true);
            screenMonitor = null;
        }

        if (captureHandler != null) {
            captureHandler.destroy();
            captureHandler = null;
        }

        // foregroundStarted is reset and the off broadcast sent before super.onDestroy.
        foregroundStarted = false;
        broadcastServiceOff();
        super.onDestroy();
        Log.logInfo(TAG, "service stopped");
    }

    /**
     * If the foreground start in onCreate failed, it is retried here before the intent is handled.
     * START_STICKY lets the system restart the service with a null intent, which handleIntent
     * turns into an empty one that takes the normal-action path.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!foregroundStarted) {
            startForegroundSafely();
        }
        ConfigUtils.runAfterCheck(false, true, null);
        handleIntent(intent);
        return START_STICKY;
    }

    /**
     * Entry point for every capture trigger; it does nothing without a capturer or while a capture
     * is in progress. With stored projection data it builds CaptureParams whose builder
     * CaptureConfigurer fills. Without that data it marks the bubble as starting and calls
     * NavUtil.startMarkupRecord with the mode.
     */
    public final void startCapture(CaptureCallback mode, int delayMs) {
        if (captureHandler == null) {
            Log.logInfo(TAG, "screen capture handler is null");
            return;
        }
        if (isCapturing) {
            Log.logInfo(TAG, "screen capturing");
            return;
        }
        // Captures triggered from the notification collapse the status bar before capturing.
        if (mode == CaptureCallback.PREVIEW_NOTIFICATION) {
            SystemUiUtils.collapseStatusBar(this);
        }

        Intent projection = ProjectionResultHolder.INSTANCE.getResultData();
        if (projection != null) {
            Log.logInfo(TAG, "do capture, mode: %s, delay: %s", mode, delayMs);
            Analytics.logClick("Capture", mode.name());
            // The save target is read from the floating view when the trigger fires and stored in
            // the configurer.
            SaveTarget saveTarget = floatingView.getSaveTarget();
            Function1 configurer = new CaptureConfigurer(delayMs, mode, saveTarget);
            captureHandler.capture(CaptureParams.create(mode, projection, configurer));
        } else {
            Log.logInfo(TAG, "request capture permission, mode: %s, delay: %s", mode, delayMs);
            Analytics.logClick("Capture", mode.name() + "-request");
            requestCapture(mode);
            NavUtil.startMarkupRecord(this, mode);
        }
    }

    public final Notification buildNotification() {
        // If ConfigUtil.isShowTopBar is true, the compact layout is used (type 1); otherwise the
        // full one is used (type 2). From API 33 the notification is also flagged as ongoing.
        int type = ConfigUtil.isShowTopBar() ? 1 : 2;
        Notification notification = type == 1 ? buildCompactNotification(this) : buildCaptureNotification(this);
        Log.logInfo(TAG, "notification type changed, before: %s, after: %s", type, type);
        if (SdkVersion.isSdkAtLeast(33)) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        }
        return notification;
    }

    public final void requestCapture(CaptureCallback mode) {
        // Tells the floating view that a capture is starting; does nothing without a floating
        // view.
        if (floatingView != null) {
            floatingView.onCaptureStart(mode);
        }
    }

    /**
     * Creates the floating controller only once. Window token or security failures open the markup
     * overview, stop the service and return false, so handleIntent skips the intent; any other
     * exception is rethrown to the caller.
     */
    public final boolean initFloatHandler() {
        try {
            if (floatingView == null) {
                floatingView = new FloatingViewController(this, this);
            }
        } catch (Exception e) {
            Log.errorWithStack(TAG, e, "initFloatHandler failed");
            if (e instanceof WindowManager.BadTokenException || e instanceof SecurityException) {
                NavUtil.openMarkupOverview(this);
                stopSelfService();
            } else {
                throw e;
            }
            return false;
        }
        return true;
    }

    public final void startForegroundSafely() {
        // API 29 and above go through ForegroundStarter with an extra type argument of 32; older
        // versions call startForeground directly. Both use the id 9083150, which handleCommand
        // also posts to.
        try {
            if (SdkVersion.isSdkAtLeast(29)) {
                ForegroundStarter.startForeground(this, 9083150, buildNotification(), 32);
            } else {
                startForeground(9083150, buildNotification());
            }
            foregroundStarted = true;
            Log.logInfo(TAG, "startForeground success");
        } catch (Exception e) {
            Log.errorWithStack(TAG, e, "startForeground failed");
            // A failed start is logged and the service stops itself, leaving foregroundStarted
            // false.
            stopSelf();
        }
    }

    public final boolean handleMessengerIntent(Message msg) {
        // Only messages whose what is 10013 and whose payload is an Intent are consumed; anything
        // else returns false, so the Handler treats it as unhandled.
        if (msg.what == 10013 && msg.obj instanceof Intent) {
            Log.logInfo(TAG, "onMessenger, onCommandIntent");
            handleIntent((Intent) msg.obj);
            return true;
        }
        return false;
    }

    public final Messenger createMessenger() {
        // The Handler routes each message through ServiceMessageCallback back into
        // handleMessengerIntent.
        return new Messenger(new Handler(new ServiceMessageCallback(this)));
    }

    public final void broadcastServiceOn() {
        // Sends an explicit broadcast to ServiceChangeReceiver carrying 2001 under
        // serviceChangeAction and posts true on the lookup with the same key; broadcastServiceOff
        // mirrors this with 2000 and false.
        Intent broadcast = new Intent(this, ServiceChangeReceiver.class);
        broadcast.putExtra(AppConstants.serviceChangeAction, 2001);
        sendBroadcast(broadcast);
        ServiceLocator.lookup(AppConstants.serviceChangeAction, Boolean.class).post(true);
    }

    public final void broadcastServiceOff() {
        Intent broadcast = new Intent(this, ServiceChangeReceiver.class);
        broadcast.putExtra(AppConstants.serviceChangeAction, 2000);
        sendBroadcast(broadcast);
        ServiceLocator.lookup(AppConstants.serviceChangeAction, Boolean.class).post(false);
    }

    /**
     * A null intent becomes an empty Intent, so handleCommand can always read its action; nothing
     * runs if the floating view could not be created.
     */
    public final void handleIntent(Intent intent) {
        if (initFloatHandler()) {
            Intent safeIntent = intent != null ? intent : new Intent();
            Log.logInfo(TAG, "onCommandIntent: action=%s", safeIntent.getAction());
            handleCommand(safeIntent);
        }
    }
}
