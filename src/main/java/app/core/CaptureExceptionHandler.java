/*
 * Turns a failure from capturing or saving into a short error code and carries out the matching
 * reaction: a pirated-app dialog, window-error handling, a folder picker, clearing the save
 * folder, or a toast. The checks run in a fixed order and the first match wins, so the
 * exact-message test comes before any type test.
 */
package app.core;

import app.util.Log;
import app.util.MediaOperationException;
import app.util.PermissionUtils;
import app.util.StoragePaths;
import app.util.ToastUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.melmevan.markup.annotable.R;

import media.ImageFormat;

import lookup.ServiceLocator;

import app.request.FileRequestCallback;

/**
 * 截图存储异常情况统一处理
 */
public class CaptureExceptionHandler {

    /**
     * 处理截图过程中的异常
     * @return 错误码，异常为空时返回null
     */
    public static String handleCaptureException(Context context, Throwable cause, String legendToast) {
        if (cause == null) {
            return null;
        }

        if ("1000".equals(cause.getMessage())) {
            // The dialog appears only when the context is an Activity that is still alive, but the
            // error code is returned either way.
            if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                AppDialogUtil.showPiratedDialog(context, null);
            }
            return "PiratedError";
        } else if (cause instanceof WindowManager.BadTokenException || cause instanceof SecurityException) {
            NavUtil.openMarkupOverlay(context);
            return "WindowManagerError";
        } else if (StoragePaths.isPermissionError(cause)) {
            // Without the storage permission, the user is sent to a folder picker that starts at
            // the stored JPEG folder. With the permission, the stored folder URI is cleared
            // through setUri(null) instead.
            if (!PermissionUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                NavUtil.openMarkupSave(context, ServiceLocator.get(FileRequestCallback.class).getSuffix(ImageFormat.JPEG.getExtension()));
                return "WritePermissionError";
            }
            Analytics.logCategoryEvent("CaptureExceptionHandler", "resetSavePath", "1");
            Log.logInfo("CaptureExceptionHandler", "no write permission, reset save path");
            // 重置保存路径
            ServiceLocator.get(FileRequestCallback.class).setUri(null);
            return "WritePathError";
        } else if (StoragePaths.isNoSpaceError(cause)) {

            // legendToast is used as a prefix, for example "<legendToast>: <no space text>".
            ToastUtils.showShortToast(legendToast + ": " + context.getString(R.string.no_available_space));
            return "NoSpaceError";
        } else if (cause instanceof MediaOperationException) {
            ToastUtils.showShortToast(legendToast + ": " + context.getString(R.string.no_enough_meo));
            return "OutMemoryError";
        } else {
            // Any other failure returns its raw message, which may be null, and the toast shows
            // legendToast alone.
            String msg = cause.getMessage();
            ToastUtils.showShortToast(legendToast);
            return msg;
        }
    }

}
