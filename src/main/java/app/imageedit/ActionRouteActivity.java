/*
 * Acts as a splash-style router that turns an incoming intent action into one app operation and
 * then closes without an animation. onCreate asks for storage and network-state permissions, plus
 * the foreground-service permission from API 28. The onPermissionsGranted hook then runs
 * routeIntent. The denyPermission and onReturnFromSettings hooks end in finishRouting instead.
 * onNewIntent replaces the stored intent and routes again, so a reused instance acts on the newest
 * action. Branches that leave a dialog or prompt on screen return before the final finish, and the
 * matching callbacks close the activity later.
 */
package app.imageedit;

import app.util.ActivityUtilKt;
import app.util.AppConfigUtils;
import app.util.Log;
import app.util.SdkVersion;
import app.util.ToastUtils;
import app.util.OverlayPermissionUtils;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import app.core.Analytics;
import app.core.AppDialogUtil;
import app.core.AppMiscUtil;
import app.core.ConfigUtil;
import app.core.NavUtil;

import app.picker.PickerHost;
import app.picker.EditorType;
import app.editor.panel.PurchaseDialogFragment;

import purchase.PurchaseResult;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import pro.capture.screenshot.activity.StitchEditActivity;
import pro.capture.screenshot.activity.RenreLixActivity;

import overlay.permission.FloatingViewPermissionKt;

import app.promo.SnapOcrPromo;

import app.image.GlideImageLoader;

public class ActionRouteActivity extends BindingActivity<ViewDataBinding> {
    /**
     * Looks up the handler activity by name at run time, so this class has no compile-time
     * reference to it. If that class is not on the classpath, routed intents target this class
     * itself.
     */
    public static Class<?> getActionHandlerClass() {
        try {
            return Class.forName("com.melmevan.markup.annotable.activity.ActionHandleActivity");
        } catch (ClassNotFoundException error) {
        }
        return ActionRouteActivity.class;
    }

    /**
     * Callback of the purchase dialog shown by the show_pur branch. Any result closes the router,
     * because that branch returned before finish.
     */
    public final void onPurchaseResult(PurchaseResult result) {
        finish();
    }

    /**
     * Positive button of the dialog from showPermissionDialog: it opens the markup home screen
     * instead of running the blocked capture action.
     */
    public final void onPermissionConfirmed(DialogInterface dialog, int which) {
        NavUtil.openMarkupHome(this);
    }

    /**
     * Cancelling that dialog closes the router, since the routing branch that showed it returned
     * without finishing.
     */
    public final void onPermissionCancelled(DialogInterface dialog) {
        finish();
    }

    /**
     * Wraps another intent as the key_extra extra under the act_route_ser action. routeIntent
     * later unpacks it and hands it to requestNotificationThenStart.
     */
    public static Intent createRouteIntent(Context context, Intent data) {
        Intent intent = new Intent(context, getActionHandlerClass());
        intent.setAction("act_route_ser");
        intent.putExtra("key_extra", data);
        return intent;
    }

    @Override
    public boolean isFlagEnabled() {
        return true;
    }

    @Override
    public boolean keepSystemBars() {
        return true;
    }

    /**
     * Common exit for the denial and settings hooks. PermissionRouteActivity overrides it to
     * answer a waiting projection caller before closing.
     */
    public void finishRouting() {
        finish();
    }

    @Override
    public void onPermissionsGranted() {
        routeIntent();
    }

    @Override
    public void onReturnFromSettings() {
        finishRouting();
    }

    @Override
    public void denyPermission() {
        finishRouting();
    }

    @Override
    public boolean isSplashPage() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // no animation
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list, and the API 28
        // branch below appends to it.
        List<String> permissions = new ArrayList<>(Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE
        ));

        // FOREGROUND_SERVICE exists only from API 28, so it is requested only there.
        if (SdkVersion.isSdkAtLeast(28)) {
            permissions.add(Manifest.permission.FOREGROUND_SERVICE);
        }
        requestPermissions(permissions);
    }

    @Override
    public void onNewIntent(Intent data) {
        super.onNewIntent(data);
        // routeIntent reads getIntent(). Without setIntent here, a reused instance would repeat
        // the action it was first launched with.
        setIntent(data);
        routeIntent();
    }

    public void showPermissionDialog() {
        AppDialogUtil.showNotSupportDialog(this, this::onPermissionConfirmed, this::onPermissionCancelled);
    }

    /**
     * Returns false and shows the not-supported dialog when ConfigUtil.isCaptureNotifyShown() is
     * false. Callers then return without finishing, so the dialog's buttons decide how the
     * activity closes.
     */
    public final boolean checkPermissionOrPrompt() {
        if (!ConfigUtil.isCaptureNotifyShown()) {
            showPermissionDialog();
            return false;
        }
        return true;
    }

    /**
     * Overlay-settings callback for the permission helper. It only logs and returns null as its
     * Unit result.
     */
    public final Unit openOverlaySettings() {
        Log.logDebug(getTag(), "go overlay settings");
        return null;
    }

    public final Boolean showFloatingPermissionError() {
        ToastUtils.showShortToast(getString(R.string.open_floating_permission_error));
        return Boolean.TRUE;
    }

    public final Unit onToggleCancelled() {
        finish();
        return null;
    }

    /**
     * True only when redirection is allowed and the app can already draw overlays. Passing false
     * therefore always yields false.
     */
    public final Boolean checkOverlayEnabled(boolean allowRedirect) {
        return allowRedirect && OverlayPermissionUtils.canDrawOverlays(ActionRouteActivity.this);
    }

    /**
     * Delegates to checkAndRequestPermission with the toggle layout and the four callbacks above.
     * A false result makes the capture branches of routeIntent return without finishing.
     */
    public boolean showToggleDialog(boolean allowRedirect) {
        return FloatingViewPermissionKt.checkAndRequestPermission(this, R.layout.view_toggle_for_app,
                this::openOverlaySettings,
                this::showFloatingPermissionError,
                this::onToggleCancelled,
                () -> checkOverlayEnabled(allowRedirect));
    }

    public void routeIntent() {
        String action = getIntent().getAction();
        // Shortcut actions carry the package name as a prefix, for example prefix +
        // ".shortcuts.startCapture". The internal actions further down are compared as bare
        // strings.
        String prefix = AppConfigUtils.getPackageName();
        if ((prefix + ".shortcuts.toggleService").equals(action)) {
            Analytics.logClick("Shortcuts", "toggleService");
            // A running capture is stopped without any checks; only starting a capture goes
            // through the notify and overlay checks.
            if (ConfigUtil.isCaptureStarted(this)) {
                Log.logDebug(getTag(), "shortcuts: toggle stop service");
                NavUtil.stopScreenshotService(this);
            } else {
                // Short-circuit order matters here. The overlay dialog is tried only after the
                // notify check passes, and either failure leaves the activity open for the dialog
                // it showed.
                if (!checkPermissionOrPrompt() || !showToggleDialog(true)) {
                    return;
                }
                Log.logDebug(getTag(), "shortcuts: toggle start service");
                NavUtil.startContinuousCapture(this, false);
            }
        } else if ((prefix + ".shortcuts.startCapture").equals(action)) {
            Analytics.logClick("Shortcuts", "startCapture");
            if (!checkPermissionOrPrompt() || !showToggleDialog(true)) {
                return;
            }
            Log.logDebug(getTag(), "shortcuts: start take screenshot");
            NavUtil.startCaptureDefault(this);
        } else if ((prefix + ".shortcuts.imageEdit").equals(action)) {
            Log.logDebug(getTag(), "shortcuts: image edit");
            Analytics.logClick("Shortcuts", "photoDraw");
            PickerHost.fromActivity(this).builderFor(EditorType.imageTypes())
                    .setEngine(new GlideImageLoader())
                    .launchActivity(ImageEditActivity.class, true);
        } else if ((prefix + ".shortcuts.webCapture").equals(action)) {
            Log.logDebug(getTag(), "shortcuts: web capture");
            Analytics.logClick("Shortcuts", "webCapture");
            RenreLixActivity.start(this);
        } else if ((prefix + ".shortcuts.photoStitch").equals(action)) {
            Log.logDebug(getTag(), "shortcuts: photo stitch");
            Analytics.logClick("Shortcuts", "photoStitch");
            // Stitching needs at least two images, so the picker counts selections, requires a
            // minimum of 2, and takes its upper bound from AppMiscUtil.getMaxSelectionCount().
            PickerHost.fromActivity(this).builderFor(EditorType.imageTypes())
                    .setEngine(new GlideImageLoader())
                    .setCountable(true)
                    .setMaxSelectable(AppMiscUtil.getMaxSelectionCount())
                    .setMinSelectable(2)
                    .launch(StitchEditActivity.class);
        } else if ("st_c_ser".equals(action)) {
            if (!checkPermissionOrPrompt() || !showToggleDialog(true)) {
                return;
            }
            Log.logDebug(getTag(), "action: start service");
            NavUtil.startContinuousCapture(this, false);
        } else if ("show_pur".equals(action)) {
            Log.logDebug(getTag(), "action: show purchase");
            // Returns before finish so the dialog keeps its host activity; onPurchaseResult closes
            // it afterwards.
            PurchaseDialogFragment.newInstance(getTag(), this::onPurchaseResult).show(getSupportFragmentManager(), "PurchaseDialog");
            return;
        } else if ("show_snap_ocr".equals(action)) {
            Log.logDebug(getTag(), "action: show snap ocr promo");
            SnapOcrPromo.show(this);
            return;
        } else if ("act_route_ser".equals(action)) {
            // Unpacks the intent wrapped by createRouteIntent. When the extra is missing, the
            // method simply falls through to finish.
            Intent extraIntent = getIntent().getParcelableExtra("key_extra");
            if (extraIntent != null) {
                ActivityUtilKt.requestNotificationThenStart(this, false, extraIntent);
            }
        }
        // Reached by every branch that did not return early, including an unknown or null action.
        finish();
    }
}
