/*
 * Decides whether floating windows can be shown, and picks window type values by API level.
 * canShowFloatingWindow combines two OverlayPermissionUtils checks with canDrawOverlay. On API 26
 * and on the listed ROMs, canDrawOverlay tests overlay access by actually adding a 1x1 window.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Space;

public class DeviceUtils {
    public static boolean canDrawOverlay(Context context) {
        // On all other devices the probe is skipped and true is returned with no check.
        if (Build.VERSION.SDK_INT == 26 || RomUtils.isHuawei() || RomUtils.isOppo() || RomUtils.isMeizu() || RomUtils.isVivo() || RomUtils.isMiui()) {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = 1;
            params.height = 1;
            params.type = DeviceUtils.getOverlayWindowType();
            params.flags = 66344;
            params.format = -3;
            params.gravity = 83;
            Space space = new Space(context);
            try {
                // A successful addView counts as proof on its own; if the later removeView fails,
                // the result is still true.
                windowManager.addView(space, params);
                try {
                    windowManager.removeView(space);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } catch (Exception e2) {
                Log.logInfo("OverlayUtil", "testAddFloatingView failed");
                return false;
            }
        }
        return true;
    }

    public static int getOverlayWindowType() {
        return SdkVersion.isSdkAtLeast(26) ? 2038 : 2010;
    }

    public static int getAlertWindowType() {
        return SdkVersion.isSdkAtLeast(26) ? 2038 : 2007;
    }

    /**
     * Returns one value from API 26 up, a second on API 25 and a third below that, where the alert
     * and overlay variants have only two tiers.
     */
    public static int getToastWindowType() {
        if (SdkVersion.isSdkAtLeast(26)) {
            return 2038;
        }
        if (SdkVersion.isSdkAtLeast(25)) {
            return 2002;
        }
        return 2005;
    }

    public static boolean canShowFloatingWindow(Context context) {
        // Evaluation short-circuits, so the window probe runs only after the first permission
        // check passes.
        return OverlayPermissionUtils.canDrawOverlays(context) && canDrawOverlay(context) && OverlayPermissionUtils.isBackgroundStartAllowed(context);
    }
}
