/*
 * Extends the action router with requests that need an activity to receive a system result:
 * screen-capture consent, storage document trees, media-store deletion, runtime permissions and
 * the accessibility prompt. handleIntentAction picks the request from the intent action and starts
 * it with a request code. onActivityResult maps the code back: 1 for projection, 2 and 3 for
 * document trees, 4 for delete. Outcomes are reported to an IpcResultCallback extra or through
 * NavUtil, and every result path ends in finish(). Callers that are not an Activity reach this
 * class through startRoutedActivity.
 */
package app.imageedit;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.markup.annotable.R;

import java.io.File;
import java.util.ArrayList;

import app.dialog.AcsSupport;
import app.core.Analytics;
import app.dialog.AppConstants;
import app.dialog.AppDialogUtil;
import app.dialog.NavUtil;
import ipc.IpcResultCallback;
import lookup.ServiceLocator;
import media.DeleteRequestBuilder;
import pro.capture.screenshot.receiver.ServiceChangeReceiver;
import app.request.FileRequestCallback;
import storage.StorageVolumeFinder;
import storage.VolumeIntentFactory;
import app.util.FileUtils;
import app.collection.CollectionUtil;
import app.util.Log;
import app.util.MainThread;
import app.util.PermissionUtils;
import app.util.SdkVersion;
import app.util.StoragePaths;
import app.util.ToastUtils;

public class MediaRequestActivity extends BaseActionActivity {

    // Static bridges used by the listener classes
    public static void showFilePickErrorFor(MediaRequestActivity activity, DialogInterface dialog, int which) {
        activity.showFilePickError(dialog, which);
    }

    public static void onOpenDocumentTreeClickFor(MediaRequestActivity activity, DialogInterface dialog, int which) {
        activity.onOpenDocumentTreeClick(dialog, which);
    }

    public static void dismissAndFinishFor(MediaRequestActivity activity, DialogInterface dialog) {
        activity.dismissAndFinish(dialog);
    }

    public static void reportPermissionDeniedFor(MediaRequestActivity activity, String permission, Intent intent, IpcResultCallback callback) {
        activity.reportPermissionDenied(permission, intent, callback);
    }

    /**
     * Handles devices with no screen-capture consent activity. It broadcasts the value 3000 under
     * AppConstants.serviceChangeAction to ServiceChangeReceiver, shows the not-supported dialog
     * and stops the screenshot service.
     */
    public final void reportMediaProjectionUnsupported() {
        Log.logInfo(getTag(), "not support MediaProject");
        Analytics.logCommon("MediaProjection", "ActivityNotFound");
        Intent serviceIntent = new Intent(this, ServiceChangeReceiver.class);
        serviceIntent.putExtra(AppConstants.serviceChangeAction, 3000);
        sendBroadcast(serviceIntent);
        requestAccessibilityService();
        NavUtil.stopScreenshotService(this);
    }

    @Override
    public void handleIntentAction() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Both actions share the consent flow; they differ only in how sendMediaProjectionResult
        // reports the outcome.
        if ("m_a_r_c".equals(action) || "android.permission.MEDIA_PROJECT".equals(action)) {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent mediaProjectionIntent = null;
            // From UPSIDE_DOWN_CAKE the intent is built with a config from
            // MediaProjectionConfigFactory; earlier versions use the plain no-argument intent.
            if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
                mediaProjectionIntent = ScreenCaptureIntentFactory.createScreenCaptureIntent(mediaProjectionManager, MediaProjectionConfigFactory.createProjectionConfig());
            } else {
                mediaProjectionIntent = mediaProjectionManager.createScreenCaptureIntent();
            }
            // Request code 1 routes consent to the projection branch of onActivityResult. A
            // missing consent activity is reported rather than thrown.
            try {
                startActivityForResult(mediaProjectionIntent, 1);
            } catch (ActivityNotFoundException ex) {
                reportMediaProjectionUnsupported();
            }
        } else if ("m_a_r_o".equals(action)) {
            // startFloating is false here, so checkOverlayPermission returns false whenever this
            // flow calls it. This branch does not finish.
            showToggleDialog(false);
        } else if ("m_a_r_s".equals(action)) {
            // Paths under a storage root need a document-tree grant, so access is requested and a
            // toast explains why. Other paths finish at once, after an error toast when the
            // directory is not writable.
            String path = intent.getStringExtra("m_c_s_p");
            File dirFile = new File(path);
            if (StoragePaths.isInStorageRoot(this, dirFile)) {
                requestStorageAccess(path);
                ToastUtils.showToast(R.string.needs_access);
            } else {
                if (!FileUtils.isFileWritable(dirFile)) {
                    ToastUtils.showShortToast(getString(R.string.error_file_pick));
                    finish();
                    return;
                }
                finish();
            }
        } else if ("m_c_ex".equals(action)) {
            Log.logInfo(getTag(), "media action request foreground service");
            // This action is not the IPC one, so the null result hands NavUtil.logScreenshot an
            // intent holding only "m_c_t". The finish is posted after AcsSupport's delay instead
            // of running immediately.
            sendMediaProjectionResult(null);
            MainThread.postOnMainDelayed(new FinishRunnable(this), AcsSupport.getForegroundFinishDelay());
        } else if ("access_per_req".equals(action)) {
            Log.logInfo(getTag(), "request accessibility permission");
            // The activity is not finished here; only a DismissListener is supplied to the policy
            // dialog.
            AppDialogUtil.showAccessibilityPolicy(this, false, null, null, new DismissListener(this));
        } else if ("media_store_delete_req".equals(action)) {
            Log.logInfo(getTag(), "request media store delete permission");
            // Below R the request fails at once. reportMediaDeleteResult also finishes the
            // activity, so the early return is enough.
            if (SdkVersion.isSdkBefore(Build.VERSION_CODES.R)) {
                reportMediaDeleteResult("target sdk less R, current is: " + Build.VERSION.SDK_INT);
                return;
            }
            ArrayList uris = intent.getParcelableArrayListExtra("media_store_delete_data");
            if (CollectionUtil.isEmpty(uris)) {
                reportMediaDeleteResult("request delete uris is empty");
                return;
            }
            // A thrown exception or a null PendingIntent becomes a failure message. Otherwise the
            // sender's outcome arrives in onActivityResult under request code 4.
            try {
                PendingIntent deleteRequestIntent = DeleteRequestBuilder.buildDeleteIntent(getContentResolver(), uris);
                if (deleteRequestIntent == null) {
                    reportMediaDeleteResult("request delete intent is null");
                } else {
                    startIntentSenderForResult(deleteRequestIntent.getIntentSender(), 4, null, 0, 0, 0, null);
                }
            } catch (Exception e) {
                reportMediaDeleteResult(e.getMessage());
            }
        } else if (action != null && action.startsWith("android.permission")) {
            handlePermissionRequest(action, intent);
        } else {
            finish();
        }
    }

    @Override
    public void onCancelRequest() {
        // A projection request closed without a result still notifies the waiting side with null
        // before finishing; other actions just finish.
        if ("m_a_r_c".equals(getIntent().getAction()) || "android.permission.MEDIA_PROJECT".equals(getIntent().getAction())) {
            sendMediaProjectionResult(null);
        }
        super.onCancelRequest();
    }

    public final boolean isAlreadyGranted(String permission, Intent intent) {
        // When the permission is already held, the "callback" extra is told success before true is
        // returned, so callers only need to finish.
        if (PermissionUtils.isPermissionGranted(permission)) {
            IpcResultCallback callback = intent.getParcelableExtra("callback");
            if (callback != null) {
                callback.onSuccess(null, true);
            }
            return true;
        }
        return false;
    }

    public final void handlePermissionRequest(String permission, Intent intent) {
        IpcResultCallback callback = intent.getParcelableExtra("callback");
        // An already-granted permission short-circuits with a success report. Otherwise
        // requestPermission runs with an ActionRunnable carrying the permission, intent and
        // callback.
        if (isAlreadyGranted(permission, intent)) {
            finish();
            return;
        }
        requestPermission(permission, new ActionRunnable(this, permission, intent, callback));
    }

    public final void takeUriPermission(Uri uri) {
        // The tree URI is stored in the FileRequestCallback from ServiceLocator. Persistable read
        // and write grants are then taken, which requires KITKAT or later.
        FileRequestCallback callback = ServiceLocator.get(FileRequestCallback.class);
        callback.setUri(uri);
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public final void reportPermissionDenied(String permission, Intent intent, IpcResultCallback callback) {
        // Rechecks the grant before failing, so a permission already held counts as success and
        // finishes. On denial only the callback is told, and the activity is not finished here.
        if (isAlreadyGranted(permission, intent)) {
            finish();
            return;
        }
        if (callback != null) {
            callback.onFailure("request permission denied: " + permission);
        }
    }

    public final void dismissAndFinish(DialogInterface dialog) {
        finish();
    }

    public final void reportMediaDeleteResult(Object result) {
        // result is either the Boolean from request code 4 or a failure message. Only Boolean.TRUE
        // counts as success: false or "request delete uris is empty" both reach onFailure with
        // that text. The callback key here is "media_store_per_result_caller", not "callback".
        Log.logInfo(getTag(), "got media delete request result: %s", result);
        Intent intent = getIntent();
        IpcResultCallback callback = intent.getParcelableExtra("media_store_per_result_caller");
        if (callback != null) {
            if (Boolean.TRUE.equals(result)) {
                callback.onSuccess(null, true);
            } else {
                callback.onFailure("request media delete failed: " + result);
            }
        }
        finish();
    }

    public final void sendMediaProjectionResult(Intent data) {
        // For the IPC action the outcome goes to the "callback" extra, where non-null data means
        // success. Otherwise a fresh intent gets "m_c_t" (default 0) and, when data is present,
        // "m_r_d", and is handed to NavUtil.logScreenshot.
        Intent intent = getIntent();
        if (intent != null && "android.permission.MEDIA_PROJECT".equals(intent.getAction())) {
            // IPC service, use different logic
            Log.logInfo(getTag(), "sendMediaProjectionData by IpcPermissionService");
            IpcResultCallback callback = intent.getParcelableExtra("callback");
            if (callback != null) {
                if (data != null) {
                    callback.onSuccess(data, true);
                } else {
                    callback.onFailure("denied android.permission.MEDIA_PROJECT");
                }
            }
        } else {
            Intent resultIntent = new Intent();
            int shortcutType = 0;
            if (getIntent() != null) {
                shortcutType = getIntent().getIntExtra("m_c_t", 0);
            }
            resultIntent.putExtra("m_c_t", shortcutType);
            if (data != null) {
                resultIntent.putExtra("m_r_d", data);
            }
            NavUtil.logScreenshot(this, resultIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code, including those passed to super, falls through to the finish() at
        // the end.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Log.logInfo(getTag(), "require MediaProject ok");
                Analytics.logClick("Capture", "reqOk");
                sendMediaProjectionResult(data);
            } else {
                Log.logInfo(getTag(), "require MediaProject failed");
                Analytics.logClick("Capture", "reqFailed");
                sendMediaProjectionResult(null);
            }
        } else if (requestCode == 3 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    Log.logInfo(getTag(), "require saf uri ok");
                    takeUriPermission(uri);
                }
            } else {
                Log.logInfo(getTag(), "require saf uri failed");
                ToastUtils.showShortToast(getString(R.string.permission_external_write_denied));
            }
        } else if (requestCode == 4) {
            reportMediaDeleteResult(resultCode == Activity.RESULT_OK);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }

    public static void startRoutedActivity(Context context, String action, Bundle extras, IpcResultCallback callback) {
        Intent intent = new Intent(context, MediaRequestActivity.class);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(action);
        intent.putExtra("callback", callback);
        intent.putExtra("extra_data", extras);
        context.startActivity(intent);
    }

    private void requestStorageAccess(final String mediaPath) {
        // Before API 24, or when no StorageVolume contains the path, the explanatory dialog is
        // shown. Otherwise the volume's own open-tree intent is launched with request code 3.
        if(SdkVersion.isSdkBefore(24)) {
            showSafAccessDialog(mediaPath);
        } else {
            final StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
            final StorageVolume volume = StorageVolumeFinder.findVolume(storageManager, new File(mediaPath));
            if (volume == null) {
                showSafAccessDialog(mediaPath);
            } else {
                Intent intent = VolumeIntentFactory.createOpenTreeIntent(volume, null);
                startActivityForResult(intent, 3);
            }
        }
    }

    private void showSafAccessDialog(String mediaPath) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_saf, null);
        TextView textView = (TextView) layout.findViewById(R.id.dialog_saf_description);
        // The path is set bold in black between the two summary strings, giving "summary (path)
        // summary1".
        Spanned mediaSpan = Html.fromHtml(String.format("<font color=\"black\"><b>%s</b></font>", mediaPath));
        Spannable story = new SpannableStringBuilder().append(getString(R.string.needs_access_summary)).append(" (")
                .append(mediaSpan).append(") ")
                .append(getString(R.string.needs_access_summary1));
        textView.setText(story);
        // The Open button launches the generic document-tree picker with request code 2; the
        // negative button uses CancelClickListener.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert))
                .setTitle(R.string.needs_access)
                .setView(layout)
                .setPositiveButton(R.string.open, new OpenClickListener(this))
                .setNegativeButton(R.string.kn_cancel, new CancelClickListener(this))
                .show();
    }

    private void launchDocumentTreePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // Request code 2 is handled in onActivityResult the same way as code 3.
        startActivityForResult(intent, 2);
    }

    private void onOpenDocumentTreeClick(DialogInterface dialog, int which) {
        launchDocumentTreePicker();
    }

    private void showFilePickError(DialogInterface dialog, int which) {
        ToastUtils.showShortToast(getString(R.string.error_file_pick));
    }

}
