/*
 * Base screen that ties purchase events, runtime permission prompts, analytics and screen
 * transitions together for its subclasses. A PurChangeReceiver is registered for the activity's
 * lifetime, and its callbacks are passed on to attached fragments that implement the listener
 * interface. requestPermissions adjusts the permission list for the SDK level and subscribes to
 * PermissionHelper. A granted result reaches onAllPermissionsGranted; a rejected one reaches
 * requestRejectedPermissions, whose dialog either asks again, opens app settings or finishes the
 * activity. The optional permission path is similar, but it ends by running the caller's callback
 * instead of finishing. onPostResume throttles a call to AppContextHolder's show through a
 * timestamp kept in preferences.
 */
package pro.capture.screenshot.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.collection.CollectionUtil;
import app.util.ConfigUtils;
import app.util.DialogUtils;
import app.util.Log;
import c7.SettingsUtils;
import app.util.PreferenceStore;
import app.util.StringUtils;
import app.util.SdkVersion;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;
import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import ll.Environment;
import ll.Flavor;
import app.core.Analytics;

import m6.ToolbarActivity;

import gg.PermissionHelper;
import gg.PermissionResult;

import kotlin.jvm.functions.Function1;

import app.syvedex.BgAdManager;

import uj.AppContextHolder;

import lookup.ServiceLocator;

import kotlin.collections.CollectionsKt;

public abstract class BaseActivity extends ToolbarActivity implements PurChangeReceiver.PurChangeListener {

    /**
     * Static, so it is shared by every instance in the process; while it stays true, the next
     * onPostResume that finds an AppContextHolder instance calls show without checking the
     * interval, then clears the flag.
     */
    public static boolean pendingPurchaseCheck = true;

    /**
     * Defaults to the runtime subclass's simple name, because getClass() is resolved on the
     * subclass; it is used as the log tag and as the analytics page name.
     */
    public String tag;

    public BgAdManager adManager;

    /**
     * Constructed with this activity as its listener; it is registered in onCreate and
     * unregistered in onDestroy, and the two calls must stay paired.
     */
    public final PurChangeReceiver purchaseReceiver = new PurChangeReceiver(this);

    public final PermissionHelper permissionHelper = new PermissionHelper(this);

    public BaseActivity() {
        this.tag = getClass().getSimpleName();
        this.adManager = ServiceLocator.get(BgAdManager.class);
    }

    @Override
    public boolean isProUser() {
        return Environment.isPro();
    }

    @Override
    public void onPurchaseUpdated(boolean purchased) {
        dispatchToListeners(listener -> {
            listener.onPurchaseUpdated(purchased);
            return null;
        });
    }

    /**
     * Walks the fragment list from the last entry back to the first and invokes the dispatcher
     * only on fragments that implement the listener and whose lifecycle is at least CREATED. An
     * empty list does nothing, and only fragments held directly by the support fragment manager
     * are reached. The dispatcher returns Void, so the lambdas return null.
     */
    public final void dispatchToListeners(Function1<PurChangeReceiver.PurChangeListener, Void> dispatcher) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!CollectionUtil.isEmpty(fragments)) {
            for (int i = fragments.size() - 1; i >= 0; i --) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof PurChangeReceiver.PurChangeListener) {
                    if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        dispatcher.invoke((PurChangeReceiver.PurChangeListener) fragment);
                    }
                }
            }
        }
    }

    public String getTag() {
        return tag;
    }

    /**
     * 是否需要显示启动广告
     * @return 默认 false
     */
    public boolean showsSplashAd() {
        return false;
    }

    /**
     * The result is the first rejected entry chosen by requestRejectedPermissions. If the system
     * will still show its prompt (rationale is true), every rejected name is requested again.
     * Otherwise the app settings screen opens with request code 1001, and the subclass hook runs.
     */
    public final void onPermissionConfirmed(PermissionResult result, List<PermissionResult> results, DialogInterface dialog, int which) {
        if (result.rationale) {
            requestPermissions(CollectionsKt.map(results, item -> item.name));
            return;
        }
        SettingsUtils.openAppSettings(this, 1001);
        onSettingsPermissionRequested();
    }

    @Override
    public void onPurchaseFailed() {
        dispatchToListeners(listener -> {
            listener.onPurchaseFailed();
            return null;
        });
    }

    /**
     * Negative button of the rejection dialog, which logs the denial and closes the screen.
     */
    public final void onDenyClicked(DialogInterface dialog, int which) {
        denyAndFinish();
    }

    public final void onOptionalAccepted(PermissionResult result, Runnable callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        requestOptionalPermission(result.name, callback);
    }

    /**
     * The callback runs on every path except three: the activity is finishing, a dialog is shown,
     * or an exception is thrown. A dialog appears only for a denied POST_NOTIFICATIONS with
     * rationale, because other names leave the description empty. Accepting requests the
     * permission again, so the new result passes through this method once more. Exceptions are
     * logged and not rethrown.
     */
    public final void handleOptionalPermissionResult(Runnable callback, PermissionResult result) {
        Log.logDebug(getTag(), "requestOptionalPermission done: %s", result);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (!result.granted && result.rationale) {
                String description = "";
                if (result.name.equals(Manifest.permission.POST_NOTIFICATIONS)) {
                    description = getString(R.string.notification_permission_desc);
                }
                if (TextUtils.isEmpty(description)) {
                    callback.run();
                    return;
                }
                SpannableString spannable = new SpannableString(description);
                // Bolds the whole description, so the dialog body reads as the generic tip, a
                // blank line, then the bold permission text.
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder builder = new SpannableStringBuilder(getString(Flavor.edit() ? R.string.tip_enable_the_permission_edit : R.string.tip_enable_the_permission))
                        .append("\n\n")
                        .append(spannable);
                DialogUtils.showConfirmDialog(
                        this,
                        getString(R.string.kn_hint),
                        builder,
                        (dialog, which) -> onOptionalAccepted(result, callback, dialog, which),
                        (dialog, which) -> {
                            dialog.dismiss();
                            callback.run();
                        }
                );
                return;
            }
            callback.run();
        } catch (Throwable t) {
            Log.errorWithStack(getTag(), t, "requestOptionalPermission handle failed");
        }
    }

    /**
     * A failed request still runs the callback, so the caller's flow continues, unless the
     * activity is going away.
     */
    public final void handleOptionalPermissionFailure(Runnable callback, Throwable throwable) {
        Log.logDebug(getTag(), "requestOptionalPermission failed: %s", throwable.getMessage());
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            callback.run();
        } catch (Throwable t) {
            Log.errorWithStack(getTag(), t, "requestOptionalPermission callback failed");
        }
    }

    /**
     * The name of the combined result holds the requested permission names separated by commas,
     * which requestRejectedPermissions splits apart. Exceptions from the hooks are logged and
     * swallowed.
     */
    public final void handlePermissionResult(PermissionResult result) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (result.granted) {
                onAllPermissionsGranted();
                return;
            }
            requestRejectedPermissions(result);
        } catch (Throwable t) {
            Log.errorWithStack(getTag(), t, "requestPermission handle failed");
        }
    }

    public final void logPermissionError(Throwable throwable) {
        Log.errorWithStack(getTag(), throwable, "requestPermission failed");
    }

    @Override
    public void finish() {
        super.finish();
        applyFinishTransition();
    }

    public void applyFinishTransition() {
        // Exit-only animation, paired with the enter animation used in startActivity; 0 means the
        // returning screen gets no enter animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * 所需权限全部获得后回调
     */
    public void onAllPermissionsGranted() {
        // default no implementation
    }

    /**
     * 打开应用设置页申请权限后回调
     */
    public void onSettingsPermissionRequested() {
        // default no implementation
    }

    /**
     * 处理获取权限申请未被全部通过的情况，此时会选择性地提示必须权限
     * @param result 权限申请的原始结果
     */
    public void requestRejectedPermissions(PermissionResult result) {
        // Each non-blank name other than FOREGROUND_SERVICE becomes an entry marked not granted.
        // For example, "android.permission.CAMERA, android.permission.FOREGROUND_SERVICE" yields
        // only a CAMERA entry.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        List<PermissionResult> results = new ArrayList<>();
        for (String permission : result.name.split(",")) {
            permission = permission.trim();
            if (!StringUtils.isBlank(permission) && !"android.permission.FOREGROUND_SERVICE".equalsIgnoreCase(permission)) {
                // Rationale can only be true on SDK 23 or later, so on older devices confirming
                // the dialog always leads to the settings screen.
                results.add(new PermissionResult(permission, false, SdkVersion.isSdkAtLeast(23) && shouldShowRequestPermissionRationale(permission)));
            }
        }
        Log.logDebug(getTag(), "onPermissionRejected: %s", results);
        // If nothing remains after filtering, such as a list holding only FOREGROUND_SERVICE, the
        // request counts as fully granted.
        if (results.isEmpty()) {
            onAllPermissionsGranted();
            return;
        }

        String description = null;
        // Only the first entry decides the description and whether confirming asks again or opens
        // settings.
        PermissionResult permission = results.get(0);
        switch (permission.name) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
                description = getString(R.string.storage_permission_desc);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                description = getString(R.string.location_permission_desc);
                break;
            default:
                // fall back to the last segment of the permission name
                String[] tokens = permission.name.split("\\.");
                // For example, "android.permission.CAMERA" is shown as "CAMERA".
                description = tokens[tokens.length - 1];
                break;
        }
        SpannableString spannable = new SpannableString(description);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(Flavor.edit() ? R.string.tip_enable_the_permission_edit : R.string.tip_enable_the_permission))
                .append("\n\n")
                .append(spannable);
        // Confirm routes to onPermissionConfirmed; cancel finishes the activity through
        // denyAndFinish.
        DialogUtils.showConfirmDialog(
                this,
                getString(R.string.kn_hint),
                builder,
                (dialog, which) -> onPermissionConfirmed(permission, results, dialog, which),
                (dialog, which) -> onDenyClicked(dialog, which)
        );
    }

    public void denyAndFinish() {
        Analytics.logClick(getTag(), "denyPermission");
        finish();
    }

    public void requestOptionalPermission(String permission, Runnable callback) {
        Log.logDebug(getTag(), "requestOptionalPermission: %s", permission);
        permissionHelper.request(permission).subscribe(
                result -> handleOptionalPermissionResult(callback, result),
                throwable -> handleOptionalPermissionFailure(callback, throwable)
        );
    }

    public void requestPermissions(List<String> permissions) {
        // Works on a copy, so the caller's list is left unchanged.
        List<String> required = new ArrayList<>(permissions);
        if (SdkVersion.isSdkAtLeast(30)) {
            required.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (SdkVersion.isSdkAtLeast(33)) {
            // On SDK 33 or later, READ_EXTERNAL_STORAGE is replaced by READ_MEDIA_IMAGES appended
            // at the end. For example, [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] becomes
            // [READ_MEDIA_IMAGES].
            if (required.remove(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                required.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        }
        // Errors are only logged, so no subclass hook runs when the request itself fails.
        permissionHelper.request(required.toArray(new String[0])).subscribe(
                result -> handlePermissionResult(result),
                throwable -> logPermissionError(throwable)
        );
    }

    @Override
    public void onPurchaseCancelled() {
        dispatchToListeners(listener -> {
            listener.onPurchaseCancelled();
            return null;
        });
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PurChangeReceiver.register(this, purchaseReceiver);
    }

    @Override
    public void onDestroy() {
        PurChangeReceiver.unregister(this, purchaseReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar home button behaves exactly like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        long currentTime = System.currentTimeMillis();
        long intervalPurchase = ConfigUtils.getLong("purchase_interval");

        if (AppContextHolder.getInstance() != null) {
            // Shows when the static flag is set or when more than purchase_interval milliseconds
            // have passed since the stored time. With an interval of 3600000 and a stored time
            // 1000 ms ago, nothing happens unless the flag is set. The key defaults to 0, so a
            // first run compares against the epoch.
            if (pendingPurchaseCheck || currentTime - PreferenceStore.getLongPref("l_c_p_t", 0L) > intervalPurchase) {
                pendingPurchaseCheck = false;
                // The timestamp is saved before show is called, so a failure inside show still
                // starts a new interval.
                PreferenceStore.putLongPref("l_c_p_t", currentTime);
                AppContextHolder.getInstance().show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including returns from other screens, with the tag as the page
        // name.
        Analytics.logPageView(getTag());
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The new screen slides in from the right while this one slides out to the left; finish
        // uses slide_out_right as its exit animation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
