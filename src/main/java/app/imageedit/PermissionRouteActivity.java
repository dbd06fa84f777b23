/*
 * Runs system permission flows on behalf of other components and reports back through an
 * IpcResultCallback carried in the intent. start builds that intent with the action, the callback
 * and an extra bundle. The inherited flow requests base permissions and then calls routeIntent,
 * which this class overrides. The override covers screen-capture consent, overlay, accessibility,
 * storage-folder access, media deletion and generic android.permission actions. System screens are
 * started with request codes 1 to 4; onActivityResult dispatches on those codes, reports or stores
 * the outcome, and then finishes. finishRouting also sends a null projection result, so a waiting
 * capture caller still gets an answer when permissions are refused.
 */
package app.imageedit;

import app.util.Log;
import app.collection.CollectionUtil;
import app.util.MainThread;
import app.util.FileUtils;
import app.util.PermissionUtils;
import app.util.SdkVersion;
import app.util.StoragePaths;
import app.util.ToastUtils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionConfig;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import capture.CaptureMode;
import app.core.Analytics;
import app.core.AppDialogUtil;
import app.core.FeatureFlags;
import app.core.NavUtil;
import app.core.ConfigUtil;
import app.core.AppConstants;
import app.editor.panel.CaptureModeController;
import ipc.IpcResultCallback;
import lookup.ServiceLocator;
import app.request.FileRequestCallback;

import com.melmevan.markup.annotable.R;

import java.io.File;
import java.util.ArrayList;

import pro.capture.screenshot.receiver.ServiceChangeReceiver;
import pro.capture.screenshot.service.ScreenshotService;

public class PermissionRouteActivity extends ActionRouteActivity {
    private void onOpenFolderClicked(DialogInterface dialog, int which) {
        launchFolderPicker();
    }

    private void onFilePickCancelled(DialogInterface dialog, int which) {
        ToastUtils.showShortToast(getString(R.string.error_file_pick));
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an activity, such as a service, because
     * Android needs it there. The callback travels as a Parcelable extra.
     */
    public static void start(Context context, String action, Bundle extraData, IpcResultCallback callback) {
        Intent intent = new Intent(context, PermissionRouteActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(action);
        intent.putExtra("callback", callback);
        intent.putExtra("extra_data", extraData);
        context.startActivity(intent);
    }

    /**
     * Fallback explanation dialog. The message is HTML-escaped before it is bolded, so a path
     * containing < or & shows literally. Open leads to the folder tree picker, and Cancel only
     * shows a toast.
     */
    private void showSafDialog(String message) {
        View view = getLayoutInflater().inflate(R.layout.dialog_saf, null);
        TextView summary = view.findViewById(R.id.dialog_saf_description);
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        textBuilder.append(getString(R.string.needs_access_summary)).append(" (")
                .append(Html.fromHtml(String.format("<font color=\"black\"><b>%s</b></font>", TextUtils.htmlEncode(message)))).append(") ").append(getString(R.string.needs_access_summary1));
        summary.setText(textBuilder);

        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog_Alert))
                .setTitle(R.string.needs_access)
                .setView(view)
                .setPositiveButton(R.string.open, (dialog, which) -> onOpenFolderClicked(dialog, which))
                .setNegativeButton(R.string.kn_cancel, (dialog, which) -> onFilePickCancelled(dialog, which))
                .show();
    }

    /**
     * From API 24, prefers the per-volume access intent, where a null directory asks for the whole
     * volume. Before API 24, when the path has no volume, or when the volume gives no intent, it
     * shows the dialog instead. The volume result comes back under request code 3.
     */
    private void requestStorageAccess(String filePath) {
        if (SdkVersion.isSdkBefore(24)) {
            showSafDialog(filePath);
            return;
        }

        StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        StorageVolume volume = storageManager.getStorageVolume(new File(filePath));
        if (volume == null) {
            showSafDialog(filePath);
            return;
        }

        Intent intent = volume.createAccessIntent(null);
        if (intent == null) {
            showSafDialog(filePath);
            return;
        }
        startActivityForResult(intent, 3);
    }

    /**
     * Request code 2 shares the result handling of code 3 in onActivityResult.
     */
    private void launchFolderPicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, 2);
    }

    /**
     * If the permission is already granted, reports success with no data and returns true, so
     * callers finish without prompting.
     */
    public final boolean tryResolveCallback(String permission, Intent data) {
        if (PermissionUtils.isPermissionGranted(permission)) {
            IpcResultCallback callback = data.getParcelableExtra("callback");
            if (callback != null) {
                callback.onSuccess(null, true);
            }
            return true;
        }
        return false;
    }

    /**
     * When the permission is not yet granted, asks through requestOptionalPermission. The lambda
     * re-checks the grant before reporting failure, so a permission granted in the meantime still
     * ends as success.
     */
    public final void handlePermissionRequest(String permission, Intent data) {
        IpcResultCallback callback = data.getParcelableExtra("callback");
        if (tryResolveCallback(permission, data)) {
            finish();
        } else {
            requestOptionalPermission(permission, () -> denyPermissionRequest(permission, data, callback));
        }
    }

    /**
     * Hands the chosen tree URI to the registered FileRequestCallback. From API 19 it also takes a
     * persistable read and write grant, so access survives restarts.
     */
    public final void persistFolderUri(Uri uri) {
        ServiceLocator.get(FileRequestCallback.class).setUri(uri);
        if (SdkVersion.isSdkAtLeast(19)) {
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    public final void denyPermissionRequest(String permission, Intent data, IpcResultCallback callback) {
        if (tryResolveCallback(permission, data)) {
            finish();
        } else if (callback != null) {
            callback.onFailure("request permission denied: " + permission);
        }
    }

    public final void onDialogDismissed(DialogInterface dialog) {
        finish();
    }

    /**
     * Only Boolean.TRUE counts as success; any other value, including the reason strings from
     * routeIntent, becomes the failure message. The callback is read from the
     * media_store_per_result_caller extra, not from callback.
     */
    public final void reportMediaDeleteResult(Object result) {
        Log.logDebug(getTag(), "got media delete request result: %s", result);
        IpcResultCallback callback = getIntent().getParcelableExtra("media_store_per_result_caller");
        if (callback != null) {
            if (Boolean.TRUE.equals(result)) {
                callback.onSuccess(null, true);
            } else {
                callback.onFailure("request media delete failed: " + result);
            }
        }
        finish();
    }

    /**
     * Dispatches a consent result by the original action; data is null when the user declined or
     * no grant was obtained.
     */
    public final void handleProjectionResult(Intent data) {
        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;

        // Shared capture sessions pass the owner together with a CaptureMode ordinal from m_c_t.
        // The ordinal defaults to 0, which selects the first CaptureMode constant.
        if ("m_a_r_c".equals(action) && intent.getStringExtra("shared_capture_owner") != null) {
            ScreenshotService.handleSessionCapture(intent.getStringExtra("shared_capture_owner"), CaptureMode.values()[
                            (intent.getIntExtra("m_c_t", 0))],
                    data);
            return;
        }
        // Tile requests start capture when consent is granted and switch the tile setting off when
        // it is refused.
        if ("m_a_r_t_s".equals(action)) {
            Log.logDebug(getTag(), "tile projection result: granted=%s", data != null);
            if (data != null) {
                NavUtil.startCaptureWithProjection(this, data);
            } else {
                ConfigUtil.setTileEnabled(this, false);
            }
            return;
        }

        // IPC requests get the projection data back through their callback, or a failure text when
        // it is null.
        if (intent != null && "android.permission.MEDIA_PROJECT".equals(intent.getAction())) {
            Log.logDebug(getTag(), "sendMediaProjectionData by IpcPermissionService");
            IpcResultCallback callback = intent.getParcelableExtra("callback");
            if (callback != null) {
                if (data != null) {
                    callback.onSuccess(data, true);
                } else {
                    callback.onFailure("denied android.permission.MEDIA_PROJECT");
                }
            }
            return;
        }

        // Default path: forwards the capture mode (0 when absent) and, if present, the grant to
        // startCaptureFromIntent. With null data only the mode is sent.
        Intent result = new Intent();
        result.putExtra("m_c_t", getIntent() != null ? getIntent().getIntExtra("m_c_t", 0) : 0);
        if (data != null) {
            result.putExtra("m_r_d", data);
        }
        NavUtil.startCaptureFromIntent(this, result);
    }

    /**
     * Used when no activity handles the screen-capture intent. It sends the value 3000 under
     * AppConstants.serviceChangeAction to ServiceChangeReceiver, shows the not-supported dialog
     * and stops the screenshot service.
     */
    public final void fallbackWithoutMediaProjection() {
        Log.logDebug(getTag(), "not support MediaProject");
        Analytics.logCommon("MediaProjection", "ActivityNotFound");

        Intent intent = new Intent(this, ServiceChangeReceiver.class);
        intent.putExtra(AppConstants.serviceChangeAction, 3000);
        sendBroadcast(intent);

        showPermissionDialog();
        NavUtil.stopScreenshotService(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Code 1 is the screen-capture consent started by routeIntent. A cancel or missing
                // data is passed on as a null grant, so every projection caller still gets a
                // result.
                CaptureModeController.updateRepeatHintState();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Log.logDebug(getTag(), "require MediaProject ok");
                    Analytics.logClick("Capture", "reqOk");
                    handleProjectionResult(data);
                } else {
                    Log.logDebug(getTag(), "require MediaProject failed");
                    Analytics.logClick("Capture", "reqFailed");
                    handleProjectionResult(null);
                }
                break;
            case 2:
            case 3:
                // Codes 2 and 3 are the folder picker and the volume access screen. A successful
                // result with a null URI stores nothing.
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        Log.logDebug(getTag(), "require saf uri ok");
                        persistFolderUri(uri);
                    }
                } else {
                    Log.logDebug(getTag(), "require saf uri failed");
                    ToastUtils.showShortToast(getString(R.string.permission_external_write_denied));
                }
                break;
            case 4:
                // Code 4 is the media delete request; the RESULT_OK test becomes the Boolean that
                // reportMediaDeleteResult checks.
                reportMediaDeleteResult(resultCode == Activity.RESULT_OK);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
        // Closes after every request code, including codes handed to the superclass.
        finish();
    }

    @Override
    public void routeIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // All three projection actions share one consent screen. From API 34 the intent is built
        // with the default-display config.
        if ("m_a_r_t_s".equals(action) || "m_a_r_c".equals(action) || "android.permission.MEDIA_PROJECT".equals(action)) {
            MediaProjectionManager manager = (MediaProjectionManager) getApplication().getSystemService(MEDIA_PROJECTION_SERVICE);
            Intent projectionIntent = SdkVersion.isSdkAtLeast(34) ? manager.createScreenCaptureIntent(MediaProjectionConfig.createConfigForDefaultDisplay()) : manager.createScreenCaptureIntent();
            try {
                startActivityForResult(projectionIntent, 1);
            } catch (ActivityNotFoundException error) {
                fallbackWithoutMediaProjection();
            }
        } else if ("m_a_r_o".equals(action)) {
            // Passing false makes checkOverlayEnabled report false. This branch does not call
            // finish itself.
            showToggleDialog(false);
        } else if ("m_c_ex".equals(action)) {
            Log.logDebug(getTag(), "media action request foreground service");
            // Sends a null grant down the default path of handleProjectionResult, then closes
            // after a delay taken from FeatureFlags rather than at once.
            handleProjectionResult(null);
            MainThread.postOnMainDelayed(this::finish, FeatureFlags.getForegroundActivityFinishDelay());
        } else if ("access_per_req".equals(action)) {
            Log.logDebug(getTag(), "request accessibility permission");
            AppDialogUtil.showAccessibilityPolicyDialog(this, false, null, null, this::onDialogDismissed);
        } else if ("m_a_r_s".equals(action)) {
            // m_c_s_p holds the target path. When StoragePaths.isInStorageRoot is true, folder
            // access is requested and the activity stays open for the result. A non-writable file
            // shows an error and closes, and a writable one just closes.
            String path = intent.getStringExtra("m_c_s_p");
            File file = new File(path);
            if (StoragePaths.isInStorageRoot(this, file)) {
                requestStorageAccess(path);
                ToastUtils.showToast(R.string.needs_access);
            } else if (!FileUtils.isFileWritable(file)) {
                ToastUtils.showShortToast(getString(R.string.error_file_pick));
                finish();
            } else {
                finish();
            }
        } else if ("media_store_delete_req".equals(action)) {
            Log.logDebug(getTag(), "request media store delete permission");
            // MediaStore.createDeleteRequest exists only from Android R. Below that, the caller
            // gets a failure naming the running SDK level.
            if (SdkVersion.isSdkBefore(Build.VERSION_CODES.R)) {
                reportMediaDeleteResult("target sdk less R, current is: " + Build.VERSION.SDK_INT);
            } else {
                ArrayList<Uri> uris = intent.getParcelableArrayListExtra("media_store_delete_data");
                // A missing or empty URI list fails early. Any exception from building or starting
                // the request is reported with its message.
                if (CollectionUtil.isEmpty(uris)) {
                    reportMediaDeleteResult("request delete uris is empty");
                } else {
                    try {
                        PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uris);
                        if (pendingIntent == null) {
                            reportMediaDeleteResult("request delete intent is null");
                        } else {
                            startIntentSenderForResult(pendingIntent.getIntentSender(), 4, null, 0, 0, 0, null);
                        }
                    } catch (Exception error) {
                        reportMediaDeleteResult(error.getMessage());
                    }
                }
            }
        } else if (action != null && action.startsWith("android.permission")) {
            handlePermissionRequest(action, intent);
        } else {
            finish();
        }
    }

    @Override
    public void finishRouting() {
        // A refusal before consent still answers capture-owner and IPC projection callers with a
        // null grant. Tile requests (m_a_r_t_s) are not answered here.
        if ("m_a_r_c".equals(getIntent().getAction()) || "android.permission.MEDIA_PROJECT".equals(getIntent().getAction())) {
            handleProjectionResult(null);
        }
        super.finishRouting();
    }
}
