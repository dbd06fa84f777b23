/*
 * Checks and requests the overlay and background-start permissions, choosing vendor ROM variants
 * through RomUtils. requestOverlayPermission first tries gotoPermissionSettings. That dispatches
 * to a ROM-specific method, which launches the first resolvable settings screen from a fixed list
 * via startIntentIfResolvable. When that returns false, it falls back to the standard overlay
 * settings screen. Hidden AppOpsManager methods are reached by reflection, and their failures are
 * logged and swallowed. Launch methods report whether a screen was started, not whether the
 * permission was granted.
 */
package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class OverlayPermissionUtils {

    /**
     * Version string from RomUtils.getMiuiVersion, cached by checkMiuiBlacklistAndOpen on first
     * use; null until then.
     */
    public static String miuiVersion;

    /**
     * Starts with result 0 and returns true while it is still 0. So ROMs other than those passing
     * RomUtils.isMiui or isVivo count as allowed, as do reflection or query failures, a null
     * cursor and an empty cursor. 0 is also the value of AppOpsManager.MODE_ALLOWED.
     */
    public static boolean isBackgroundStartAllowed(Context context) {
        int result = 0;
        if (RomUtils.isMiui()) {
            try {
                final AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                final Class<AppOpsManager> opsManagerClass = (Class<AppOpsManager>) (opsManager.getClass());
                // Looks up the int-based checkOpNoThrow overload by reflection on the runtime
                // class.
                Method method = opsManagerClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                // 10021: MIUI op for starting activities from the background
                result = (Integer) method.invoke(opsManager, 10021, android.os.Process.myUid(), context.getPackageName());
            } catch (Exception e) {
                Log.errorWithStack("Settings", e, "miui check startBgPermission failed");
            }
        } else if (RomUtils.isVivo()) {
            final String[] addr = {context.getPackageName()};
            final Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
            try {
                // Queries the provider for this package's row; a currentstate of 0 reads as
                // allowed and any other value as refused.
                Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?", addr, null);
                if (cursor == null) {
                    result = 0;
                } else {
                    if (cursor.moveToFirst()) {
                        result = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    }
                    cursor.close();
                }
            } catch (Throwable e) {
                Log.errorWithStack("Settings", e, "vivo check startBgPermission failed");
            }
        }
        return result == 0;
    }

    public static boolean canDrawOverlays(Context context) {
        // When RomUtils.isMeizu() is true, op 24 is read through isOpAllowed, so a reflection
        // failure reports false; other ROMs use Settings.canDrawOverlays.
        if (RomUtils.isMeizu()) {
            return isOpAllowed(context, 24);
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * The window type for views drawn over other apps.
     */
    public static int getOverlayType() {
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; older levels use
        // TYPE_PHONE.
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * Returns false for an empty version or a null or empty prefix list; "12.5.1" with prefixes
     * {"11", "12"} matches on "12".
     */
    public static boolean startsWithAny(String version, String[] prefixes) {
        if (!TextUtils.isEmpty(version) && prefixes != null && prefixes.length > 0) {
            for (String prefix : prefixes) {
                if (version.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Invokes the hidden checkOp(int, int, String) by reflection with Binder.getCallingUid() and
     * this package. Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and any exception give
     * false.
     */
    public static boolean isOpAllowed(Context context, int op) {
        int result;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class<?> appOpsCls = AppOpsManager.class;
            Class[] argsClass = new Class[3];
            argsClass[0] = int.class;
            argsClass[1] = int.class;
            argsClass[2] = java.lang.String.class;
            Method checkOpMethod = appOpsCls.getDeclaredMethod("checkOp", argsClass);
            result = (Integer) checkOpMethod.invoke(appOpsManager, op, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            android.util.Log.e("Settings", android.util.Log.getStackTraceString(e));
            return false;
        }
        return result == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Returns true once some settings screen has been launched. The vendor route is tried first,
     * and if it launches nothing, the standard overlay screen is opened for this package.
     */
    public static boolean requestOverlayPermission(Context context, int requestCode) {
        if (gotoPermissionSettings(context, requestCode)) {
            return true;
        }
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // Needed when context is not an Activity. With an Activity, startActivityForResult
        // delivers requestCode to onActivityResult.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            Log.errorWithThrowable(e, "Intent is not available!");
        }
        return false;
    }

    public static boolean gotoHuaweiSettings(Context context, int requestCode) {
        Intent intent = new Intent();
        // From API 28 this returns false at once, so the caller falls back to the standard screen.
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        } else {
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
            if (startIntentIfResolvable(context, intent, requestCode)) return true;

            // The same intent is reused, so the class name is replaced while the showTabsNumber
            // extra added here stays for the next attempt.
            intent.setClassName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
            intent.putExtra("showTabsNumber", 1);
            if (startIntentIfResolvable(context, intent, requestCode)) return true;

            intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            return startIntentIfResolvable(context, intent, requestCode);
        }
    }

    public static boolean gotoMeizuSettings(Context context, int requestCode) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        if (startIntentIfResolvable(context, intent, requestCode)) return true;

        // The second attempt has no explicit component, letting any activity for the action
        // resolve, and carries AppConfigUtils.getPackageName() as the extra.
        intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", AppConfigUtils.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startIntentIfResolvable(context, intent, requestCode);
    }

    /**
     * Opens the permission editor only when the cached version starts with a prefix from the
     * config array miui_draw_overlays_blacklist. A missing array gives null, so startsWithAny
     * returns false and the standard screen is used.
     */
    public static boolean checkMiuiBlacklistAndOpen(Context context, int requestCode) {
        // Read once and kept in the static field for later calls.
        if (miuiVersion == null) {
            miuiVersion = RomUtils.getMiuiVersion();
        }
        Log.logInfo("Settings", "getMiuiVersion: %s", miuiVersion);
        boolean checkBlackVersion = startsWithAny(miuiVersion,
                ConfigUtils.getStringArray(
                        "miui_draw_overlays_blacklist", null
                )
        );
        Log.logInfo("Settings", "miui version check, checkBlackVersion: %s", checkBlackVersion);
        if (!checkBlackVersion) return false;
        return gotoMiuiPermissionEditor(context, requestCode);
    }

    public static boolean gotoOppoSettings(Context context, int requestCode) {
        // One intent is reused for every attempt: the packageName extra stays throughout, and each
        // setAction and setClassName overwrites the previous value, so the fourth attempt keeps
        // the third attempt's action.
        Intent intent = new Intent();
        intent.putExtra("packageName", context.getPackageName());
        intent.setAction("com.oppo.safe");
        intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.floatwindow.FloatWindowListActivity");
        if (startIntentIfResolvable(context, intent, requestCode)) return true;

        intent.setAction("com.color.safecenter");
        intent.setClassName("com.color.safecenter", "com.color.safecenter.permission.floatwindow.FloatWindowListActivity");
        if (startIntentIfResolvable(context, intent, requestCode)) return true;

        intent.setAction("com.coloros.safecenter");
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
        if (startIntentIfResolvable(context, intent, requestCode)) return true;

        intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.PermissionAppListActivity");
        if (startIntentIfResolvable(context, intent, requestCode)) return true;

        return startIntentIfResolvable(context, intent, requestCode);
    }

    public static boolean gotoSettingsOverlay(Context context, int requestCode) {
        Intent intent = new Intent();
        // Tries the platform Settings overlay activity, then a second component if that does not
        // resolve.
        intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
        if (startIntentIfResolvable(context, intent, requestCode)) {
            return true;
        } else {
            intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
            return startIntentIfResolvable(context, intent, requestCode);
        }
    }

    /**
     * The first RomUtils check that matches decides. Unmatched ROMs and gotoFallbackSettings give
     * false, so requestOverlayPermission opens the standard screen.
     */
    public static boolean gotoPermissionSettings(Context context, int requestCode) {
        if (RomUtils.isMiui()) {
            return checkMiuiBlacklistAndOpen(context, requestCode);
        } else if (RomUtils.isHuawei()) {
            return gotoHuaweiSettings(context, requestCode);
        } else if (RomUtils.isMeizu()) {
            return gotoMeizuSettings(context, requestCode);
        } else if (RomUtils.isOppo()) {
            return gotoOppoSettings(context, requestCode);
        } else if (RomUtils.isVivo()) {
            return gotoVivoSettings(context, requestCode);
        } else if (RomUtils.is360()) {
            return gotoSettingsOverlay(context, requestCode);
        } else if (RomUtils.isUnsupportedRom()) {
            return gotoFallbackSettings(context, requestCode);
        }
        return false;
    }

    public static boolean gotoFallbackSettings(Context context, int requestCode) {
        return false;
    }

    public static boolean gotoVivoSettings(Context context, int requestCode) {
        Intent intent = new Intent();
        // The extra key here is lowercase packagename and stays on the first four attempts. The
        // last attempt builds a new intent with action com.iqoo.secure and no extra.
        intent.putExtra("packagename", context.getPackageName());
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager");
        if (startIntentIfResolvable(context, intent, requestCode)) return true;
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
        if (startIntentIfResolvable(context, intent, requestCode)) return true;
        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
        if (startIntentIfResolvable(context, intent, requestCode)) return true;
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.PurviewTabActivity");
        if (startIntentIfResolvable(context, intent, requestCode)) return true;
        intent = new Intent("com.iqoo.secure");
        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
        return startIntentIfResolvable(context, intent, requestCode);
    }

    public static boolean gotoAppDetailsSettings(Context context, int requestCode) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds package:<this package> so the details screen opens for this app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return startIntentIfResolvable(context, intent, requestCode);
    }

    public static boolean gotoMiuiPermissionEditor(Context context, int requestCode) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        if (startIntentIfResolvable(context, intent, requestCode)) return true;
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        if (startIntentIfResolvable(context, intent, requestCode)) return true;
        // Clearing the component and setting only the package lets any activity in that package
        // that handles the action resolve.
        intent.setComponent(null);
        intent.setPackage("com.miui.securitycenter");
        return startIntentIfResolvable(context, intent, requestCode);
    }


    /**
     * Pairs with isBackgroundPermissionSupported and isBackgroundStartAllowed, which test the same
     * two ROMs.
     */
    public static boolean gotoMiuiOrVivoSettings(Context context, int requestCode) {
        if (RomUtils.isMiui()) {
            return gotoMiuiPermissionEditor(context, requestCode);
        } else if (RomUtils.isVivo()) {
            return gotoVivoSettings(context, requestCode);
        }
        return false;
    }

    public static boolean isBackgroundPermissionSupported() {
        return RomUtils.isMiui() || RomUtils.isVivo();
    }


    /**
     * Checks with MATCH_DEFAULT_ONLY that some activity resolves before starting, so an unmatched
     * intent returns false instead of throwing ActivityNotFoundException. Returns true only when
     * the start call returns normally.
     */
    public static boolean startIntentIfResolvable(Context context, Intent intent, int requestCode) {
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK, which
            // a non-Activity context needs.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                Log.errorWithThrowable(e, "Intent is not available!");
            }
        }
        // Reached both when nothing resolves and when the start call threw.
        android.util.Log.e("Settings", "Intent is not available! " + intent);
        return false;
    }
}
