/*
 * Static helpers that build intents to open the app's screens, share images, and start or stop
 * ScreenshotService. Starting a capture always goes through startServiceWithPermission. That step
 * first asks for notification permission on newer platforms, then hands off to startServiceNow.
 * startServiceNow may ask for screen-capture consent before it actually starts the service.
 * Capture state is shared through ConfigUtil and an EventHub channel, and clearCaptureFlags resets
 * both whenever a start is abandoned. Screens launched from a non-Activity context go through
 * startActivityOrPending, which adds FLAG_ACTIVITY_NEW_TASK and tries a PendingIntent first.
 */
package app.core;

import app.util.ActivityUtilKt;
import app.util.AppConfigUtils;
import app.util.Log;
import app.util.PermissionUtils;
import app.util.SdkVersion;
import app.util.ToastUtils;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravolia.module.kernel.provider.ShareProvider;
import com.melmevan.markup.annotable.R;
import com.melmevan.markup.annotable.activity.MarkupActivity;
import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

import app.imageedit.ActionRouteActivity;
import app.imageedit.ImageEditActivity;
import app.imageedit.FloatingStyleActivity;
import app.imageedit.PermissionRouteActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pro.capture.screenshot.activity.CaptureActivity;
import pro.capture.screenshot.activity.PreviewImageActivity;
import pro.capture.screenshot.activity.SaveActivity;
import pro.capture.screenshot.activity.SettingsActivity;
import pro.capture.screenshot.activity.StitchEditActivity;
import pro.capture.screenshot.activity.RenreLixActivity;
import pro.capture.screenshot.service.ScreenshotService;

import ipc.IpcResultCallback;
import ipc.IpcResultCaller;
import capture2.ConsentHolder;
import androidx.core.content.ContextCompat;
import app.service.SGuard;
import media.ImageFormat;
import lookup.ServiceLocator;
import capture.CaptureMode;
import app.request.RequestLauncher;
import model.MediaItem;
import app.lifecycle.ActivityTracker;

/**
 * 导航和Intent工具类
 * 负责处理应用内的所有导航和Intent创建
 *
 */
public class NavUtil {

    /**
     * 打开保存页面
     *
     * @param context     上下文
     * @param showResult  是否显示结果
     */
    public static void openSaveActivity(@NonNull Context context, boolean showResult) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, so callers are expected to pass an Activity
        // context.
        Intent intent = new Intent(context, SaveActivity.class);
        intent.putExtra("s_e_n", showResult);
        context.startActivity(intent);
    }

    /**
     * 打开截图标记编辑页面
     *
     * @param context    上下文
     * @param captureMode 截图模式
     * @param token 共享截图的所属方
     */
    public static void openCaptureMarkup(@NonNull Context context, @NonNull CaptureMode captureMode, @NonNull final String token) {
        Intent intent = new Intent(context, PermissionRouteActivity.class);
        intent.setAction("m_a_r_c");
        // The mode travels as its enum ordinal. Reordering CaptureMode constants changes which
        // mode the receiver decodes.
        intent.putExtra("m_c_t", captureMode.ordinal());
        // The owner token is passed through unchanged for the route activity to read.
        intent.putExtra("shared_capture_owner", token);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityOrPending(context, intent);
    }

    /**
     * 打开设置页面
     *
     * @param context 上下文
     */
    public static void openSettings(@NonNull Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity. The flag is added only in that case so Activity callers keep their
        // task.
        if (!isActivityContext(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 分享图片
     *
     * @param context   上下文
     * @param text      分享标题
     * @param imagePath 图片路径
     */
    public static void shareImage(@NonNull Context context, String text, @NonNull String imagePath) {
        // Any exception while building or launching the chooser ends in a "share failed" toast
        // instead of propagating.
        try {
            Intent shareIntent = createShareIntent(text, imagePath);
            if (!isActivityContext(context)) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(shareIntent);
        } catch (Exception e) {
            ToastUtils.showShortToast(context.getString(R.string.share_failed));
        }
    }

    /**
     * 分享多张图片
     *
     * @param context    上下文
     * @param text       分享标题
     * @param imagePaths 图片路径列表
     */
    public static void shareImages(@NonNull Context context, String text, @NonNull List<String> imagePaths) {
        try {
            // Same failure handling as shareImage, applied to the multi-image chooser.
            Intent shareIntent = createShareMultipleIntent(text, imagePaths);
            if (!isActivityContext(context)) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(shareIntent);
        } catch (Exception e) {
            ToastUtils.showShortToast(context.getString(R.string.share_failed));
        }
    }

    /**
     * 显示截图OCR结果
     *
     * @param context 上下文
     */
    public static void showSnapOcr(@NonNull Context context) {
        // The target class is chosen at run time by ActionRouteActivity. The action string tells
        // that activity what to show.
        Intent intent = new Intent(context, ActionRouteActivity.getActionHandlerClass());
        intent.setAction("show_snap_ocr");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityOrPending(context, intent);
    }

    /**
     * 打开条带编辑页面
     *
     * @param context       上下文
     * @param imageUri      图片URI
     * @param startProcess  是否开始处理
     * @param stripDir      截图条带方向
     */
    public static void openStitchEdit(@NonNull Context context, @NonNull ArrayList<Uri> imageUri, boolean startProcess, int stripDir) {
        Intent intent = new Intent(context, StitchEditActivity.class);
        intent.putParcelableArrayListExtra("i_p_l", imageUri);
        // The flag and direction are passed through unchanged; the receiving activity interprets
        // them.
        intent.putExtra("stitch_a_j", startProcess);
        intent.putExtra("stich_drc", stripDir);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityOrPending(context, intent);
    }

    /**
     * 打开网页截图公共入口，业务细节由底层 Activity 处理
     *
     * @param activity    宿主页面
     * @param requestCode 请求码
     */
    public static void openWebCapture(@NonNull Activity activity, int requestCode) {
        // All intent building and result handling live in RenreLixActivity. The result comes back to
        // the given activity under requestCode.
        RenreLixActivity.startForResult(activity, requestCode);
    }

    /**
     * 打开标记保存
     *
     * @param context  上下文
     * @param filePath 文件路径
     */
    public static void openMarkupSave(@NonNull Context context, @NonNull String filePath) {
        Intent intent = new Intent(context, PermissionRouteActivity.class);
        intent.setAction("m_a_r_s");
        // The path is put here as a String, while openPreviewImage and saveImage put a Uri under
        // the same key.
        intent.putExtra("m_c_s_p", filePath);
        startActivityOrPending(context, intent);
    }

    /**
     * 判断 Context 是否是 Activity
     */
    public static boolean isActivityContext(@NonNull Context context) {
        // The single test behind every "add NEW_TASK or not" decision in this class.
        return context instanceof android.app.Activity;
    }

    /**
     * 清除截图中状态
     */
    public static void clearCaptureFlags(@NonNull Context context) {
        // 在 SP 中标记为 false
        ConfigUtil.setCaptureStarted(context, false);
        // Posted after the persisted flag is written, so observers reacting to FALSE read the
        // already-updated config.
        ServiceLocator.lookup(AppConstants.serviceChangeAction, Boolean.class).post(Boolean.FALSE);
    }

    /* ==================== 截图服务相关方法 ==================== */

    /**
     * 启用截图服务组件
     *
     * @param context 上下文
     */
    public static void startCaptureService(@NonNull Context context) {
        // The feature flag picks the enabling path. disableServiceComponent checks the same flag,
        // so both sides stay matched.
        if (FeatureFlags.isServiceCrashEnabled()) {
            SGuard.startV2(context, ScreenshotService.class, androidx.work.Data.EMPTY);
        } else {
            SGuard.start(context, ScreenshotService.class, androidx.work.Data.EMPTY);
        }
    }

    /**
     * 开始连续截屏
     *
     * @param context 上下文
     * @param fromBackground 是否从后台启动
     */
    public static void startContinuousCapture(@NonNull Context context, boolean fromBackground) {
        Intent intent = new Intent(context, ScreenshotService.class);
        // No grant extra is set, so in continuous mode startServiceNow treats this request as
        // lacking consent.
        intent.setAction("st_c_ser");
        startServiceWithPermission(context, intent, fromBackground);
    }

    /**
     * 使用权限结果启动截图服务
     *
     * @param context          上下文
     * @param mediaProjectData MediaProjection权限数据
     */
    public static void startCaptureWithProjection(@NonNull Context context, Intent mediaProjectData) {
        if (mediaProjectData != null) {
            // Consent is stored before the service starts so the service can use it when it
            // handles the intent.
            ConsentHolder.INSTANCE.storeConsent(mediaProjectData);
        }
        Intent intent = new Intent(context, ScreenshotService.class);
        intent.setAction("st_c_ser");
        // True only when consent data arrived and continuous mode is on. startServiceNow then
        // skips its own consent request on API 34+.
        intent.putExtra("continuous_capture_grant",
                mediaProjectData != null && ConfigUtil.isContinuousCaptureMode());
        startServiceWithPermission(context, intent, false);
    }

    /**
     * 确保通知权限可用后启动截图服务
     *
     * @param context 上下文
     * @param intent  启动服务的 Intent
     */
    public static void startServiceWithPermission(@NonNull Context context, Intent intent, boolean fromBackground) {
        // The visible activity is needed to show the permission dialog; the passed context may not
        // be an Activity.
        Activity realContext = ServiceLocator.get(ActivityTracker.class).getForegroundActivity();
        // 检查通知权限
        if (SdkVersion.isSdkBefore(33) || PermissionUtils.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS) || realContext == null) {
            startServiceNow(context, intent, fromBackground);
        } else {
            ServiceLocator.get(RequestLauncher.class).startRequest(realContext, Manifest.permission.POST_NOTIFICATIONS,
                    Bundle.EMPTY, new IpcResultCaller.ActivityResultCallback() {
                        @Override
                        public void onSuccess(Intent resultIntent, boolean hasResults) {
                            Log.logInfo("NavUtil",
                                    "startScreenshotService, check permission grant");
                            // Granting and denying both start the service, so the prompt never
                            // blocks a capture. Both callbacks start from the tracked activity
                            // instead of the original context.
                            startServiceDirect(realContext, intent, fromBackground);
                        }

                        @Override
                        public void onFailure(String message) {
                            Log.logInfo("NavUtil",
                                    "startScreenshotService, check permission denied");
                            startServiceDirect(realContext, intent, fromBackground);
                        }
                    });
        }
    }

    /**
     * 立即启动截图服务（内部方法）
     */
    public static void startServiceNow(@NonNull Context context, Intent intent, boolean fromBackground) {
        boolean isContinuousCaptureMode = ConfigUtil.isContinuousCaptureMode();
        // Consent is checked only when no capture session is active. In continuous mode the check
        // applies unless the intent carries the grant extra. In other modes it applies while
        // ConsentHolder reports expired.
        boolean shouldCheckProjection = ScreenshotService.getActiveSessionId() == null &&
                (isContinuousCaptureMode
                        ? !intent.getBooleanExtra("continuous_capture_grant", false)
                        : ConsentHolder.INSTANCE.isExpired());
        if (SdkVersion.isSdkAtLeast(34) && shouldCheckProjection) {
            // On API 34+ a background start that needs consent returns without starting the
            // service and without clearing capture flags.
            if (fromBackground) {
                Log.logInfo("NavUtil", "startScreenshotService34, from background");
                return;
            }
            // The request goes through RequestLauncher under the key
            // "android.permission.MEDIA_PROJECT", handled by that component.
            ServiceLocator.get(RequestLauncher.class).startRequest(
                    context, "android.permission.MEDIA_PROJECT", Bundle.EMPTY, new IpcResultCaller.ActivityResultCallback() {
                        @Override
                        public void onSuccess(Intent resultIntent, boolean hasResults) {
                            Log.logInfo("NavUtil",
                                    "startScreenshotService34, check mp permission grant = %s",
                                    resultIntent != null);
                            // Consent is used only if a result arrived and continuous mode did not
                            // change while the request was pending; otherwise capture state is
                            // reset. The retry passes fromBackground false, and the grant extra
                            // keeps continuous mode from asking again.
                            if (resultIntent != null && isContinuousCaptureMode == ConfigUtil.isContinuousCaptureMode()) {
                                intent.putExtra("continuous_capture_grant", isContinuousCaptureMode);
                                ConsentHolder.INSTANCE.storeConsent(resultIntent);
                                startServiceDirect(context, intent, false);
                            } else {
                                resetCapture(context);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            Log.logInfo("NavUtil",
                                    "startScreenshotService34, check mp permission failed: %s", message);
                            resetCapture(context);
                        }
                    });
        } else {
            // elapsedRealtime is monotonic, so the service can measure its start delay regardless
            // of wall-clock changes.
            intent.putExtra("serviceRequestedAt", SystemClock.elapsedRealtime());
            // A foreground-service start is used only for background requests on API 26 and above.
            // Its failure clears capture flags, as the plain startService branch below also does
            // on failure.
            if (SdkVersion.isSdkAtLeast(26) && fromBackground) {
                Log.logInfo("NavUtil", "startForegroundService");
                try {
                    ContextCompat.startForegroundService(context, intent);
                } catch (Exception e) {
                    clearCaptureFlags(context);
                    Log.logInfo("NavUtil", "startForegroundService failed: fromBackground, msg=%s", e.getMessage());
                }
            } else {
                try {
                    Log.logInfo("NavUtil", "startService");
                    context.startService(intent);
                } catch (IllegalStateException | SecurityException ise) {
                    clearCaptureFlags(context);
                    Log.logInfo("NavUtil", "startService error from background");
                }
            }
        }
    }

    /**
     * 禁用 Service 组件（根据功能开关选择方法）
     */
    public static void disableServiceComponent(@NonNull Context context) {
        if (FeatureFlags.isServiceCrashEnabled()) {
            // Mirrors startCaptureService so the component is disabled through the same mechanism
            // that enabled it.
            SGuard.stopV2(context, ScreenshotService.class);
        } else {
            SGuard.stop(context, ScreenshotService.class);
        }
    }

    /**
     * 停止截图服务
     *
     * @param context 上下文
     */
    public static void stopScreenshotService(@NonNull Context context) {
        // Clearing flags first means observers see capture end even if stopService or the
        // component change fails afterwards.
        Log.logInfo("NavUtil", "stopScreenshotService");
        // 清除状态
        clearCaptureFlags(context);
        // 停止服务
        context.stopService(createStopIntent(context));
        // 禁用服务组件
        disableServiceComponent(context);
    }

    /**
     * Resets capture state only; the service is neither stopped nor disabled.
     */
    public static void resetCapture(@NonNull Context context) {
        // 清除状态
        clearCaptureFlags(context);
    }

    public static void startServiceDirect(@NonNull Context context, Intent intent, boolean fromBackground) {
        // Used by the permission callbacks as the re-entry point after a prompt.
        startServiceNow(context, intent, fromBackground);
    }

    public static void startCaptureFromIntent(@NonNull Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, ScreenshotService.class);
        if (intent != null) {
            // Consent delivered by the caller under "m_r_d" is stored before the service is asked
            // to capture.
            Intent mediaProjectData = intent.getParcelableExtra("m_r_d");
            if (mediaProjectData != null) {
                ConsentHolder.INSTANCE.storeConsent(mediaProjectData);
            }
        }
        serviceIntent.setAction("m_s_c");
        // Every extra of the incoming intent is copied, so the service receives the caller's keys
        // alongside the new action.
        if (intent != null) {
            serviceIntent.putExtras(intent);
        }
        startServiceWithPermission(context, serviceIntent, false);
    }

    public static void startCaptureDefault(@NonNull Context context) {
        // A single capture with the "s_cap" action, always treated as a foreground request.
        startServiceWithPermission(context, createCaptureIntent(context), false);
    }

    public static void startActivityOrPending(@NonNull Context context, Intent intent) {
        // 非 Activity 上下文先通过 PendingIntent 启动
        if (!isActivityContext(context)) {
            // The flag is added before the PendingIntent is built, so it applies to the pending
            // send and to the startActivity fallback.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Request code 0 with FLAG_ONE_SHOT; ActivityUtil adjusts the flags before the
            // PendingIntent is created.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, 0, intent, ActivityUtilKt.withTranslucentStatusFlag(PendingIntent.FLAG_ONE_SHOT));
            try {
                // On success the method ends; if send throws, control falls through to a direct
                // startActivity.
                pendingIntent.send();
                return;
            } catch (Exception e) {
                Log.errorWithStack("NavUtil", e, "pending start activity failed");
            }
        }
        try {
            // Failures here are only logged, so callers get no signal that nothing opened.
            context.startActivity(intent);
        } catch (Exception e) {
            Log.errorWithStack("NavUtil", e, "start activity failed");
        }
    }

    public static Intent createShareIntent(String text, String imagePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard image MIME type lets any image-accepting app appear in the chooser.
        shareIntent.setType("image/*");
        // The file path becomes a shareable content Uri through ShareProvider before it is
        // attached.
        Uri uri = ShareProvider.getShareUri(new File(imagePath));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser wraps the send intent, and text becomes the chooser title.
        return Intent.createChooser(shareIntent, text);
    }

    public static Intent createShareMultipleIntent(String text, List<String> imagePaths) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        ArrayList<Uri> uris = new ArrayList<>();
        for (String imagePath : imagePaths) {
            // One Uri per path in list order; an empty list attaches an empty stream list.
            uris.add(ShareProvider.getShareUri(new File(imagePath)));
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        return Intent.createChooser(shareIntent, text);
    }

    public static Intent createStopIntent(@NonNull Context context) {
        Intent intent = new Intent(context, ScreenshotService.class);
        // The action lets ScreenshotService tell a stop request from a start request.
        intent.setAction("s_c_ser");
        return intent;
    }

    public static Intent createCaptureIntent(@NonNull Context context) {
        Intent intent = new Intent(context, ScreenshotService.class);
        intent.setAction("s_cap");
        return intent;
    }

    /* ==================== 权限相关方法 ==================== */

    /**
     * 请求无障碍权限
     *
     * @param context 上下文
     */
    public static void requestAccessPermission(@NonNull Context context) {
        Intent intent = new Intent(context, PermissionRouteActivity.class);
        // The route activity handles the accessibility permission flow for this action.
        intent.setAction("access_per_req");
        startActivityOrPending(context, intent);
    }

    /**
     * 打开无障碍权限设置
     *
     * @param context 上下文
     */
    public static void openAccessibilitySettings(@NonNull Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        if (!isActivityContext(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.open_floating_permission_error);
        }
    }

    /* ==================== 外部调用相关方法 ==================== */

    /**
     * 打开URL
     */
    public static void openUrl(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate the string, so a malformed URL only fails when no activity
        // can handle it.
        intent.setData(Uri.parse(url));
        if (!isActivityContext(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // "Browser" is inserted into the "not installed" message.
            ToastUtils.showShortToast(context.getString(R.string.tip_not_install, "Browser"));
        }
    }

    /* ==================== 界面导航 ==================== */

    /**
     * 打开标记编辑页面
     *
     * @param context  上下文
     * @param imageUri 图片Uri
     */
    public static void openCapture(@NonNull Context context, @NonNull Uri imageUri) {
        CaptureActivity.startCapture(context,
                new MediaItem(MediaItem.CAPTURE_ID, ImageFormat.JPEG.getMimeType(), 0, imageUri));
    }

    /**
     * 打开悬浮样式页面
     *
     * @param context 上下文
     */
    public static void openHome(@NonNull Context context) {
        Intent intent = new Intent(context, FloatingStyleActivity.class);
        if (!isActivityContext(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 按截图模式打开路由页面
     *
     * @param context     上下文
     * @param captureMode 截图模式
     */
    public static void openCaptureRoute(@NonNull Context context, @NonNull CaptureMode captureMode) {
        Intent intent = new Intent(context, PermissionRouteActivity.class);
        intent.setAction("m_c_ex");
        // Same ordinal encoding as openCaptureMarkup; both depend on CaptureMode's declaration
        // order.
        intent.putExtra("m_c_t", captureMode.ordinal());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityOrPending(context, intent);
    }

    /**
     * 打开截屏订阅购买活动
     *
     * @param context 上下文
     */
    public static void openPurchase(@NonNull Context context) {
        Intent intent = new Intent(context, ActionRouteActivity.getActionHandlerClass());
        // The action makes the route activity show the purchase screen; CLEAR_TOP removes
        // activities above an existing instance of it.
        intent.setAction("show_pur");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityOrPending(context, intent);
    }

    /* ==================== 编辑相关方法 ==================== */

    /**
     * 打开图片编辑页面
     *
     * @param context   上下文
     * @param imageUri  图片Uri
     */
    public static void openEditor(@NonNull Context context, @NonNull Uri imageUri) {
        // When the feature is available, the markup editor opens on top of its home screen;
        // otherwise the older ImageEditActivity opens alone.
        if (AppMiscUtil.isFeatureAvailable()) {
            openMarkupStack(context, imageUri);
        } else {
            Intent intent = new Intent(context, ImageEditActivity.class);
            intent.putExtra("i_p", imageUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityOrPending(context, intent);
        }
    }

    /**
     * 使用公共入口从 Activity 打开图片编辑页
     *
     * @param activity     宿主页面
     * @param imageUri     原始图片 URI
     * @param requestCode  请求码
     */
    public static void openMarkupForResult(@NonNull Activity activity,
                                           @NonNull Uri imageUri,
                                           int requestCode) {
        android.content.Intent intent;
        if (AppMiscUtil.isFeatureAvailable()) {
            try {
                // 声明 catch 所处理的异常
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                Class<?> activityClass = MarkupActivity.class;
                Object ref = MarkupActivity.Companion;
                intent = new android.content.Intent(activity, activityClass);
            } catch (ClassNotFoundException e) {
                return;
            }
        } else {
            intent = new android.content.Intent(activity, ImageEditActivity.class);
        }
        // Both editors read the image from "i_p"; "f_st" is set only for this result-returning
        // launch.
        intent.putExtra("i_p", imageUri);
        intent.putExtra("f_st", true);
        // The result comes back to the activity's onActivityResult with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 使用公共入口打开标记编辑器首页
     *
     * @param context 上下文
     */
    public static void openMarkupHome(@NonNull Context context) {
        Class<?> homeActivityClass;
        if (AppMiscUtil.isFeatureAvailable()) {
            try {
                // 声明 catch 所处理的异常
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                homeActivityClass = MarkupHomeActivity.class;
                Object ref = MarkupHomeActivity.Companion;
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        } else {
            homeActivityClass = MarkupHomeActivity.class;
        }
        Intent intent = new Intent(context, homeActivityClass);
        // CLEAR_TASK together with NEW_TASK empties the task first, so the home screen becomes its
        // only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void openMarkupStack(@NonNull Context context, @NonNull Uri imageUri) {
        try {
            // 声明 catch 所处理的异常
            if (false) {
                throw (ClassNotFoundException) null;
            }
            Class<?> editorActivityClass = MarkupActivity.class;
            Object markupRef = MarkupActivity.Companion;
            Class<?> homeActivityClass = MarkupHomeActivity.class;
            Object homeRef = MarkupHomeActivity.Companion;
            // The home intent carries NEW_TASK and CLEAR_TASK, so the stack can be started from
            // any context and replaces the existing task.
            Intent home = new Intent(context, homeActivityClass)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intent editor = new Intent(context, editorActivityClass)
                    .putExtra("i_p", imageUri);
            // Home is placed under the editor, so backing out of the editor lands on the markup
            // home screen.
            context.startActivities(new Intent[]{home, editor});
        } catch (ClassNotFoundException ignored) {
        }
    }

    public static void requestMediaDelete(@NonNull Context context,
                                          @NonNull List<Uri> uris,
                                          @Nullable IpcResultCaller callback) {
        Intent intent = new Intent(context, PermissionRouteActivity.class);
        intent.setAction("media_store_delete_req");
        // The list is cast, so callers must pass an ArrayList; any other List type throws
        // ClassCastException.
        intent.putParcelableArrayListExtra("media_store_delete_data", (ArrayList<Uri>) uris);
        intent.putExtra("media_store_per_result_caller",
                callback != null ? new IpcResultCallback(callback) : null);
        startActivityOrPending(context, intent);
    }

    /**
     * 打开标记浮层入口
     *
     * @param context 上下文
     */
    public static void openMarkupOverlay(@NonNull Context context) {
        Intent intent = new Intent(context, PermissionRouteActivity.class);
        intent.setAction("m_a_r_o");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityOrPending(context, intent);
    }

    /**
     * 打开预览页面
     *
     * @param context 上下文
     * @param uri     图片路径
     */
    public static void openPreview(@NonNull Context context, @NonNull Uri uri) {
        // Uses the non-sliding variant.
        openPreviewImage(context, uri, false);
    }

    /**
     * 打开预览页面
     *
     * @param context       上下文
     * @param uri           图片路径
     * @param slideTransit  传给预览页的标志
     */
    public static void openPreviewImage(@NonNull Context context, @NonNull Uri uri, boolean slideTransit) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtra("m_c_s_p", uri);
        // The flag is passed to PreviewImageActivity as is. Like openSaveActivity, no NEW_TASK is
        // added here.
        intent.putExtra("p_s_a", slideTransit);
        context.startActivity(intent);
    }

    public static void openPayPage(@NonNull Activity activity) {
        try {
            // The store app's scheme is tried first for the package name plus ".pay".
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + AppConfigUtils.getPackageName() + ".pay")));
        } catch (ActivityNotFoundException anfe) {
            // Devices without a store app get the store's web page instead. This second launch is
            // not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + AppConfigUtils.getPackageName() + ".pay")));
        }
    }

    /**
     * 保存图片
     *
     * @param context 上下文
     * @param src     图片路径
     */
    public static void saveImage(@NonNull Context context, @NonNull Uri src) {
        Intent intent = new Intent(context, SaveActivity.class);
        // Same screen as openSaveActivity with the "s_e_n" flag fixed to true, plus the source
        // image Uri.
        intent.putExtra("m_c_s_p", src);
        intent.putExtra("s_e_n", true);
        context.startActivity(intent);
    }

}
