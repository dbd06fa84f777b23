/*
 * Runs the foreground service behind screen capture: it keeps a notification and a floating bubble
 * up, turns start intents, Messenger messages, shake events and bubble gestures into calls to
 * startCapture, and gets results back through the CaptureListener callbacks. The one live service
 * is published in the static instance field, so the static helpers and EndSessionActivity can
 * reach it. A capture is in flight while captureMode is non-null: onStarted sets it, and
 * onCaptured, onError or restartSession clear it. The session is either a one-shot projection or
 * chain session, or a ContinuousProjectionSession started from stored consent; replacing it
 * changes getSessionUri, which makes stale end-session links fail to match. Every entry point
 * checks foregroundStarted first, so nothing runs unless onCreate reached the foreground.
 */
package pro.capture.screenshot.service;

import app.util.ActivityUtilKt;
import app.util.Log;
import common.MediaProjectionEndException;
import app.util.PermissionUtils;
import app.util.ConfigUtils;
import app.util.SdkVersion;
import app.util.SystemUiUtils;
import app.util.ToastUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.core.AppConstants;
import app.core.Analytics;
import app.core.AppMiscUtil;
import app.core.CaptureExceptionHandler;
import app.core.ConfigUtil;
import app.core.FeatureFlags;
import app.core.NavUtil;

import app.floating.bubble.BubbleController;
import app.floating.bubble.BubbleListener;
import app.floating.bubble.FloatingViewHandler;

import app.imageedit.ActionRouteActivity;
import com.melmevan.markup.annotable.activity.MarkupHomeActivity;
import app.imageedit.PurchaseAwareService;

import app.main.AppContextHolder;

import capture.CaptureMode;
import capture.CaptureRequest;
import capture.PreviewOptions;
import capture.ScreenOrientation;

import capture2.CaptureSession;
import capture2.CaptureSession.CaptureListener;
import capture2.ConsentHolder;
import capture2.ContinuousProjectionSession;
import util.CaptureUtils;
import app.capture.CaptureChain;
import app.capture4.ScreenCaptureHandler;

import com.melmevan.markup.annotable.R;

import lookup.ServiceLocator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import model.BubbleModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import preview.CaptureResultHandler;

import pro.capture.screenshot.receiver.ServiceChangeReceiver;

import motion.shake.ShakeDetector;

import java.util.Objects;

import java.util.UUID;

/**
 * Implements three listener interfaces, so the bubble, the shake detector and the capture session
 * all call back into this same object.
 */
public class ScreenshotService extends PurchaseAwareService
        implements BubbleListener, ShakeDetector.ShakeListener, CaptureListener {
    public static final String tag = AppMiscUtil.getClassName(ScreenshotService.class);
    /**
     * startForeground and postNotification both use this id, so each refreshed notification
     * replaces the foreground one instead of adding a second.
     */
    private static final int CAPTURE_NOTIFY_ID = 9083150;
    /**
     * Request code shared by the capture and stop PendingIntents built in buildNotification.
     */
    private static final int REQUEST_STOP = 65285;
    /**
     * Set in onCreate only after the foreground start succeeds. shutdownService and onDestroy
     * clear it only while it still points at this object. It is volatile so the static helpers see
     * the latest write.
     */
    public static volatile ScreenshotService instance;
    /**
     * Built from createMessenger; onBind returns its binder.
     */
    public final Lazy<Messenger> messenger = LazyKt.lazy(this::createMessenger);
    /**
     * Random for each service object; changeCaptureMode and getSessionUri use it to reject
     * requests meant for an earlier service.
     */
    public final String sessionId = UUID.randomUUID().toString();
    /**
     * Replaced by startContinuousSession and restartSession, and nulled by releaseSession or
     * onDestroy; startCapture returns early while it is null.
     */
    public volatile CaptureSession captureSession;
    public BubbleController bubbleView;
    /**
     * Non-null from onStarted until onCaptured, onError or restartSession. While it is set,
     * startCapture refuses a second capture and changeCaptureMode refuses to switch.
     */
    public CaptureMode captureMode;  // marks capturing
    /**
     * Stays false until startForeground succeeds; every entry point returns early while it is
     * false.
     */
    public boolean foregroundStarted;
    /**
     * Counts MediaProjectionEndException retries in onError; reset after a success or once the
     * retries run out.
     */
    public int retryCount;
    /**
     * Last notification built by refreshNotification; startForegroundSafely reuses it instead of
     * building another.
     */
    public Notification foregroundNotification;

    /**
     * Null while shake capture is off. A non-null value also means screenStateReceiver is
     * registered, so the two are created and torn down together.
     */
    public ShakeDetector screenStateMonitor;

    // 監听螢幕開閉狀態的廣播
    public final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            //關閉螢幕
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //暫停震動感测
                if (getScreenStateMonitor(ScreenshotService.this) != null) {
                    getScreenStateMonitor(ScreenshotService.this).stop(false);
                }
            }else if (Intent.ACTION_SCREEN_ON.equals(action)){
                //打开螢幕
                if (getScreenStateMonitor(ScreenshotService.this) != null) {
                    getScreenStateMonitor(ScreenshotService.this).start();
                }
            }
        }
    };

    /**
     * True only when a live service exists and its session is the continuous kind; instance is
     * read once into a local, so the two checks see the same object.
     */
    public static boolean isContinuousSession() {
        ScreenshotService service = instance;
        return service != null
                && service.captureSession instanceof ContinuousProjectionSession;
    }

    /**
     * Ignores the call unless sessionUri matches the live service's current URI, no continuous
     * session is running yet, and continuous mode is configured. With consent params it starts a
     * continuous session, rebuilds the notification and captures after 200 ms. Otherwise it only
     * hands the mode back to the bubble through bubbleCapture.
     */
    public static void handleSessionCapture(String sessionUri, CaptureMode mode, Intent params) {
        ScreenshotService service = instance;
        if (service == null || !service.getSessionUri().equals(sessionUri)
                || isContinuousSession() || !ConfigUtil.isContinuousCaptureMode()) {
            return;
        }
        if (params != null && service.startContinuousSession(params)) {
            service.postNotification(CAPTURE_NOTIFY_ID, service.refreshNotification());
            service.startCapture(mode, 200);
        } else {
            service.bubbleCapture(mode);
        }
    }

    public static String getActiveSessionId() {
        ScreenshotService service = instance;
        return service == null ? null : service.sessionId;
    }

    /**
     * Switches between one-shot and continuous capture for the service whose sessionId matches,
     * and only on Android 14 or later. Turning continuous on needs consent params that start a
     * session; turning it off restarts into a one-shot session. After a switch the setting is
     * saved, the notification is rebuilt and MODE_CHANGED is posted with the new value.
     */
    public static boolean changeCaptureMode(String sessionId, boolean continuous, Intent params) {
        if (!ConfigUtil.isAndroid14OrLater()) {
            return false;
        }
        ScreenshotService service = instance;
        if (service == null || !service.sessionId.equals(sessionId)) {
            return false;
        }
        // Both checks are needed because the saved flag and the live session can disagree, for
        // example when the flag is set but no continuous session has started yet.
        if (ConfigUtil.isContinuousCaptureMode() == continuous
                && isContinuousSession() == continuous) {
            return true;
        }
        // Refuses to switch, with a toast, while a capture is in flight.
        if (service.captureMode != null) {
            ToastUtils.showToast(R.string.capture_mode_busy);
            return false;
        }
        if (continuous) {
            if (params == null || !service.startContinuousSession(params)) {
                return false;
            }
        } else if (isContinuousSession()) {
            service.restartSession();
        }

        ConfigUtil.setCaptureStarted(service, true);
        ConfigUtil.setContinuousCaptureMode(continuous);
        // The two modes call different NavUtil routines here; handleCommand's st_c_ser branch
        // likewise starts the service only outside continuous mode.
        if (continuous) {
            NavUtil.disableServiceComponent(service);
        } else {
            NavUtil.startCaptureService(service);
        }
        service.postNotification(CAPTURE_NOTIFY_ID, service.refreshNotification());
        ServiceLocator.lookup("screenshot.capture.MODE_CHANGED", Boolean.class).post(continuous);
        return true;
    }

    public static ScreenshotService getInstance() {
        return instance;
    }


    /**
     * Creates the channel only on API 26 or later, and only when no channel with that id exists,
     * so repeated calls do nothing. The sound is cleared so posts stay silent.
     */
    public static void createNotificationChannel(Context context, String channelId,
                                                 String channelName, int importance, boolean showBadge) {
        // Notification channels are only available on Android O and above
        if (SdkVersion.isSdkAtLeast(26)) {
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            if (notificationManager != null && notificationManager.getNotificationChannel(
                    channelId) == null) {
                // Create the channel object with the provided id.
                NotificationChannel channel =
                        new NotificationChannel(channelId, channelName, importance);
                channel.setShowBadge(showBadge);
                channel.setSound(null, null);

                // create the channel.
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * If the foreground start fails, the service has already called stopSelf. The session and
     * instance stay unset, and later callbacks return early on foregroundStarted.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundSafely();
        if (!foregroundStarted) {
            return;
        }
        captureSession = createCaptureSession();
        instance = this;
    }

    /**
     * Builds the channel and notification only on the first call. On API 29 or later it calls
     * startForeground with the media projection service type; below that, without a type. Any
     * exception is logged, and the service stops itself with foregroundStarted left false.
     */
    public final void startForegroundSafely() {
        long start = SystemClock.elapsedRealtime();
        try {
            if (foregroundNotification == null) {
                createNotificationChannel(this, "Screenshot_1", "Notifications",
                        NotificationManager.IMPORTANCE_MIN, false);
                refreshNotification();
            }
            if (SdkVersion.isSdkAtLeast(29)) {
                startForeground(CAPTURE_NOTIFY_ID, foregroundNotification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(CAPTURE_NOTIFY_ID, foregroundNotification);
            }
            foregroundStarted = true;
            Log.logInfo(tag, "startForeground success in %s ms",
                    SystemClock.elapsedRealtime() - start);
        } catch (Exception ex) {
            foregroundStarted = false;
            Log.errorWithStack(tag, ex, "startForeground failed");
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Before Android 14, startForeground is repeated on each command once the service is
        // already foreground; from Android 14 on, the call made in onCreate stands.
        if (foregroundStarted && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForegroundSafely();
        }
        if (!foregroundStarted) {
            return START_NOT_STICKY;
        }
        // serviceRequestedAt is an elapsedRealtime stamp from the sender; the log shows -1 as the
        // delay when the stamp is missing or zero.
        long requestedAt = intent == null ? 0L
                : intent.getLongExtra("serviceRequestedAt", 0L);
        Log.logInfo(tag, "service command %s flags=%s elapsedMs=%s",
                intent == null ? null : intent.getAction(), flags,
                requestedAt == 0L ? -1L : SystemClock.elapsedRealtime() - requestedAt);
        // The stop action is handled before any refresh, so a stop never posts a notification or
        // creates the bubble.
        if (intent != null && "s_c_ser".equals(intent.getAction())) {
            shutdownService();
            return START_NOT_STICKY;
        }
        ConfigUtils.runAfterCheck(false, true, null);
        onCommandIntent(intent);
        // START_STICKY asks the system to recreate a killed service; it is requested only outside
        // continuous mode.
        return ConfigUtil.isContinuousCaptureMode() ? START_NOT_STICKY : START_STICKY;
    }

    /**
     * Binding works only when the service is foreground and the flag is on. The bind intent is run
     * as a command, and clients then send further commands through the Messenger to handleMessage.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (foregroundStarted && FeatureFlags.isServiceCrashEnabled()) {
            Log.logInfo(tag, "onBind, onCommandIntent");
            onCommandIntent(intent);
            return messenger.getValue().getBinder();
        }
        return null;
    }

    /**
     * Picks the chain session when its flag is on, else the projection session; both get this
     * service as context and as listener.
     */
    public final CaptureSession createCaptureSession() {
        if (FeatureFlags.isScreenCaptureChainEnabled()) {
            return new CaptureChain(this, this);
        }
        return new ScreenCaptureHandler(this, this);
    }

    /**
     * Consumes only a message with what 10013 that carries an Intent. Anything else returns false,
     * so the Handler's own handleMessage runs.
     */
    public final boolean handleMessage(Message msg) {
        if (msg.what == 10013 && msg.obj instanceof Intent) {
            Log.logInfo(tag, "onMessenger, onCommandIntent");
            onCommandIntent((Intent) msg.obj);
            return true;
        }
        return false;
    }

    public final Messenger createMessenger() {
        return new Messenger(new Handler(this::handleMessage));
    }
    
    /**
     * Announces the state twice: an explicit broadcast to ServiceChangeReceiver with code 2001,
     * and an EventBus post of true. notifyServiceStopped mirrors this with 2000 and false.
     */
    public final void notifyServiceStarted() {
        Intent intent = new Intent(this, ServiceChangeReceiver.class);
        intent.putExtra(AppConstants.serviceChangeAction, 2001);
        sendBroadcast(intent);
        ServiceLocator.lookup(AppConstants.serviceChangeAction, Boolean.class).post(Boolean.TRUE);
    }

    public final void notifyServiceStopped() {
        Intent intent = new Intent(this, ServiceChangeReceiver.class);
        intent.putExtra(AppConstants.serviceChangeAction, 2000);
        sendBroadcast(intent);
        ServiceLocator.lookup(AppConstants.serviceChangeAction, Boolean.class).post(Boolean.FALSE);
    }

    /**
     * Common command path for start intents, binds and Messenger messages. When continuous mode is
     * set but no continuous session runs, an intent flagged continuous_capture_grant starts one
     * from stored consent; if that fails, the consent is cleared and the service shuts down. It
     * then refreshes the notification and, once the bubble handler exists, runs handleCommand.
     */
    public final void onCommandIntent(Intent intent) {
        if (!foregroundStarted) {
            return;
        }
        if (ConfigUtil.isContinuousCaptureMode()
                && !isContinuousSession()
                && intent != null
                && intent.getBooleanExtra("continuous_capture_grant", false)) {
            Intent consent = ConsentHolder.INSTANCE.getConsent();
            if (consent == null || !startContinuousSession(consent)) {
                ConsentHolder.INSTANCE.clearConsent();
                shutdownService();
                return;
            }
        }
        postNotification(CAPTURE_NOTIFY_ID, refreshNotification());
        if (initFloatBubble()) {
            if (intent == null) {
                // A null intent becomes an empty one, which handleCommand treats as the normal
                // action.
                intent = new Intent();
            }
            Log.logInfo(tag, "onCommandIntent: action=%s", intent.getAction());
            handleCommand(intent);
        }
    }

    /**
     * Starts the new continuous session first and destroys the previous one only after that
     * succeeds, so a failure leaves the old session in place. restartSession is handed to the new
     * session as a callback, and the consent is stored only on success.
     */
    public final boolean startContinuousSession(Intent consent) {
        CaptureSession previousSession = captureSession;
        try {
            CaptureUtils.prepareConsent(consent);
            captureSession = ContinuousProjectionSession.start(
                    this, consent, this, this::restartSession);
        } catch (RuntimeException ex) {
            Log.logInfo(tag, "continuous session unavailable: %s",
                    ex.getClass().getSimpleName());
            ToastUtils.showToast(R.string.screen_capture_fail);
            return false;
        }
        if (previousSession != null) {
            previousSession.destroy();
        }
        ConsentHolder.INSTANCE.storeConsent(consent);
        return true;
    }

    /**
     * Joins the service id with the identity hash of the current session object, so replacing the
     * session normally yields a different URI. After restartSession, for example, an end-session
     * link built earlier no longer matches in EndSessionActivity.
     */
    public final String getSessionUri() {
        return "screenmaster-session:" + sessionId + "/"
                + System.identityHashCode(captureSession);
    }

    /**
     * Creates the bubble handler once. A BadTokenException or SecurityException means the overlay
     * cannot be shown, so it calls NavUtil.openMarkupOverlay, shuts down and returns false; other
     * exceptions are rethrown.
     */
    public final boolean initFloatBubble() {
        try {
            if (bubbleView == null) {
                bubbleView = new FloatingViewHandler(this, this);
            }
            return true;
        } catch (Exception ex) {
            Log.errorWithStack(tag, ex, "initFloatHandler failed");
            if (ex instanceof WindowManager.BadTokenException
                    || ex instanceof SecurityException) {
                NavUtil.openMarkupOverlay(this);
                shutdownService();
                return false;
            }
            throw ex;
        }
    }

    /**
     * Hands the mode back to the bubble through onModeChanged when a capture ends or is diverted;
     * a null bubble is skipped.
     */
    public final void bubbleCapture(CaptureMode mode) {
        BubbleController view = bubbleView;
        if (view != null) {
            view.onModeChanged(mode);
        }
    }

    /**
     * Clears instance only while it still points at this service, so a newer service stays
     * published. Only a continuous session is released here; a one-shot session is destroyed
     * later, in onDestroy.
     */
    public final void shutdownService() {
        if (instance == this) {
            instance = null;
        }
        releaseSession();
        NavUtil.disableServiceComponent(this);
        stopSelf();
    }

    /**
     * Posts nothing when the notification is null or PermissionUtils reports POST_NOTIFICATIONS as not
     * granted.
     */
    @SuppressLint("MissingPermission")
    public final void postNotification(int notifyId, Notification notification) {
        if (notification == null
                || !PermissionUtils.isPermissionGrantedForSdk(
                        android.Manifest.permission.POST_NOTIFICATIONS, 33)) {
            return;
        }
        NotificationManagerCompat.from(this).notify(notifyId, notification);
    }

    /**
     * Tears down in this order: unpublish, release a continuous session, remove the foreground
     * notification, destroy the bubble, stop shake sensing and its receiver, destroy any remaining
     * session, then announce the stop.
     */
    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        releaseSession();
        if (SdkVersion.isSdkAtLeast(24)) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        BubbleController view = bubbleView;
        if (view != null) {
            view.destroy();
            bubbleView = null;
        }

        if (screenStateMonitor != null) {
            // unregisterReceiver throws when the receiver is not registered, so the error is
            // swallowed and teardown goes on.
            try {
                unregisterReceiver(screenStateReceiver);
            } catch (Exception e) {
            }
            screenStateMonitor.stop(true);
            screenStateMonitor = null;
        }
        if (captureSession != null) {
            captureSession.destroy();
            captureSession = null;
        }
        foregroundStarted = false;
        notifyServiceStopped();
        super.onDestroy();
        Log.logInfo(tag, "service stopped");
    }


    /**
     * Dispatches on the intent action: s_c_ser stops the service, m_s_c captures with consent
     * delivered in the intent, s_cap starts a preview capture, and any other action applies the
     * current bubble and shake settings.
     */
    private void handleCommand(Intent intent) {
        if ("s_c_ser".equals(intent.getAction())) {
            Log.logInfo(tag, "receive stop service action");
            shutdownService();
        } else if ("m_s_c".equals(intent.getAction())) {
            Log.logInfo(tag, "receive media start action");
            // The m_c_t extra is an index into CaptureMode.values(); when it is missing, the first
            // constant is used.
            CaptureMode mode = CaptureMode
                    .values()[intent.getIntExtra("m_c_t", 0)];
            Intent consent = intent.getParcelableExtra("m_r_d");
            // From Android 14 on, missing consent data is an error. Before that, even a null
            // consent goes to storeConsent, and its result decides. Either failure reaches onError
            // as NoProjectionData.
            if ((consent == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                    || !ConsentHolder.INSTANCE.storeConsent(consent)) {
                onError(mode, new IllegalStateException("NoProjectionData"));
                return;
            }
            startCapture(mode, 200);
        } else if ("s_cap".equals(intent.getAction())) {
            Log.logInfo(tag, "receive take screenshot action: %s", captureMode != null);
            boolean notificationTap = intent.getBooleanExtra("n_c_drawer", false);

            // A notification tap gets a 500 ms delay and other s_cap sources get 100 ms; for the
            // notification mode, startCapture also collapses the status bar first.
            CaptureMode saveMode = notificationTap ? CaptureMode.PREVIEW_NOTIFICATION : CaptureMode.PREVIEW_SHORTCUT;
            startCapture(saveMode, notificationTap ? 500 : 100);
        } else {
            Log.logInfo(tag, "receive normal action");
            if ("st_c_ser".equals(intent.getAction())
                    && !ConfigUtil.isContinuousCaptureMode()) {
                NavUtil.startCaptureService(this);
            }
            final boolean floatingEnable = ConfigUtil
                    .isCaptureFloating();
            final boolean shakeEnable = ConfigUtil.isCaptureEnabled();
            final boolean autoHideBtn = ConfigUtil.isFloatingButtonAutoHide();
            final boolean lockPosition = ConfigUtil.isFloatBarLocked();

            final int floatbtnSize = ConfigUtil.getFloatSize();
            final int floatBtnColor = ConfigUtil.getFloatColor();
            final int floatBtnAlpha = ConfigUtil.getFloatAlpha();
            Log.logInfo(tag, "start capture service, floatingEnable: %s, shakeEnable: %s, autoHideBtn: %s, lockPosition: %s",
                    floatingEnable, shakeEnable, autoHideBtn, lockPosition);

            // Errors while removing the bubble are only logged. While adding it, a
            // BadTokenException or SecurityException opens the overlay screen and shuts the
            // service down, as in initFloatBubble.
            if (bubbleView != null) {
                try {
                    if (floatingEnable) {
                        if (!bubbleView.isBubbleAttached()) {
                            bubbleView.addBubble(
                                    floatBtnColor, floatBtnAlpha, floatbtnSize,
                                    autoHideBtn, lockPosition);
                        } else {
                            if (!Objects.equals(new BubbleModel(floatBtnColor,
                                    floatBtnAlpha, floatbtnSize, autoHideBtn, lockPosition),
                                    bubbleView.getBubbleModel())) {
                                // if button setting changed, build a new one
                                bubbleView.addBubble(floatBtnColor, floatBtnAlpha,
                                        floatbtnSize, autoHideBtn, lockPosition);

                            }
                        }
                    } else {
                        bubbleView.removeBubble();
                    }
                } catch (Exception ex) {
                    Log.errorWithStack(tag, ex,
                            floatingEnable ? "addBubble failed" : "removeBubble failed");
                    if (floatingEnable && (ex instanceof WindowManager.BadTokenException
                            || ex instanceof SecurityException)) {
                        NavUtil.openMarkupOverlay(this);
                        shutdownService();
                    }
                }
            }
            // The detector and the screen receiver are created together, once. The sensitivity is
            // reapplied on every normal command, so changed settings take effect without
            // recreating the detector.
            if (shakeEnable) {
                if (screenStateMonitor == null) {
                    screenStateMonitor = new ShakeDetector(
                            AppContextHolder.getAppContext(), this);
                    IntentFilter screenOnOff = new IntentFilter();
                    screenOnOff.addAction(Intent.ACTION_SCREEN_OFF);
                    screenOnOff.addAction(Intent.ACTION_SCREEN_ON);
                    registerReceiver(screenStateReceiver, screenOnOff);
                }

                screenStateMonitor.setThreshold(ConfigUtil.getCaptureSensitivity());
                if (!screenStateMonitor.isStarted()) {
                    screenStateMonitor.start();
                }
            } else {
                // Turning shake off releases both the detector and the receiver, so the next
                // enable builds them again.
                if (screenStateMonitor != null) {
                    try {
                        unregisterReceiver(screenStateReceiver);
                    } catch (Exception ignored) {
                    }
                    screenStateMonitor.stop(true);
                    screenStateMonitor = null;
                }
            }
            // Announced on every normal action, repeated ones included.
            notifyServiceStarted();
        }
    }

    /**
     * Uses the same string as label and content description, so accessibility services read the
     * action the way it is shown.
     */
    public final void bindAction(RemoteViews remoteViews, int viewId, int resId,
                            PendingIntent intent) {
        remoteViews.setTextViewText(viewId, getString(resId));
        remoteViews.setContentDescription(viewId, getString(resId));
        remoteViews.setOnClickPendingIntent(viewId, intent);
    }

    private static final String NOTIFY_CHANNEL = "Screenshot_1";

    /**
     * The content tap and the screenshot action share one PendingIntent: on API 31 or later it
     * goes through ActionRouteActivity, on 26 to 30 it starts the capture intent as a foreground
     * service, and below that as a plain service. Without the toolbar setting it returns a plain
     * notification with an exit action, plus end session in continuous mode; with the setting,
     * custom collapsed and expanded views carry screenshot, edit or end session, home and exit.
     */
    public final Notification buildNotification() {
        // The flags come from ActivityUtil.pendingIntentFlags on FLAG_UPDATE_CURRENT, so an
        // existing PendingIntent gets the new extras.
        final int target = ActivityUtilKt.withTranslucentStatusFlag(
                PendingIntent.FLAG_UPDATE_CURRENT);

        Intent contentIntent = NavUtil.createCaptureIntent(this);
        // n_c_drawer marks the capture as coming from the notification; handleCommand turns this
        // into PREVIEW_NOTIFICATION with a 500 ms delay.
        contentIntent.putExtra("n_c_drawer", true);
        PendingIntent capturePending;
        if (SdkVersion.isSdkAtLeast(31)) {
            capturePending = PendingIntent.getActivity(this, REQUEST_STOP,
                    ActionRouteActivity.createRouteIntent(this, contentIntent), target);
        } else if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.O)) {
            capturePending = PendingIntent.getForegroundService(this, REQUEST_STOP,
                    contentIntent, target);
        } else {
            capturePending = PendingIntent.getService(this, REQUEST_STOP, contentIntent, target);
        }

        Intent stopIntent = NavUtil.createStopIntent(this);
        PendingIntent stopPending = PendingIntent.getService(this, REQUEST_STOP, stopIntent, target);

        boolean continuous = captureSession instanceof ContinuousProjectionSession;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFY_CHANNEL)
                .setSmallIcon(R.drawable.ic_small_launcher)
                .setShowWhen(false)
                .setOngoing(true)
                .setContentTitle(getString(R.string.notify_capture_ready))
                .setContentText(getString(R.string.touch_to_capture))
                .setContentIntent(capturePending)
                .setOnlyAlertOnce(true)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setPriority(Notification.PRIORITY_MIN);
        // Only a continuous session gets an end-session link. Its data URI is compared with the
        // current session URI in EndSessionActivity.
        PendingIntent endSessionPending = continuous
                ? PendingIntent.getActivity(this, 0,
                new Intent(this, EndSessionActivity.class)
                        .setData(Uri.parse(getSessionUri())),
                target)
                : null;
        if (!ConfigUtil.isCaptureToolbarShown()) {
            if (continuous) {
                builder.addAction(R.drawable.ic_notify_end,
                        getString(R.string.notify_end_session), endSessionPending);
            }
            return builder
                    .addAction(R.drawable.ic_cancel, getString(R.string.exit), stopPending)
                    .build();
        }

        Intent homeIntent = new Intent(this, MarkupHomeActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent homePending = PendingIntent.getActivity(this,
                65283, homeIntent, target);
        Intent editIntent = new Intent(this, ActionRouteActivity.getActionHandlerClass())
                .setAction(getPackageName() + ".shortcuts.imageEdit");
        // In continuous mode the edit slot ends the session instead, and its label and icon are
        // swapped to match.
        PendingIntent editPending = continuous ? endSessionPending
                : PendingIntent.getActivity(this, 65284, editIntent, target);

        RemoteViews segment = new RemoteViews(getPackageName(),
                R.layout.segment_notification_layout);
        bindAction(segment, R.id.notify_screenshot,
                R.string.action_screenshot, capturePending);
        bindAction(segment, R.id.notify_edit,
                continuous ? R.string.notify_end_session : R.string.action_edit,
                editPending);
        segment.setTextViewCompoundDrawables(R.id.notify_edit, 0,
                continuous ? R.drawable.ic_notify_end : R.drawable.ic_edit, 0, 0);
        bindAction(segment, R.id.notify_home,
                R.string.action_home, homePending);
        bindAction(segment, R.id.notify_exit,
                R.string.exit, stopPending);

        // The expanded view is a copy in which each of the four labels may wrap to three lines.
        RemoteViews expandedSegment = segment.clone();
        for (int viewId : new int[] {
                R.id.notify_screenshot, R.id.notify_edit,
                R.id.notify_home, R.id.notify_exit }) {
            expandedSegment.setInt(viewId, "setMaxLines", 3);
        }

        return builder
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(segment)
                .setCustomBigContentView(expandedSegment)
                .build();
    }

    /**
     * Does nothing without a session or while a capture runs. With stored consent it captures
     * directly; without it, it marks the bubble busy and asks for permission through
     * NavUtil.openCaptureMarkup with a null token.
     */
    public final void startCapture(CaptureMode saveMode, int delay) {
        if (captureSession == null) {
            Log.logInfo(tag, "screen capture handler is null");
            return;
        }
        if (captureMode != null) {
            Log.logInfo(tag, "screen capturing");
            return;
        }
        if (saveMode == CaptureMode.PREVIEW_NOTIFICATION) {
            // Collapse the status bar before capturing.
            SystemUiUtils.collapseStatusBar(this);
        }
        // In continuous mode with no live continuous session, it opens the markup screen for a
        // result and passes the session URI that handleSessionCapture later checks.
        if (ConfigUtil.isContinuousCaptureMode() && !isContinuousSession()) {
            updateBubbleMode(saveMode);
            NavUtil.openCaptureMarkup(this, saveMode, getSessionUri());
            return;
        }

        Intent permission = ConsentHolder.INSTANCE.getConsent();
        if (permission != null) {
            Log.logInfo(tag, "do capture, mode: %s, delay: %s", saveMode, delay);
            Analytics.logClick("Capture", saveMode.name());
            // The bubble location is read before the request is built, so the result handler gets
            // the position at the time of the request.
            PreviewOptions previewOptions = bubbleView.getBubbleLocation();
            // The request options enable capture with the given delay and the saved format,
            // quality and sound settings; the status bar mode becomes the orientation for the
            // result handler.
            captureSession.capture(CaptureRequest.create(saveMode, permission, options -> {
                options.setEnabled(true);
                options.setDelay(delay);
                options.setImageFormat(ConfigUtil.getDefaultImageFormat());
                options.setImageQuality(ConfigUtil.getDefaultImageQuality());
                options.setSoundEnabled(ConfigUtil.isCaptureSoundEnabled());
                options.setResultHandler(new CaptureResultHandler(saveMode,
                        ScreenOrientation.fromValue(ConfigUtil.getStatusBarMode()),
                        previewOptions));
                return null;
            }));

        } else {
            Log.logInfo(tag, "request capture permission, mode: %s, delay: %s", saveMode, delay);
            Analytics.logClick("Capture", saveMode.name() + "-request");
            updateBubbleMode(saveMode);
            NavUtil.openCaptureMarkup(this, saveMode, null);
        }
    }

    /**
     * Destroys only a continuous session and clears its consent; a one-shot session stays in
     * place.
     */
    public final void releaseSession() {
        if (captureSession instanceof ContinuousProjectionSession) {
            captureSession.destroy();
            captureSession = null;
            ConsentHolder.INSTANCE.clearConsent();
        }
    }

    /**
     * Runs only for the published service while a continuous session is live. An in-flight capture
     * is handed back to the bubble and cleared, the continuous session and its consent are
     * dropped, and a fresh one-shot session replaces it; this also changes getSessionUri, so the
     * old end-session link stops matching.
     */
    public final void restartSession() {
        if (instance != this
                || !(captureSession instanceof ContinuousProjectionSession)) {
            return;
        }
        if (captureMode != null) {
            bubbleCapture(captureMode);
            captureMode = null;
        }
        releaseSession();
        captureSession = createCaptureSession();
        postNotification(CAPTURE_NOTIFY_ID, refreshNotification());
    }

    /**
     * From API 33 on, the notification is marked ongoing. The result is kept in
     * foregroundNotification and also returned to the caller.
     */
    public final Notification refreshNotification() {
        Notification notification = buildNotification();
        if (SdkVersion.isSdkAtLeast(33)) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        }
        return foregroundNotification = notification;
    }

    public final void updateBubbleMode(CaptureMode mode) {
        BubbleController view = bubbleView;
        if (view != null) {
            view.onModeStarted(mode);
        }
    }

    /**
     * When shake capture is not allowed, the detector is paused, not released. Otherwise it
     * captures at once unless the status bar is expanded.
     */
    @Override
    public void onShake() {
        if (!SystemUiUtils.isScreenOn()) {
            if (screenStateMonitor != null) {
                screenStateMonitor.stop(false);
            }
        } else if(!SystemUiUtils.isKeyguardLocked()) {
            startCapture(CaptureMode.SAVE_SHAKE, 0);
        }
    }

    /**
     * Always reports the tap as handled, even when startCapture ignores it because a capture is
     * running.
     */
    @Override
    public boolean onBubbleTap() {
        Log.logInfo(tag, "onFloatingViewDoubleTaped: capturing=%s", captureMode == null);
        startCapture(CaptureMode.SAVE_DOUBLE, 0);
        return true;
    }

    /**
     * Clears the busy flag and the retry counter first, so a failure while showing the result
     * still leaves the service ready for the next capture. Overlay errors while showing open the
     * overlay screen but do not stop the service. Modes that ask for it open the saved image when
     * a URI exists.
     */
    @Override
    public void onCaptured(Bitmap image, Uri imageUri, CaptureMode mode) {
        captureMode = null;
        retryCount = 0;
        AppMiscUtil.increaseSaveCount();
        Analytics.logScreenCapture(
                captureSession.getName(), "success", null);
        BubbleController view = bubbleView;
        if (view != null) {
            try {
                view.onModeResult(mode, image, imageUri);
           } catch (Throwable ex) {
                if (ex instanceof WindowManager.BadTokenException
                        || ex instanceof SecurityException) {
                    NavUtil.openMarkupOverlay(this);
                }
                Analytics.logCategoryEvent(tag, "display failed", mode.name());
                Log.errorWithStack(tag, ex, "display failed");
            }
        }
        if (mode.shouldOpenCapture() && imageUri != null) {
            NavUtil.openCapture(this, imageUri);
        }
    }

    /**
     * A stitch capture keeps the delay the bubble asks for, while taps capture at once.
     */
    @Override
    public void onScrollRequest(int delay) {
        Log.logInfo(tag, "onFloatingViewStitchAdd: capturing=%s", captureMode == null);
        startCapture(CaptureMode.STITCH, delay);
    }

    @Override
    public boolean onBubbleLongClick() {
        Log.logInfo(tag, "onFloatingViewSingleTaped: capturing=%s", captureMode == null);
        startCapture(CaptureMode.PREVIEW_TAP, 0);
        return true;
    }

    /**
     * Removing the bubble ends the whole service.
     */
    @Override
    public void onBubbleRemoved() {
        Log.logInfo(tag, "onFloatingViewStopped");
        shutdownService();
    }

    /**
     * Clears the busy flag and returns the mode to the bubble first; a null error ends there. A
     * MediaProjectionEndException on Android 14 or later gets one retry: retryCount goes from 0 to
     * 1, passes the check against 2 and reopens export. The next failure makes it 2, so the
     * consent is cleared, the counter reset and a toast shown. Other errors go to
     * CaptureExceptionHandler, whose returned text is logged as the failure reason.
     */
    @Override
    public void onError(CaptureMode mode, Throwable ex) {
        captureMode = null;
        bubbleCapture(mode);
        if (ex == null) {
            return;
        }
        String errorLog;
        if (ex instanceof MediaProjectionEndException) {
            if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                    && ++retryCount < 2) {
                Log.logInfo(tag, "mediaProjection failed, retry");
                updateBubbleMode(mode);
                NavUtil.openCaptureRoute(this, mode);
                return;
            }
            Log.logInfo(tag, "mediaProjection failed, reach to end");
            ConsentHolder.INSTANCE.clearConsent();
            retryCount = 0;
            ToastUtils.showToast(R.string.screen_capture_fail);
            errorLog = "MediaProjectionReachEnd";
        } else {
            errorLog = CaptureExceptionHandler.handleCaptureException(
                    this, ex, getString(R.string.screen_capture_fail));
        }
        Analytics.logScreenCapture(
                captureSession.getName(), "failed", errorLog);
    }

    /**
     * Marks the capture busy and shows it on the bubble; this is what makes startCapture refuse
     * overlapping requests.
     */
    @Override
    public void onStarted(CaptureMode mode) {
        captureMode = mode;
        updateBubbleMode(mode);
    }

    /**
     * Target of the end-session notification action. It acts only when the live service still runs
     * a continuous session whose URI equals the intent data, so a tap on a stale notification does
     * nothing. It always finishes at once.
     */
    public static class EndSessionActivity extends Activity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ScreenshotService service = ScreenshotService.getInstance();
            if (service != null
                    && ScreenshotService.getCaptureSession(service)
                    instanceof ContinuousProjectionSession
                    && ScreenshotService.getSessionUriOf(service)
                    .equals(getIntent().getDataString())) {
                ScreenshotService.refreshContinuousSession(service);
                Toast.makeText(service,
                        service.getString(R.string.continuous_session_ended),
                        Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    /**
     * Static accessors that EndSessionActivity and the screen-state receiver use to reach the
     * service's session, detector and URI.
     */
    public static CaptureSession getCaptureSession(ScreenshotService service) {
        return service.captureSession;
    }

    public static ShakeDetector getScreenStateMonitor(ScreenshotService service) {
        return service.screenStateMonitor;
    }

    public static void refreshContinuousSession(ScreenshotService service) {
        service.restartSession();
    }

    public static String getSessionUriOf(ScreenshotService service) {
        return service.getSessionUri();
    }
}
