/*
 * Invisible helper activity that runs one request chosen by the intent action and then finishes:
 * "m_a_r_c" asks the system for screen capture consent, "m_a_r_o" explains and requests the
 * overlay permission, "m_a_r_p" requests the runtime permissions from getPermissions, and any
 * other action finishes at once. A granted capture is sent back through LocalBroadcastManager as
 * an "m_s_c" intent carrying the result code and data, while a refusal sends the same action with
 * no extras. When the capture prompt cannot be launched, the activity logs it, schedules a delayed
 * ServiceChangeReceiver broadcast, notifies Navigator and stays open behind a failure dialog until
 * it is dismissed.
 */
package pro.capture.screenshot.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pro.capture.screenshot.base.BaseActivity;
import pro.capture.screenshot.component.permission.OverlayPermission;
import pro.capture.screenshot.receiver.ServiceChangeReceiver;
import app.core.Analytics;
import pro.capture.screenshot.util.CommonUtils;
import pro.capture.screenshot.util.IntentKeys;
import pro.capture.screenshot.util.Navigator;
import pro.capture.screenshot.util.Toasts;

public class ScreenRequestActivity extends BaseActivity<ViewDataBinding> {
    /**
     * Set when no activity can show the screen capture prompt, so a later result is handled as
     * that failure rather than as a user refusal.
     */
    public boolean captureUnavailable;

    @Override
    public int getLayoutId() {
        return -1;
    }

    @SuppressLint("CheckResult")
    public final void requestStoragePermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        List<String> permissions = getPermissions();
        // Finishes on the first emitted result whether or not the permissions were granted; errors
        // go to the empty handler and leave the activity open.
        rxPermissions.request(permissions.toArray(new String[0])).subscribe(aBoolean -> {
            finish();
        }, throwable -> {
        });
    }

    public final void broadcastResult(Intent data, int result) {
        // With null data the broadcast carries only the "m_s_c" action and no extras, which is how
        // a refused or failed request is reported.
        Intent serviceIntent = new Intent("m_s_c");
        if (data != null) {
            serviceIntent.putExtra("m_p_d", true);
            serviceIntent.putExtra("m_r_c", result);
            serviceIntent.putExtra("m_r_d", data);
            Intent sourceIntent = getIntent();
            if (sourceIntent != null) {
                // Passes two values from the launching intent through to the receiver alongside
                // the capture result; "m_c_s" defaults to false when absent.
                serviceIntent.putExtra("m_c_s", sourceIntent.getBooleanExtra("m_c_s", false));
                serviceIntent.putExtra("m_c_t", sourceIntent.getStringExtra("m_c_t"));
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(serviceIntent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public List<String> getPermissions() {
        List<String> permissions = new ArrayList<>(Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE));
        // FOREGROUND_SERVICE exists as a permission only from API 28, so it is requested only
        // there and above.
        if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.P)) {
            permissions.add(Manifest.permission.FOREGROUND_SERVICE);
        }
        return permissions;
    }

    public final void sendDelayedChangeBroadcast() {
        Intent serviceIntent = new Intent(this, ServiceChangeReceiver.class);
        // Explicit broadcast to ServiceChangeReceiver through the system rather than
        // LocalBroadcastManager, with a delay extra of 3000.
        serviceIntent.putExtra(IntentKeys.EXTRA_DELAY, 3000);
        sendBroadcast(serviceIntent);
    }

    public final void showFailureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.b53);
        builder.setMessage(R.string.b7c);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            Navigator.onFailureAcknowledged(this);
        });
        // The dismiss listener is set on both the builder and the built dialog; either way
        // dismissal finishes the activity, so pressing OK runs Navigator.onFailureAcknowledged and
        // then closes it.
        builder.setOnDismissListener(dialog -> finish());
        Dialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(dialog -> finish());
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful 1001 result with data is forwarded; cancellation, any other request
        // code or null data fall into the failure branch.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            broadcastResult(data, resultCode);
        } else {
            if (captureUnavailable) {
                Analytics.logCommon("MediaProjection", "ActivityNotFound");
                sendDelayedChangeBroadcast();
                Navigator.onCaptureUnavailable(this);
                showFailureDialog();
                // Returns without finishing so the failure dialog stays up; its dismissal finishes
                // the activity.
                return;
            }
            Analytics.logClick("Capture", "reqFailed");
            broadcastResult(null, 0);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Transparent edge-to-edge window so only the system prompt or dialog is visible
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        // Needed for setStatusBarColor and setNavigationBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);

        String requestAction = getIntent().getAction();
        // A null action matches none of the branches and finishes.
        if ("m_a_r_c".equals(requestAction)) {
            MediaProjectionManager projectionManager = (MediaProjectionManager) getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            try {
                startActivityForResult(captureIntent, 1001);
            } catch (ActivityNotFoundException e) {
                // Thrown when no activity handles the capture intent; the activity stays open
                // behind the failure dialog instead of finishing.
                captureUnavailable = true;
                Analytics.logCommon("MediaProjection", "ActivityNotFound");
                sendDelayedChangeBroadcast();
                Navigator.onCaptureUnavailable(this);
                showFailureDialog();
            }
        } else if ("m_a_r_o".equals(requestAction)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.b53);
            builder.setMessage(R.string.dk);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                if (!OverlayPermission.request(this, 1)) {
                    Toasts.show(getString(R.string.b7g));
                }
            });
            builder.setNegativeButton(android.R.string.cancel, null);
            // Either button dismisses the dialog and this listener then finishes, so the activity
            // does not wait for the overlay request's outcome.
            builder.setOnDismissListener(dialog -> finish());
            builder.show();
        } else if ("m_a_r_p".equals(requestAction)) {
            requestStoragePermissions();
        } else {
            finish();
        }
    }
}
