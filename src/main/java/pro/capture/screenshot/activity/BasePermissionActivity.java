/*
 * Base activity that runs runtime permission requests with their rationale dialogs, relays
 * purchase-change callbacks to its fragments, and applies shared window, animation and analytics
 * behavior. requestPermissions adjusts the list to the SDK level and passes it to
 * permissionHelper. onPermissionResult then either calls the onPermissionsGranted hook or shows a
 * rationale dialog. In that dialog, confirm asks again or opens app settings, and cancel finishes
 * the activity. requestOptionalPermission follows a softer path where every normal outcome ends by
 * running the caller's callback. onPostResume throttles purchase refreshes with a static flag and
 * a stored timestamp.
 */
package pro.capture.screenshot.activity;

import app.util.ConfigUtils;
import app.util.Log;
import app.collection.CollectionUtil;
import app.util.DialogUtils;
import app.util.PreferenceStore;
import app.util.StringUtils;
import app.util.SdkVersion;
import app.util.OverlayPermissionUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.functions.Function1;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import k6.BaseActivity;

import kotlin.collections.CollectionsKt;

import lookup.ServiceLocator;

import app.core.Analytics;
import app.core.AppMiscUtil;
import app.core.ConfigUtil;
import app.core.WindowInsetsHelper;

import app.main.AppContextHolder;

import app.syvedex.BgAdManager;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tbruyelle.rxpermissions2.Permission;

public abstract class BasePermissionActivity extends BaseActivity implements PurChangeReceiver.PurChangeListener {

    /**
     * Used as the log and analytics tag; it defaults to the concrete subclass's simple name and
     * can be replaced through setTag.
     */
    public String tag = getClass().getSimpleName();
    /**
     * Static, so it is shared by all instances: the first onPostResume in the process forces a
     * purchase refresh whatever the interval, after which it stays false.
     */
    public static boolean shouldCheckPurchase = true;
    public BgAdManager adManager = ServiceLocator.get(BgAdManager.class);
    /**
     * Receives purchase events with this activity as listener, and is registered only between
     * onCreate and onDestroy.
     */
    public final PurChangeReceiver purchaseReceiver = new PurChangeReceiver(this);
    public final RxPermissions permissionHelper = new RxPermissions(this);

    /**
     * Each purchase callback is relayed to every fragment that also implements the listener,
     * through forEachCreatedFragment.
     */
    @Override
    public void onPurchaseFailed() {
        forEachCreatedFragment(listener -> {
            listener.onPurchaseFailed();
            return null;
        });
    }

    @Override
    public void onPurchaseCancelled() {
        forEachCreatedFragment(listener -> {
            listener.onPurchaseCancelled();
            return null;
        });
    }

    @Override
    public void onPurchaseUpdated(boolean purchased) {
        forEachCreatedFragment(listener -> {
            listener.onPurchaseUpdated(purchased);
            return null;
        });
    }

    /**
     * 逆序遍历所有至少处于 CREATED 状态的 Fragment
     *
     * @param action 要执行的操作
     */
    public final void forEachCreatedFragment(Function1<PurChangeReceiver.PurChangeListener, Void> action) {
        var fragments = getSupportFragmentManager().getFragments();
        if (!CollectionUtil.isEmpty(fragments)) {
            // Walks from the last fragment in the manager's list to the first; the action's Void
            // result is ignored.
            for (var i = fragments.size() - 1; i >= 0; i--) {
                var fragment = fragments.get(i);
                if (fragment instanceof PurChangeReceiver.PurChangeListener && fragment
                        .getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    action.invoke((PurChangeReceiver.PurChangeListener) fragment);
                }
            }
        }
    }

    public String getTag() {
        return tag;
    }

    public boolean isSplashPage() {
        return false;
    }

    /**
     * The denied result's name may hold several permission names joined by commas, which are split
     * and trimmed below.
     */
    public void showPermissionRationale(Permission repeatPermissions) {
        // No dialog is shown on a finishing or destroyed activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        var permissions = new ArrayList<Permission>();
        for (var permission : repeatPermissions.name.split(",")) {
            permission = permission.trim();
            // Blank entries and FOREGROUND_SERVICE are dropped. Each kept entry takes
            // shouldShowRationale from the system, which is always false below API 23, so there
            // the confirm button goes to settings.
            if (!StringUtils.isBlank(permission) && !"android.permission.FOREGROUND_SERVICE".equalsIgnoreCase(
                    permission)) {
                permissions.add(new Permission(
                        permission,
                        false,
                        SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M)
                                && shouldShowRequestPermissionRationale(permission)
                ));
            }
        }

        Log.logInfo(getTag(), "onPermissionRejected: %s", permissions);
        //去掉非法权限后可能一个都不剩
        if (permissions.isEmpty()) {
            // With nothing valid left to ask for, the denial is handled as a grant.
            onPermissionsGranted();
            return;
        }

        int rationaleId;
        // Only the first remaining permission chooses the explanation text and what the confirm
        // button does.
        var permission = permissions.get(0);
        switch (permission.name) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                rationaleId = R.string.storage_permission_desc;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                rationaleId = R.string.location_permission_desc;
                break;
            default:
                rationaleId = 0;
                break;
        }

        String rationale;
        if (rationaleId != 0) {
            rationale = getString(rationaleId);
        } else {
            // Without a known string, the last dot-separated segment of the name is shown; for
            // example, android.permission.CAMERA shows CAMERA.
            rationale = permission.name.split("\\.")[permission.name.split("\\.").length - 1];
        }
        var rationaleText = new SpannableString(rationale);
        // The explanation is made bold over its full length and appended after a blank line to the
        // general prompt.
        rationaleText.setSpan(new StyleSpan(Typeface.BOLD), 0, rationaleText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        var message = new SpannableStringBuilder(getString(AppMiscUtil.isFeatureAvailable() ? R.string.tip_enable_the_permission_edit : R.string.tip_enable_the_permission))
                .append("\n\n").append(rationaleText);

        // Cancel finishes the activity through denyPermission; confirm passes the first permission
        // and the whole filtered list to onPermissionDialogConfirmed.
        DialogUtils.showConfirmDialog(
                this,
                getString(R.string.kn_hint),
                message,
                (dialog, which) -> onPermissionDialogConfirmed(permission, permissions, dialog, which),
                this::onPermissionDialogCancelled
        );
    }

    public final void onPermissionDialogConfirmed(Permission permission, List<Permission> repeatedPermissions, DialogInterface dialog, int which) {
        // If the system can still show its own prompt, all filtered permissions are requested
        // again, which can come back here after another denial. Otherwise the system will not
        // prompt, so the app settings page is opened with request code 1001.
        if (permission.shouldShowRequestPermissionRationale) {
            requestPermissions(CollectionsKt.map(repeatedPermissions, p -> p.name));
        } else {
            OverlayPermissionUtils.gotoAppDetailsSettings(this, 1001);
            // Called right after the settings call returns, so a subclass cannot assume the user
            // has changed anything yet.
            onReturnFromSettings();
        }
    }

    public void onReturnFromSettings() {
        // 打开设置页后调用，默认为空 impl
    }

    public final void onPermissionDialogCancelled(DialogInterface dialog, int which) {
        denyPermission();
    }

    /**
     * Hook run when every requested permission is granted, or when no valid permission remains to
     * ask for; empty by default.
     */
    public void onPermissionsGranted() {

    }

    /**
     * Default denial handling logs the event and closes the activity, and finish also plays the
     * exit animation.
     */
    public void denyPermission() {
        Analytics.logClick(getTag(), "denyPermission");
        finish();
    }

    @SuppressLint("CheckResult")
    public void requestOptionalPermission(String permission, Runnable callback) {
        Log.logInfo(getTag(), "requestOptionalPermission: %s", permission);
        // Unlike requestPermissions, a denial here never finishes the activity. Every path runs
        // the callback, except when the activity is finishing or an exception is caught.
        permissionHelper.requestEachCombined(permission)
                .subscribe(
                        it -> onOptionalPermissionResult(callback, it),
                        t -> onOptionalPermissionError(callback, t)
                );
    }

    public final void onOptionalPermissionResult(Runnable callback, Permission result) {
        Log.logInfo(getTag(), "requestOptionalPermission done: %s", result);
        if (isFinishing() || isDestroyed()) {
            return;
        }

        try {
            // A dialog appears only for a denied permission the system can still prompt for and
            // that has a known explanation; only POST_NOTIFICATIONS has one here.
            if (!result.granted && result.shouldShowRequestPermissionRationale) {
                String rationale;
                switch (result.name) {
                    case Manifest.permission.POST_NOTIFICATIONS:
                        rationale = getString(R.string.notification_permission_desc);
                        break;
                    default:
                        rationale = "";
                }
                // A permission without an explanation skips the dialog and goes straight to the
                // callback.
                if (TextUtils.isEmpty(rationale)) {
                    callback.run();
                    return;
                }
                var rationaleText = new SpannableString(rationale);
                rationaleText.setSpan(new StyleSpan(Typeface.BOLD), 0, rationaleText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                var message = new SpannableStringBuilder(getString(AppMiscUtil.isFeatureAvailable() ? R.string.tip_enable_the_permission_edit : R.string.tip_enable_the_permission))
                        .append("\n\n").append(rationaleText);

                // Cancel dismisses and runs the callback; confirm calls
                // onOptionalPermissionConfirmed, which starts this flow again for the same
                // permission.
                DialogUtils.showConfirmDialog(
                        this,
                        getString(R.string.kn_hint),
                        message,
                        (dialog, which) -> onOptionalPermissionConfirmed(result, callback, dialog, which),
                        (dialog, which) -> {
                            dialog.dismiss();
                            callback.run();
                        }
                );
            } else {
                callback.run();
            }
        } catch (Throwable e) {
            // A failure while building or showing the dialog is only logged, and the callback does
            // not run.
            Log.errorWithStack(getTag(), e, "requestOptionalPermission handle failed");
        }
    }

    public final void onOptionalPermissionError(Runnable callback, Throwable t) {
        // A failed request still continues the caller's flow, unless the activity is already going
        // away.
        Log.logInfo(getTag(), "requestOptionalPermission failed: %s", t.getMessage());
        if (isFinishing() || isDestroyed()) {
            return;
        }

        try {
            callback.run();
        } catch (Throwable e) {
            Log.errorWithStack(getTag(), e, "requestOptionalPermission callback failed");
        }
    }

    public final void onOptionalPermissionConfirmed(Permission permission, Runnable callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        requestOptionalPermission(permission.name, callback);
    }

    /**
     * 请求权限，被拒绝时显示权限说明
     *
     * @param permissions 需要请求的权限
     */
    @SuppressLint("CheckResult")
    public void requestPermissions(final List<String> permissions) {

        // Copied so the SDK adjustments below never change the caller's list.
        final var list = new ArrayList<>(permissions);

        //兼容android11
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.R)) {
            list.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // From API 33 the broad storage read is replaced by the image media permission. For
        // example, [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] becomes [READ_MEDIA_IMAGES]
        // there, since WRITE is already gone from API 30.
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            if (list.remove(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                list.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        }

        // All permissions are requested together, and one combined result comes back to
        // onPermissionResult.
        permissionHelper.requestEachCombined(list.toArray(new String[0]))
                .subscribe(this::onPermissionResult, this::onPermissionError);
    }

    public final void onPermissionResult(Permission result) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        try {
            if (!result.granted) {
                // A combined result that is not granted carries its permission names into the
                // rationale flow.
                showPermissionRationale(result);
            } else {
                onPermissionsGranted(); // 所有权限均通过时，执行 impl
            }
        } catch (Throwable e) {
            Log.errorWithStack(getTag(), e, "requestPermission handle failed");
        }
    }

    public final void onPermissionError(Throwable t) {
        // Errors are only logged; neither hook runs, so the screen gets no result for this
        // request.
        Log.errorWithStack(getTag(), t, "requestPermission failed");
    }

    /**
     * Subclasses return false to stop onCreate from padding the content root for window insets.
     */
    public boolean isWindowInsetsEnabled() {
        return true;
    }

    /**
     * 向右滑出的退出动画
     */
    public void applyExitAnimation() {
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * 退出动画
     */
    @Override
    public void finish() {
        // super.finish runs first, so the transition set afterwards applies to this closing
        // activity.
        super.finish();
        applyExitAnimation();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean isFlagEnabled() {
        return ConfigUtil.isLandscape();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isWindowInsetsEnabled()) {
            WindowInsetsHelper.applyInsetsPadding(this, keepSystemBars());
        }
        // Pairs with the unregister call in onDestroy.
        PurChangeReceiver.register(this, purchaseReceiver);
    }

    @Override
    public void onDestroy() {
        PurChangeReceiver.unregister(this, purchaseReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        var now = System.currentTimeMillis();
        var purchaseInterval = ConfigUtils.getLong("purchase_interval");
        // A refresh happens on the first resume in the process, or once more than
        // purchase_interval milliseconds have passed since the stored time. For example, with an
        // interval of 3600000 and a last check 1000000 ms ago, the refresh is skipped.
        if (AppContextHolder.instance != null &&
                (shouldCheckPurchase || now - PreferenceStore.getLongPref("l_c_p_t", 0L) > purchaseInterval)) {
            shouldCheckPurchase = false;
            // The timestamp is saved before the refresh starts, so the next refresh waits a full
            // interval whatever the outcome.
            PreferenceStore.putLongPref("l_c_p_t", now);
            AppContextHolder.instance.refreshPurchase();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reports the tag as the current screen.
        Analytics.logPageView(getTag());
    }


    @Override
    public void startActivityForResult(Intent intent, int code) {
        super.startActivityForResult(intent, code);
        // Every activity started for a result from here slides in from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
