/*
 * Checks whether the app may show a floating overlay and, if not, shows a dialog asking the user
 * to allow it. checkAndRequestPermission returns true at once when permissionChecker reports the
 * permission held. Otherwise it builds an AlertDialog whose OK button goes through
 * PermissionClickListener to handleManageAction and whose dismissal runs the optional callback
 * through PermissionDismissListener. When background-start permission is supported, the dialog
 * lists both permissions and OK opens overlay settings first, then background-start settings once
 * overlays are allowed; if no settings screen opens, app-details settings or a manual-instructions
 * dialog follows.
 */
package overlay.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.util.DeviceUtils;
import app.util.Log;
import app.util.OverlayPermissionUtils;
import app.util.StringUtils;

import com.bravolia.module.kernel.widget.ArrowIndicateView;

import com.melmevan.markup.annotable.R;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;


import kotlin.Unit;

public final class FloatingViewPermissionKt {

    /**
     * Bridge methods used by the listener classes and the default checker; each forwards its
     * arguments unchanged to the worker method below.
     */
    public static void onDismissAction(Function0 onCancel, DialogInterface dialog) {
        invokeDismissCallback(onCancel, dialog);
    }

    public static void onPositiveAction(Context context, Function0 onGranted, Function0 permissionChecker, DialogInterface dialog, int which) {
        handleManageAction(context, onGranted, permissionChecker, dialog, which);
    }

    public static boolean isOverlayGranted(Context context) {
        return canDrawOverlays(context);
    }

    /**
     * Returns false whenever the dialog is shown, so callers learn the outcome later through
     * onRequestListener or onDismissCallback. clickPermissionChecker and onDismissCallback may be
     * null; the former becomes the checker consulted by the settings fallback.
     */
    public static final boolean checkAndRequestPermission(Context context, int messageResId, final Function0<Unit> onRequestListener, final Function0<Boolean> clickPermissionChecker, final Function0<Unit> onDismissCallback, final Function0<Boolean> permissionChecker) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onRequestListener, "onRequestListener");
        Intrinsics.checkNotNullParameter(permissionChecker, "permissionChecker");
        
        if (permissionChecker.invoke().booleanValue()) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.overlay_permission_title)
                .setPositiveButton(android.R.string.ok, new PermissionClickListener(context, onRequestListener, clickPermissionChecker))
                .setOnDismissListener(new PermissionDismissListener(onDismissCallback));

        // With background-start support, a custom layout is inflated and the items for permissions
        // already held are hidden.
        if (OverlayPermissionUtils.isBackgroundPermissionSupported()) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_overlay_permission, null);
            View overlayGroup = dialogView.findViewById(R.id.overlay_permission_group);
            View backgroundStartItem = dialogView.findViewById(R.id.background_start_item);
            View drawOverlayItem = dialogView.findViewById(R.id.draw_overlay_item);
            ArrowIndicateView arrowIndicate = (ArrowIndicateView) dialogView.findViewById(R.id.overlay_arrow_indicate);
            
            boolean canDrawOverlays = OverlayPermissionUtils.canDrawOverlays(context);
            boolean canStartBackground = OverlayPermissionUtils.isBackgroundStartAllowed(context);
            
            // If overlays are already allowed, the draw-overlay item is hidden; if only background
            // start is allowed, its item is hidden and the arrow is labelled 1; the group view is
            // hidden in both cases, and when neither is allowed everything stays visible.
            if (canDrawOverlays) {
                Intrinsics.checkNotNull(drawOverlayItem);
                drawOverlayItem.setVisibility(8);
                Intrinsics.checkNotNull(overlayGroup);
                overlayGroup.setVisibility(8);
            } else if (canStartBackground) {
                Intrinsics.checkNotNull(backgroundStartItem);
                backgroundStartItem.setVisibility(8);
                Intrinsics.checkNotNull(overlayGroup);
                overlayGroup.setVisibility(8);
                arrowIndicate.setIndicateText("1");
            }
            
            Log.logInfo("FloatingViewChecker", "no drawOver or startBg permission: %s, %s", Boolean.valueOf(canDrawOverlays), Boolean.valueOf(canStartBackground));
            
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            CharSequence charSequenceRes = StringUtils.getCharSequenceRes(R.string.overlay_permission_draw);
            StringCompanionObject placeholderHolder = StringCompanionObject.INSTANCE;
            // The background permission name is wrapped in quotes and bold tags and parsed with
            // Html.fromHtml, so the message shows the draw-overlay text, an ampersand, then that
            // name in bold.
            String format = String.format("\"<b>%s</b>\"", Arrays.copyOf(new Object[]{StringUtils.getResString(R.string.overlay_permission_background)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            Spanned spannedHtml = Html.fromHtml(format);
            spannableBuilder.append(charSequenceRes).append(" & ").append(spannedHtml);
            
            builder.setMessage(spannableBuilder);
            builder.setView(dialogView);
        } else {
            Log.logInfo("FloatingViewChecker", "no drawOver permission");
            // -1 means no view override. The $default variant fills it in when the argument is
            // omitted.
            if (messageResId != -1) {
                builder.setView(messageResId);
            }
            builder.setMessage(StringUtils.getResString(R.string.overlay_permission_draw));
        }
        
        builder.show();
        return false;
    }

    /**
     * Mask bits 2, 8, 16 and 32 map to the second, fourth, fifth and sixth parameters; context and
     * onRequestListener have no default. Example: mask 34 (2 | 32) sets messageResId to -1 and
     * uses an OverlayContextSupplier as the checker.
     */
    public static boolean checkAndRequestPermission$default(Context context, int i, Function0 supplier, Function0 supplier2, Function0 supplier3, Function0 supplier4, int i2, Object obj) {
        // Each set bit of the mask selects the default value for an omitted argument.
        if ((i2 & 2) != 0) {
            i = -1;
        }
        if ((i2 & 8) != 0) {
            supplier2 = null;
        }
        if ((i2 & 16) != 0) {
            supplier3 = null;
        }
        if ((i2 & 32) != 0) {
            supplier4 = new OverlayContextSupplier(context);
        }
        int i3 = i;
        Function0 supplier5 = supplier2;
        Function0 supplier6 = supplier3;
        return checkAndRequestPermission(context, i3, supplier, supplier5, supplier6, supplier4);
    }

    public static final boolean canDrawOverlays(Context context) {
        return DeviceUtils.canShowFloatingWindow(context);
    }

    /**
     * Chooses the settings screen opened by OK: without background-start support, or while
     * overlays are still denied, it requests the overlay permission; once overlays are allowed it
     * opens background-start settings. onGranted runs right after the settings call reports
     * success.
     */
    public static final void handleManageAction(Context context, Function0 onGranted, Function0 permissionChecker, DialogInterface dialog, int which) {
        if (!OverlayPermissionUtils.isBackgroundPermissionSupported()) {
            Log.logInfo("FloatingViewChecker", "not needCheckBackgroundStart, to manageDrawOverlays");
            requestDrawOverlay(context, onGranted, permissionChecker);
            return;
        }
        if (!OverlayPermissionUtils.canDrawOverlays(context)) {
            Log.logInfo("FloatingViewChecker", "not canDrawOverlays, to manageDrawOverlays");
            requestDrawOverlay(context, onGranted, permissionChecker);
            return;
        }
        Log.logInfo("FloatingViewChecker", "canDrawOverlays, to manageStartBgSettings");
        if (OverlayPermissionUtils.gotoMiuiOrVivoSettings(context, 1000)) {
            Log.logInfo("FloatingViewChecker", "to manageStartBgSettings success");
            onGranted.invoke();
        } else {
            Log.logInfo("FloatingViewChecker", "to manageStartBgSettings failed");
            showManageSettingsFallback(permissionChecker, context);
        }
    }

    public static final void requestDrawOverlay(Context context, Function0<Unit> onGranted, Function0<Boolean> permissionChecker) {
        // When the overlay settings request reports failure, the fallback below runs and onGranted
        // is not called.
        if (!OverlayPermissionUtils.requestOverlayPermission(context, 1000)) {
            showManageSettingsFallback(permissionChecker, context);
            return;
        }
        Log.logInfo("FloatingViewChecker", "to manageDrawOverlays success");
        onGranted.invoke();
    }

    public static final void showManageSettingsFallback(Function0<Boolean> permissionChecker, Context context) {
        // The fallback is skipped when a checker is given and reports the permission held, and a
        // null checker always proceeds; if app-details settings cannot open either, a dialog with
        // the failure title and manual-instructions message is shown.
        if (permissionChecker == null || !permissionChecker.invoke().booleanValue()) {
            if (!OverlayPermissionUtils.gotoAppDetailsSettings(context, 1000)) {
                Log.logInfo("FloatingViewChecker", "cannot go managePermissionSettings, show fallback dialog");
                new AlertDialog.Builder(context)
                        .setTitle(R.string.overlay_permission_failed)
                        .setMessage(R.string.overlay_permission_manually)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
    }

    public static final void invokeDismissCallback(Function0 onCancel, DialogInterface dialog) {
        // onCancel is null when no dismiss callback was supplied, and then dismissal does nothing.
        if (onCancel != null) {
            onCancel.invoke();
        }
    }
}
