/*
 * Builds and sends the app's intents: starting, stopping and guarding ScreenCaptureService,
 * opening the editor, home, settings and other screens, and sharing image files as content URIs.
 * Starting the capture service runs in stages. startScreenshotService first requests notification
 * permission on API 33+ when an activity is in the foreground. launchScreenshotService then picks
 * a start path from the SDK level, the stored media projection result and the background flag. On
 * API 34+ with no stored projection data, it asks for projection consent and re-enters itself once
 * data arrives. Activity launches from non-activity contexts add FLAG_ACTIVITY_NEW_TASK, and
 * startActivitySafely tries a one-shot PendingIntent first.
 */
package app.dialog;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.capture.CaptureCallback;
import androidx.core.content.ContextCompat;
import media.ImageFormat;
import app.imageedit.BaseActionActivity;
import app.imageedit.FloatingStyleActivity;
import app.imageedit.ImageEditActivity;
import app.imageedit.MainActivity;
import app.imageedit.MediaRequestActivity;
import ipc.IpcResultCallback;
import ipc.IpcResultCaller;
import app.lifecycle.ActivityTracker;
import lookup.ServiceLocator;
import app.capture2.PreviewItem;
import app.projection.MediaProjectionHolder;
import app.request.RequestLauncher;
import app.capture3.ScreenCaptureService;
import app.service.SGuard;
import app.util.AppConfigUtils;
import app.util.Log;
import app.util.PendingIntentUtils;
import app.util.PermissionUtils;
import app.util.SdkVersion;
import app.util.ToastUtils;

import com.bravolia.module.kernel.provider.ShareProvider;
import com.melmevan.markup.annotable.R;
import com.melmevan.markup.annotable.activity.MarkupActivity;
import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pro.capture.screenshot.activity.CaptureActivity;
import pro.capture.screenshot.activity.PreviewImageActivity;
import pro.capture.screenshot.activity.SaveActivity;
import pro.capture.screenshot.activity.SettingsActivity;
import pro.capture.screenshot.activity.StitchEditActivity;
import pro.capture.screenshot.activity.RenreLixActivity;

public class NavUtil {
    private static final String TAG = "NavUtil";

    public static void startScreenshotService(Context context, Intent intent, boolean inBg) {
        // The foreground activity is captured once, so the permission callbacks below restart the
        // service from that activity rather than from the original context.
        final Activity topActivity = ServiceLocator.get(ActivityTracker.class).getForegroundActivity();
        // Permission is requested only when all three checks fail: API 33 or later, notification
        // permission not granted, and an activity in the foreground to host the request. Otherwise
        // the service starts at once.
        if (SdkVersion.isSdkBefore(33) || PermissionUtils.isPermissionGranted("android.permission.POST_NOTIFICATIONS")
                || topActivity == null) {
            launchScreenshotService(context, intent, inBg);
        } else {
            ServiceLocator.get(RequestLauncher.class).startRequest(topActivity, "android.permission.POST_NOTIFICATIONS", Bundle.EMPTY, new IpcResultCaller.ActivityResultCallback() {
                // Granted or denied, both callbacks restart the service with the original
                // background flag; the outcome only changes what gets logged.
                @Override
                public void onSuccess(Intent data, boolean granted) {
                    Log.logInfo(TAG, "startScreenshotService, check permission grant");
                    restartScreenshotService(topActivity, intent, inBg);
                }

                @Override
                public void onFailure(String message) {
                    Log.logInfo(TAG, "startScreenshotService, check permission denied");
                    restartScreenshotService(topActivity, intent, inBg);
                }
            });
        }
    }

    public static void launchScreenshotService(Context context, Intent intent, boolean fromBackground) {
        // On API 34+, a foreground start needs a stored media projection result. Example: API 34,
        // no stored data, fromBackground false: a consent request is made. When data arrives it is
        // stored and this method re-enters; hasResultData is now true and fromBackground is false,
        // so the call reaches the last branch and uses startService.
        if (SdkVersion.isSdkAtLeast(34) && !MediaProjectionHolder.INSTANCE.hasResultData()) {
            // From the background, no consent request is attempted. The service is started as a
            // foreground service, and any exception is logged rather than thrown.
            if (fromBackground) {
                Log.logInfo(TAG, "startScreenshotService34, from background");
                try {
                    ContextCompat.startForegroundService(context, intent);
                } catch (Exception e) {
                    Log.errorWithStack(TAG, e, " startScreenshotService34, from background failed");
                }
            } else {
                ServiceLocator.get(RequestLauncher.class).startRequest(context, "android.permission.MEDIA_PROJECT", Bundle.EMPTY, new IpcResultCaller.ActivityResultCallback() {
                    @Override
                    public void onSuccess(Intent data, boolean granted) {
                        Log.logInfo(TAG, "startScreenshotService34, check mp permission grant = %s", data != null);
                        // A success with null data neither stores anything nor restarts, so the
                        // service stays unstarted.
                        if (data != null) {
                            MediaProjectionHolder.INSTANCE.setResultData(data);
                            restartScreenshotService(context, intent, false);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        Log.logInfo(TAG, "startScreenshotService34, check mp permission failed: %s", message);
                        // On refusal the service is not started; apart from the log, the only
                        // effect is this setting call with false.
                        ConfigUtil.setSyncEnabled(context, false);
                    }
                });
            }
        } else if (SdkVersion.isSdkAtLeast(26) && fromBackground) {
            // Reached for background calls on API 26 to 33, and for background calls on API 34+
            // once projection data is stored; these go through startForegroundService. Failures
            // are logged by message only.
            Log.logInfo(TAG, "startForegroundService");
            try {
                ContextCompat.startForegroundService(context, intent);
            } catch (Exception e) {
                Log.logInfo(TAG, "startForegroundService failed: fromBackground, msg=%s", e.getMessage());
            }
        } else {
            // Covers every foreground call outside the consent path, and any call below API 26. An
            // IllegalStateException, which newer Android versions throw for a background
            // startService, is logged and swallowed; other exceptions propagate.
            try {
                Log.logInfo(TAG, "startService");
                context.startService(intent);
            } catch (IllegalStateException e) {
                Log.logInfo(TAG, "startService error from background");
            }
        }
    }

    /**
     * Only forwards to launchScreenshotService. The permission callbacks use it to re-enter the
     * launch logic without repeating the notification-permission check.
     */
    public static void restartScreenshotService(Context context, Intent intent, boolean fromBackground) {
        launchScreenshotService(context, intent, fromBackground);
    }

    public static Intent createShareIntent(String title, String filePath) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        Uri contentUri = ShareProvider.getShareUri(new File(filePath));
        intent.putExtra("android.intent.extra.STREAM", contentUri);

        return Intent.createChooser(intent, title);
    }

    /**
     * Multi-file form of createShareIntent. Each path becomes one URI, in list order; an empty
     * list produces a chooser with an empty stream list.
     */
    public static Intent createMultiShareIntent(String title, List<String> list) {
        Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
        shareIntent.setType("image/*");

        ArrayList<Uri> uris = new ArrayList<>();
        for (String str : list) {
            Uri contentUri = ShareProvider.getShareUri(new File(str));
            uris.add(contentUri);
        }
        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);

        return Intent.createChooser(shareIntent, title);
    }

    public static void requestAccessibilityPermission(Context context) {
        Intent reqIntent = new Intent(context, MediaRequestActivity.class);
        reqIntent.setAction("access_per_req");
        startActivitySafely(context, reqIntent);
    }

    /**
     * Wraps the start action in a ScreenCaptureService intent and passes the caller's background
     * flag through the permission path unchanged.
     */
    public static void startCaptureService(Context context, boolean fromBackground) {
        Intent intent = new Intent(context, ScreenCaptureService.class);
        intent.setAction("st_c_ser");
        startScreenshotService(context, intent, fromBackground);
    }

    /**
     * Sends the capture intent from createCaptureIntent and always starts as a foreground caller,
     * with fromBackground set to false.
     */
    public static void takeScreenshot(Context context) {
        startScreenshotService(context, createCaptureIntent(context), false);
    }

    public static void startMediaCapture(Context context, CaptureCallback captureType) {
        Intent intent = new Intent(context, MediaRequestActivity.class);
        intent.setAction("m_c_ex");
        // The capture type travels as its enum ordinal, so the receiver must map it back with the
        // same enum order. Reordering the CaptureCallback constants changes what every sent value
        // means.
        intent.putExtra("m_c_t", captureType.ordinal());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(context, intent);
    }

    /**
     * Calls startActivity directly, with no NEW_TASK flag and no startActivitySafely, so a
     * non-activity context can make the launch throw.
     */
    public static void openSave(Context context, boolean saveEnabled) {
        Intent intent = new Intent(context, SaveActivity.class);
        intent.putExtra("s_e_n", saveEnabled);
        context.startActivity(intent);
    }

    /**
     * This overload always sets the enable extra to true. It passes a Uri under the same key that
     * startMediaRequestSave fills with a String path.
     */
    public static void openSave(Context context, Uri uri) {
        Intent intent = new Intent(context, SaveActivity.class);
        intent.putExtra("m_c_s_p", uri);
        intent.putExtra("s_e_n", true);
        context.startActivity(intent);
    }

    public static void startMediaRequestSave(Context context, String str) {
        Intent intent = new Intent(context, MediaRequestActivity.class);
        intent.setAction("m_a_r_s");
        intent.putExtra("m_c_s_p", str);
        startActivitySafely(context, intent);
    }

    public static void startMediaRequestCapture(Context context, CaptureCallback captureType) {
        Intent intent = new Intent(context, MediaRequestActivity.class);
        intent.setAction("m_a_r_c");
        intent.putExtra("m_c_t", captureType.ordinal());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(context, intent);
    }

    /**
     * Decides whether FLAG_ACTIVITY_NEW_TASK is needed. A ContextWrapper around an Activity still
     * counts as a non-activity context here.
     */
    public static boolean isActivityContext(Context context) {
        return context instanceof Activity;
    }

    public static void previewImage(Context context, Uri uri) {
        previewImage(context, uri, false);
    }

    /**
     * The boolean is sent under its own key to PreviewImageActivity; the two-argument overload
     * passes false.
     */
    public static void previewImage(Context context, Uri uri, boolean z) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtra("m_c_s_p", uri);
        intent.putExtra("p_s_a", z);
        context.startActivity(intent);
    }

    public static void openAccessibilitySettings(Context context) {
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        if (!isActivityContext(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing settings screen is caught and turned into a toast; any other
            // exception still propagates.
            ToastUtils.showToast(R.string.open_floating_permission_error);
        }
    }

    /**
     * Activity contexts go straight to startActivity. Other contexts first try a one-shot
     * PendingIntent with request code 0 and return if send succeeds. If send throws, the intent,
     * which already carries NEW_TASK, falls through to a plain startActivity.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        if (!isActivityContext(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntentUtils.applyFlags(PendingIntent.FLAG_ONE_SHOT));
            try {
                pendingIntent.send();
                return;
            } catch (Exception e) {
                Log.errorWithStack(TAG, e, "pending start activity failed");
            }
        }
        // Failures of both send and startActivity are logged, not thrown, so callers get no signal
        // that nothing opened.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.errorWithStack(TAG, e, "start activity failed");
        }
    }

    public static void startMediaRequest(Context context) {
        Intent intent = new Intent(context, MediaRequestActivity.class);
        intent.setAction("m_a_r_o");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(context, intent);
    }

    public static void startServiceGuard(Context context) {
        // The same isCrashOptIn flag chooses the variant in stopServiceGuard, so start and stop
        // use matching SGuard entry points as long as the flag stays the same between the two
        // calls.
        if (AcsSupport.isCrashOptIn()) {
            SGuard.startV2(context, ScreenCaptureService.class, androidx.work.Data.EMPTY);
        } else {
            SGuard.start(context, ScreenCaptureService.class, androidx.work.Data.EMPTY);
        }
    }

    public static Intent createStopServiceIntent(Context context) {
        Intent intent = new Intent(context, ScreenCaptureService.class);
        intent.setAction("s_c_ser");
        return intent;
    }

    public static void stopServiceGuard(Context context) {
        if (AcsSupport.isCrashOptIn()) {
            SGuard.stopV2(context, ScreenCaptureService.class);
        } else {
            SGuard.stop(context, ScreenCaptureService.class);
        }
    }

    public static void stopScreenshotService(Context context) {
        Log.logInfo(TAG, "stopScreenshotService");
        // stopService matches the service by component, so the action on this intent does not
        // change which service stops. The guard is stopped afterwards.
        context.stopService(createStopServiceIntent(context));
        stopServiceGuard(context);
    }

    public static void startScreenCapture(Context context, Intent intent) {
        Intent captureIntent = new Intent(context, ScreenCaptureService.class);
        // A null intent is allowed: nothing is stored and no extras are copied, so the service
        // receives only the action. A non-null intent is stored first, which lets
        // launchScreenshotService skip the API 34 consent request.
        if (intent != null) {
            MediaProjectionHolder.INSTANCE.setResultData(intent);
        }
        captureIntent.setAction("m_s_c");
        if (intent != null) {
            captureIntent.putExtras(intent);
        }
        startScreenshotService(context, captureIntent, false);
    }

    public static Intent createCaptureIntent(Context context) {
        Intent intent = new Intent(context, ScreenCaptureService.class);
        intent.setAction("s_cap");
        return intent;
    }

    public static void openImageEditorForResult(Activity activity, Uri uri, int requestCode) {
        Class<?> editorClass;
        // The editor class follows DeviceFlags.useMarkupEditor. On ClassNotFoundException nothing
        // is launched and no result will arrive for requestCode.
        if (DeviceFlags.useMarkupEditor()) {
            try {
                // keeps the ClassNotFoundException handler valid
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                editorClass = MarkupActivity.class;
                MarkupActivity.Companion companion = MarkupActivity.Companion;
            } catch (ClassNotFoundException e) {
                return;
            }
        } else {
            editorClass = ImageEditActivity.class;
        }
        // Both editors receive the URI and a true flag under the same extra keys, and the result
        // comes back to the activity under requestCode.
        Intent editIntent = new Intent(activity, editorClass);
        editIntent.putExtra("i_p", uri);
        editIntent.putExtra("f_st", true);
        activity.startActivityForResult(editIntent, requestCode);
    }

    public static void openImageEditor(Context context, Uri uri) {
        // The markup path delegates to openMarkupEditor, which builds its own task. Otherwise
        // ImageEditActivity is opened through startActivitySafely with CLEAR_TOP.
        if (DeviceFlags.useMarkupEditor()) {
            openMarkupEditor(context, uri);
            return;
        }
        Intent intent = new Intent(context, ImageEditActivity.class);
        intent.putExtra("i_p", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(context, intent);
    }

    public static void openMarkupEditor(Context context, Uri uri) {
        try {
            // keeps the ClassNotFoundException handler valid
            if (false) {
                throw (ClassNotFoundException) null;
            }
            MarkupActivity.Companion companion = MarkupActivity.Companion;
            MarkupHomeActivity.Companion homeCompanion = MarkupHomeActivity.Companion;
            // Starts two activities as one stack: MarkupHomeActivity in a new, cleared task with
            // MarkupActivity on top of it, so backing out of the editor lands on the markup home
            // screen. Only the first intent carries NEW_TASK, and startActivities applies it to
            // the whole stack.
            context.startActivities(new Intent[]{
                new Intent(context, MarkupHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                new Intent(context, MarkupActivity.class).putExtra("i_p", uri)
            });
        } catch (ClassNotFoundException e) {
        }
    }

    public static void openHome(Context context) {
        Class<?> homeClass;
        if (DeviceFlags.useMarkupEditor()) {
            try {
                // keeps the ClassNotFoundException handler valid
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                homeClass = MarkupHomeActivity.class;
                MarkupHomeActivity.Companion homeCompanion = MarkupHomeActivity.Companion;
            } catch (ClassNotFoundException e) {
                // Unlike openImageEditorForResult and openMarkupEditor, a ClassNotFoundException
                // here is rethrown as a RuntimeException rather than ignored.
                throw new RuntimeException(e);
            }
        } else {
            homeClass = MainActivity.class;
        }
        Intent intent2 = new Intent(context, homeClass);
        intent2.addFlags(335577088);
        context.startActivity(intent2);
    }

    /**
     * Adds NEW_TASK for non-activity contexts but has no exception handling, so a failed launch
     * propagates to the caller; openFloatingStyle behaves the same way.
     */
    public static void openSettings(Context context) {
        Intent settingsIntent = new Intent(context, SettingsActivity.class);
        if (!isActivityContext(context)) {
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(settingsIntent);
    }

    public static void openFloatingStyle(Context context) {
        Intent intent = new Intent(context, FloatingStyleActivity.class);
        if (!isActivityContext(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The target class is resolved at runtime by BaseActionActivity.resolveActionHandlerClass, and
     * the action string selects what it shows; showPurchase works the same way with a different
     * action.
     */
    public static void showSnapOcr(Context context) {
        Intent snapOcrIntent = new Intent(context, BaseActionActivity.resolveActionHandlerClass());
        snapOcrIntent.setAction("show_snap_ocr");
        snapOcrIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(context, snapOcrIntent);
    }

    public static void openStitchEdit(Context context, ArrayList<Uri> pathList, boolean stitchMode, int stich_drc) {
        Intent stitchIntent = new Intent(context, StitchEditActivity.class);
        stitchIntent.putParcelableArrayListExtra("i_p_l", pathList);
        stitchIntent.putExtra("stitch_a_j", stitchMode);
        stitchIntent.putExtra("stich_drc", stich_drc);
        stitchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(context, stitchIntent);
    }

    public static void showPurchase(Context context) {
        Intent purchaseIntent = new Intent(context, BaseActionActivity.resolveActionHandlerClass());
        purchaseIntent.setAction("show_pur");
        purchaseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(context, purchaseIntent);
    }

    /**
     * Falls back to the Play Store web URL when no app handles the market: scheme. The package id
     * is AppConfigUtils.getPackageName() plus ".pay".
     */
    public static void openProAppStore(Activity activity) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + AppConfigUtils.getPackageName() + ".pay")));
        } catch (ActivityNotFoundException e) {
            // The fallback launch is not wrapped, so an ActivityNotFoundException here reaches the
            // caller.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + AppConfigUtils.getPackageName() + ".pay")));
        }
    }

    public static void openWebCapture(Activity activity, int requestCode) {
        RenreLixActivity.startForResult(activity, requestCode);
    }

    /**
     * Uri.parse does not validate its input, so a URL that no app can open ends in the
     * not-installed toast rather than an exception.
     */
    public static void openUrl(Context context, String url) {
        Intent browserIntent = new Intent("android.intent.action.VIEW");
        browserIntent.setData(Uri.parse(url));
        if (!isActivityContext(context)) {
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(context.getString(R.string.tip_not_install, "Browser"));
        }
    }

    public static void openCapture(Context context, Uri mUri) {
        // The preview item is always tagged as JPEG, whatever the URI actually holds.
        PreviewItem pw = new PreviewItem(mUri, ImageFormat.JPEG);
        CaptureActivity.start(context, pw);
    }

    /**
     * Any exception from building the chooser or launching it produces the share-failed toast;
     * shareImages follows the same rule.
     */
    public static void shareImage(Context context, String shareTitle, String shareFilePath) {
        try {
            Intent shareIntent = createShareIntent(shareTitle, shareFilePath);
            if (!isActivityContext(context)) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(shareIntent);
        } catch (Exception e) {
            ToastUtils.showShortToast(context.getString(R.string.share_failed));
        }
    }

    public static void shareImages(Context context, String title, List<String> list) {
        try {
            Intent shareIntent = createMultiShareIntent(title, list);
            if (!isActivityContext(context)) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(shareIntent);
        } catch (Exception e) {
            ToastUtils.showShortToast(context.getString(R.string.share_failed));
        }
    }

    public static void requestMediaStoreDelete(Context context, List<Uri> results, IpcResultCaller resultDispatcher) {
        Intent reqIntent = new Intent(context, MediaRequestActivity.class);
        reqIntent.setAction("media_store_delete_req");
        // The cast requires results to be an ArrayList at runtime; any other List implementation
        // throws ClassCastException before anything starts.
        reqIntent.putParcelableArrayListExtra("media_store_delete_data", (ArrayList<Uri>) results);
        // When the dispatcher is null, a null callback extra is sent.
        IpcResultCallback ipcCallback = resultDispatcher != null ? new IpcResultCallback(resultDispatcher) : null;
        reqIntent.putExtra("media_store_per_result_caller", ipcCallback);
        startActivitySafely(context, reqIntent);
    }
}
