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

import common.StringIds;

import java.util.Arrays;

import ji.a_2;
import ki.k0_2;
import ki.t_2;

import floating.FloatingViewIds;
import floating.FloatingViewStrings;
import floating.WindowManagerCompat;

import wh.g0_2;

public final class FloatingViewPermissionKt {

    public static void onDismissAction(a_2 onCancel, DialogInterface dialog) {
        invokeDismissCallback(onCancel, dialog);
    }

    public static void onPositiveAction(Context context, a_2 onGranted, a_2 permissionChecker, DialogInterface dialog, int which) {
        handleManageAction(context, onGranted, permissionChecker, dialog, which);
    }

    public static boolean isOverlayGranted(Context context) {
        return canDrawOverlays(context);
    }

    /**
     * Returns true at once when permissionChecker passes. Otherwise it shows the dialog and
     * returns false, so the caller must wait for onRequestListener or onDismissCallback.
     */
    public static final boolean checkAndRequestPermission(Context context, int messageResId, final a_2<g0_2> onRequestListener, final a_2<Boolean> clickPermissionChecker, final a_2<g0_2> onDismissCallback, final a_2<Boolean> permissionChecker) {
        t_2.f(context, "context");
        t_2.f(onRequestListener, "onRequestListener");
        t_2.f(permissionChecker, "permissionChecker");
        
        if (permissionChecker.c().booleanValue()) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .t(StringIds.h)
                .p(android.R.string.ok, new PermissionClickListener(context, onRequestListener, clickPermissionChecker))
                .setOnDismissListener(new PermissionDismissListener(onDismissCallback));

        // Where background start is also gated, the dialog lists both permissions and hides the
        // row already granted.
        if (OverlayPermissionUtils.isBackgroundPermissionSupported()) {
            View dialogView = LayoutInflater.from(context).inflate(WindowManagerCompat.a, null);
            View overlayGroup = dialogView.findViewById(FloatingViewIds.a);
            View backgroundStartItem = dialogView.findViewById(FloatingViewIds.c);
            View drawOverlayItem = dialogView.findViewById(FloatingViewIds.b);
            ArrowIndicateView arrowIndicate = (ArrowIndicateView) dialogView.findViewById(FloatingViewIds.d);
            
            boolean canDrawOverlays = OverlayPermissionUtils.canDrawOverlays(context);
            boolean canStartBackground = OverlayPermissionUtils.isBackgroundStartAllowed(context);
            
            // Overlay access is checked first. The background row is hidden only when overlays are
            // still missing and background start is allowed.
            if (canDrawOverlays) {
                t_2.c(drawOverlayItem);
                drawOverlayItem.setVisibility(8);
                t_2.c(overlayGroup);
                overlayGroup.setVisibility(8);
            } else if (canStartBackground) {
                t_2.c(backgroundStartItem);
                backgroundStartItem.setVisibility(8);
                t_2.c(overlayGroup);
                overlayGroup.setVisibility(8);
                // The one remaining overlay row is then labelled as step "1".
                arrowIndicate.setIndicateText("1");
            }
            
            Log.logInfo("FloatingViewChecker", "no drawOver or startBg permission: %s, %s", Boolean.valueOf(canDrawOverlays), Boolean.valueOf(canStartBackground));
            
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            CharSequence charSequenceRes = StringUtils.getCharSequenceRes(FloatingViewStrings.a);
            k0_2 placeholderHolder = k0_2.a;
            // The second permission name is quoted and bold, giving a message like first text &
            // "name".
            String format = String.format("\"<b>%s</b>\"", Arrays.copyOf(new Object[]{StringUtils.getResString(FloatingViewStrings.b)}, 1));
            t_2.e(format, "format(...)");
            Spanned spannedHtml = Html.fromHtml(format);
            spannableBuilder.append(charSequenceRes).append(" & ").append(spannedHtml);
            
            builder.i(spannableBuilder);
            builder.w(dialogView);
        } else {
            Log.logInfo("FloatingViewChecker", "no drawOver permission");
            // -1 means no title override. The $default variant fills it in when the argument is
            // omitted.
            if (messageResId != -1) {
                builder.v(messageResId);
            }
            builder.i(StringUtils.getResString(FloatingViewStrings.a));
        }
        
        builder.x();
        return false;
    }

    /**
     * Mask bit 2 sets messageResId to -1, and bits 8 and 16 null the click checker and the dismiss
     * callback. Bit 32 checks overlays on context.
     */
    public static boolean checkAndRequestPermission$default(Context context, int i, a_2 supplier, a_2 supplier2, a_2 supplier3, a_2 supplier4, int i2, Object obj) {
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
        a_2 supplier5 = supplier2;
        a_2 supplier6 = supplier3;
        return checkAndRequestPermission(context, i3, supplier, supplier5, supplier6, supplier4);
    }

    public static final boolean canDrawOverlays(Context context) {
        return DeviceUtils.canShowFloatingWindow(context);
    }

    /**
     * One settings screen opens per OK click: overlay access first, then background start once
     * overlays are allowed.
     */
    public static final void handleManageAction(Context context, a_2 onGranted, a_2 permissionChecker, DialogInterface dialog, int which) {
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
        // onGranted runs as soon as the screen opens, before the user has actually granted
        // anything.
        if (OverlayPermissionUtils.gotoMiuiOrVivoSettings(context, 1000)) {
            Log.logInfo("FloatingViewChecker", "to manageStartBgSettings success");
            onGranted.c();
        } else {
            Log.logInfo("FloatingViewChecker", "to manageStartBgSettings failed");
            showManageSettingsFallback(permissionChecker, context);
        }
    }

    /**
     * onGranted runs on opening the overlay settings, not on the grant itself.
     */
    public static final void requestDrawOverlay(Context context, a_2<g0_2> onGranted, a_2<Boolean> permissionChecker) {
        if (!OverlayPermissionUtils.requestOverlayPermission(context, 1000)) {
            showManageSettingsFallback(permissionChecker, context);
            return;
        }
        Log.logInfo("FloatingViewChecker", "to manageDrawOverlays success");
        onGranted.c();
    }

    /**
     * Opens app details only if no checker was given or the permission is still missing. If that
     * screen cannot open either, a plain info dialog is shown.
     */
    public static final void showManageSettingsFallback(a_2<Boolean> permissionChecker, Context context) {
        if (permissionChecker == null || !permissionChecker.c().booleanValue()) {
            if (!OverlayPermissionUtils.gotoAppDetailsSettings(context, 1000)) {
                Log.logInfo("FloatingViewChecker", "cannot go managePermissionSettings, show fallback dialog");
                new AlertDialog.Builder(context)
                        .t(FloatingViewStrings.d)
                        .h(FloatingViewStrings.c)
                        .p(android.R.string.ok, null)
                        .x();
            }
        }
    }

    public static final void invokeDismissCallback(a_2 onCancel, DialogInterface dialog) {
        // A null callback is allowed and skipped.
        if (onCancel != null) {
            onCancel.c();
        }
    }
}
