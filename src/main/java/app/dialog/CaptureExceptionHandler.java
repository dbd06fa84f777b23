/*
 * Maps a capture failure to a short label and reacts to it: by showing a dialog, opening a screen,
 * restarting the save flow, clearing the save name or showing a toast. The checks run in a fixed
 * order and the first match wins, so a throwable that is both a permission error and a no-space
 * error is handled as a permission error. Callers get null for a null throwable, otherwise a fixed
 * label or the throwable's own message.
 */
package app.dialog;

import app.core.Analytics;
import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import app.util.MediaOperationException;
import app.util.PermissionUtils;
import app.util.StoragePaths;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.Log;

import lookup.ServiceLocator;
import media.ImageFormat;
import app.request.FileRequestCallback;

import com.melmevan.markup.annotable.R;

public class CaptureExceptionHandler {

    /**
     * s is the toast text; for no-space and memory failures a localized reason is appended after
     * ": ".
     */
    public static String handleCaptureError(Context context, Throwable e, String s) {
        if (e == null) {
            return null;
        }

        // The label is returned even when no dialog is shown because the context isn't a live
        // activity.
        if ("1000".equals(e.getMessage())) {
            if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                AppDialogUtil.showPiratedDialog(context, null);
            }
            return "PiratedError";
        }

        if (e instanceof WindowManager.BadTokenException || e instanceof SecurityException) {
            NavUtil.openMarkupOverview(context);
            return "WindowManagerError";
        }

        if (StoragePaths.isPermissionError(e)) {
            // Without the storage permission the save flow is started again with a JPEG suffix;
            // with it granted, the error is treated as a save-path problem and the stored name is
            // set to null.
            if (!PermissionUtils.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                NavUtil.startMarkupSave(context, ServiceLocator.get(FileRequestCallback.class).getSuffix(ImageFormat.JPEG.getExtension()));
                return "WritePermissionError";
            }
            Analytics.logCategoryEvent(TAG, "resetSavePath", "1");
            Log.logInfo(TAG, "no write permission, reset save path");
            ServiceLocator.get(FileRequestCallback.class).setName(null);
            return "WritePathError";
        }

        if (StoragePaths.isNoSpaceError(e)) {
            s += ": " + StringUtils.getResString(R.string.no_available_space);
            ToastUtils.showShortToast(s);
            return "NoSpaceError";
        }

        if (e instanceof MediaOperationException) {
            s += ": " + StringUtils.getResString(R.string.no_enough_meo);
            ToastUtils.showShortToast(s);
            return "OutMemoryError";
        }

        // Fallback: the toast shows s with no suffix, and the returned label is null when the
        // throwable has no message.
        String message = e.getMessage();
        ToastUtils.showShortToast(s);
        return message;
    }

    private static final String TAG = "CaptureExceptionHandler";
}
