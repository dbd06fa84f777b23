/*
 * Routes one intent action per launch. onCreate first requests storage and network-state
 * permissions, plus foreground-service from API 28. Once all are granted, and again on each new
 * intent, handleIntentAction picks a branch from the action. A branch may start or stop the
 * screenshot service, open an image picker, editor or web capture screen, show a purchase dialog
 * or promotion, or relaunch a wrapped intent. Denial or a settings redirect goes through
 * onCancelRequest, which finishes. The static *For bridges and the public final callbacks give the
 * separate supplier and listener classes access to this instance.
 */
package app.imageedit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.databinding.ViewDataBinding;
import app.core.Analytics;
import app.dialog.AppDialogUtil;
import app.dialog.AppMiscUtil;
import app.dialog.ConfigUtil;
import app.dialog.NavUtil;
import engine.RouterOption;
import overlay.permission.FloatingViewPermissionKt;
import picker.MimeType;
import picker.PickerBuilder;
import pro.capture.screenshot.activity.StitchEditActivity;
import pro.capture.screenshot.activity.RenreLixActivity;
import promo.SnapOcrPromotion;
import app.editor.PurchaseDialog;
import result.ActionResult;
import app.util.ActivityUtilKt;
import app.util.AppConfigUtils;
import app.util.DeviceUtils;
import app.util.Log;
import app.util.SdkVersion;
import app.util.ToastUtils;
import kotlin.Unit;

/**
 * Subclasses extend the routing by overriding handleIntentAction and onCancelRequest, as
 * MediaRequestActivity does.
 */
public class BaseActionActivity extends BaseInflateActivity<ViewDataBinding> {
    /**
     * The caller's intent travels as the "key_extra" parcelable of an "act_route_ser" intent aimed
     * at the resolved handler class. The "act_route_ser" branch of handleIntentAction later
     * unwraps it and passes it to requestNotificationThenStart.
     */
    public static Intent createRouteIntent(Context context, Intent intent) {
        Intent routeIntent = new Intent(context, resolveActionHandlerClass());
        routeIntent.setAction("act_route_ser");
        routeIntent.putExtra("key_extra", intent);
        return routeIntent;
    }

    // Static bridges used by the supplier and listener classes
    public static Boolean checkOverlayPermissionFor(BaseActionActivity activity, boolean startFloating) {
        // Returns false whenever startFloating is false, without asking the device.
        return activity.checkOverlayPermission(startFloating);
    }

    public static Boolean showFloatingPermissionErrorFor(BaseActionActivity activity) {
        return activity.showFloatingPermissionError();
    }

    public static Unit closeWithoutResultFor(BaseActionActivity activity) {
        // The value returned is the null from closeWithoutResult, not a Unit instance.
        return activity.closeWithoutResult();
    }

    public static Unit openOverlaySettingsFor(BaseActionActivity activity) {
        // openOverlaySettings only writes a log line and returns null.
        return activity.openOverlaySettings();
    }

    public static void closeOnDialogDismissFor(BaseActionActivity activity, DialogInterface dialog) {
        activity.closeOnDialogDismiss(dialog);
    }

    public static void closeOnResultFor(BaseActionActivity activity, ActionResult result) {
        activity.closeOnResult(result);
    }

    public static void onOpenSettingsClickFor(BaseActionActivity activity, DialogInterface dialog, int which) {
        activity.onOpenSettingsClick(dialog, which);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean showsSplashAd() {
        return true;
    }

    /**
     * Both dialog arguments are ignored; a click only navigates through NavUtil.openMarkupHome.
     */
    public final void onOpenSettingsClick(DialogInterface arg0, int arg1) {
        NavUtil.openMarkupHome(this);
    }

    /**
     * Any dismissed dialog that uses this callback also closes the activity.
     */
    public final void closeOnDialogDismiss(DialogInterface dialog) {
        finish();
    }

    // Falls back to this class when the app module's handler activity is absent
    public static Class<?> resolveActionHandlerClass() {
        try {
            // The class is looked up by name on every call. When the fallback is used, the routed
            // intent is handled by this class's own "act_route_ser" branch.
            return Class.forName("com.melmevan.markup.annotable.activity.ActionHandleActivity");
        } catch (ClassNotFoundException e) {
            return BaseActionActivity.class;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Storage and network-state permissions are always requested. FOREGROUND_SERVICE is added
        // only from API 28, where that permission exists.
        ArrayList<String> permissions = new ArrayList(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE"));
        if (SdkVersion.isSdkAtLeast(28)) {
            permissions.add("android.permission.FOREGROUND_SERVICE");
        }

        // What follows is driven by the permission helper's callbacks. onAllPermissionsGranted
        // runs the action; denial or a settings redirect cancels and finishes.
        this.requestPermissionList(permissions);
    }

    @Override
    public void onAllPermissionsGranted() {
        handleIntentAction();
    }

    @Override
    public void onSettingsPermissionRequested() {
        onCancelRequest();
    }

    @Override
    public void denyAndFinish() {
        onCancelRequest();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the enter and exit animations, so the short-lived activity leaves
        // without a visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean isHandlingIntents() {
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntentAction reads getIntent(), so without this a reused instance would rerun the
        // action it was first started with.
        setIntent(intent);
        handleIntentAction();
    }

    /**
     * Shortcut actions are the package name plus a suffix; for package p,
     * "p.shortcuts.startCapture" matches the capture branch. Unrecognised actions fall straight to
     * finish(). The purchase and promotion branches return early so the activity stays open to
     * host them. A failed readiness or toggle check also returns before finish(), leaving any
     * dialog it showed on screen.
     */
    public void handleIntentAction() {
        final Intent intent = getIntent();
        final String action = intent.getAction();

        final String uid = AppConfigUtils.getPackageName();
        if ((uid + ".shortcuts.toggleService").equals(action)) {
            Analytics.logClick("Shortcuts", "toggleService");
            // With sync enabled the toggle stops the service. Otherwise it starts it, but only
            // after both ensureServiceReady and showToggleDialog pass.
            if (ConfigUtil.isSyncEnabled(this)) {
                Log.logInfo(getTag(), "shortcuts: toggle stop service");
                NavUtil.stopScreenshotService(this);
            } else {
                if (!ensureServiceReady()) {
                    return;
                }
                if (!showToggleDialog(true)) {
                    return;
                }
                Log.logInfo(getTag(), "shortcuts: toggle start service");
                NavUtil.startScreenshotService(this, false);
            }
        } else if ((uid + ".shortcuts.startCapture").equals(action)) {
            Analytics.logClick("Shortcuts", "startCapture");
            if (!ensureServiceReady()) {
                return;
            }
            if (!showToggleDialog(true)) {
                return;
            }
            Log.logInfo(getTag(), "shortcuts: start take screenshot");
            NavUtil.startCaptureCommand(this);
        } else if ((uid + ".shortcuts.imageEdit").equals(action)) {
            Log.logInfo(getTag(), "shortcuts: image edit");
            Analytics.logClick("Shortcuts", "photoDraw");
            // Single-image picker whose result is launched into ImageEditActivity; this activity
            // still finishes below.
            PickerBuilder.fromActivity(this)
                    .withFilters(MimeType.ofImage())
                    .withOption(new RouterOption())
                    .launch(ImageEditActivity.class, true);
        } else if ((uid + ".shortcuts.webCapture").equals(action)) {
            Log.logInfo(getTag(), "shortcuts: web capture");
            Analytics.logClick("Shortcuts", "webCapture");
            RenreLixActivity.start(this);
        } else if ((uid + ".shortcuts.photoStitch").equals(action)) {
            Log.logInfo(getTag(), "shortcuts: photo stitch");
            Analytics.logClick("Shortcuts", "photoStitch");
            // Multi-select picker capped at AppMiscUtil.getMaxCount(), with a span count of 2,
            // whose selection goes to StitchEditActivity.
            PickerBuilder.fromActivity(this)
                    .withFilters(MimeType.ofImage())
                    .withOption(new RouterOption())
                    .multiSelect(true)
                    .maxCount(AppMiscUtil.getMaxCount())
                    .spanCount(2)
                    .start(StitchEditActivity.class);
        } else if ("st_c_ser".equals(action)) {
            if (!ensureServiceReady()) {
                return;
            }
            if (!showToggleDialog(true)) {
                return;
            }
            Log.logInfo(getTag(), "action: start service");
            NavUtil.startScreenshotService(this, false);
        } else if ("show_pur".equals(action)) {
            Log.logInfo(getTag(), "action: show purchase");
            // Returning without finish() keeps a host for the dialog fragment; ResultListener gets
            // this activity for the dialog's result.
            PurchaseDialog purchaseDialog = PurchaseDialog.newInstance(getTag(), new ResultListener(this));
            purchaseDialog.show(getSupportFragmentManager(), "PurchaseDialog");
            return;
        } else if ("show_snap_ocr".equals(action)) {
            Log.logInfo(getTag(), "action: show snap ocr promo");
            SnapOcrPromotion.show(this);
            return;
        } else if ("act_route_ser".equals(action)) {
            // Unwraps the intent packed by createRouteIntent. A missing extra skips the start, and
            // the activity still finishes.
            final Intent target = intent.getParcelableExtra("key_extra");

            if (target != null) {
                ActivityUtilKt.requestNotificationThenStart(this, false, target);
            }
        }
        finish();
    }

    /**
     * The default cancel path only finishes. MediaRequestActivity overrides it to report a failed
     * projection request first.
     */
    public void onCancelRequest() {
        finish();
    }

    public final void closeOnResult(ActionResult result) {
        // The result value is ignored; every outcome closes the activity.
        finish();
    }

    public final Boolean showFloatingPermissionError() {
        // Shows the error toast and reports TRUE back to the permission helper.
        ToastUtils.showShortToast(getString(R.string.open_floating_permission_error));
        return Boolean.TRUE;
    }

    public final Boolean checkOverlayPermission(boolean startFloating) {
        // True only when floating was requested and DeviceUtils reports that an overlay can be
        // shown; startFloating false yields false at once.
        return startFloating && DeviceUtils.canShowFloatingWindow(this);
    }

    public final Unit closeWithoutResult() {
        finish();
        return null;
    }

    public final Unit openOverlaySettings() {
        Log.logInfo(getTag(), "go overlay settings");
        return null;
    }

    public boolean showToggleDialog(boolean startFloating) {
        // Passes the toggle layout and four callbacks to the Kotlin permission helper.
        // ToggleOverlaySupplier carries startFloating into checkOverlayPermission, and
        // FinishSupplier closes the activity. The boolean result tells callers whether to go on
        // and start the service.
        return FloatingViewPermissionKt.checkAndRequestPermission(this, R.layout.view_toggle_for_app,
                new ValueSupplier(this), new PermissionValueSupplier(this),
                new FinishSupplier(this), new ToggleOverlaySupplier(this, startFloating));
    }

    public void requestAccessibilityService() {
        AppDialogUtil.showNotSupportedDialog(this, new ClickListener(this), new CloseOnDismissListener(this));
    }

    public final boolean ensureServiceReady() {
        // Returns true only when the mask-prompt flag is set. Otherwise it shows the not-supported
        // dialog and returns false, so callers stop before starting anything.
        if (!ConfigUtil.isShowMaskPrompt()) {
            requestAccessibilityService();
            return false;
        }
        return true;
    }
}
