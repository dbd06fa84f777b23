/*
 * Wraps system-service queries and window tweaks: collapsing the status bar by reflection,
 * checking network, lock and screen state, detecting large screens and coloring the status bar.
 * The query methods take their Context from RequestOptions in ServiceLocator.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import app.request.RequestOptions;
import lookup.ServiceLocator;

import java.lang.reflect.Method;

/**
 * 系统UI工具类
 */
public class SystemUiUtils {

    /**
     * 收起状态栏（Android 12 以下通过反射调用 StatusBarManager）
     */
    @SuppressWarnings("deprecation")
    public static void collapseStatusBar(Context context) {
        // Android 12 及以上不做处理
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.S)) {
            // From Android 12 (S) on, this returns without trying to collapse.
            return;
        }

        // "statusbar" is not one of Context's named service constants, hence the lint suppression.
        // collapsePanels is then called by reflection, and any failure is only logged.
        @SuppressLint("WrongConstant")
        Object statusBarService = context.getSystemService("statusbar");
        if (statusBarService != null) {
            try {
                Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
                Method collapse = statusBarManager.getMethod("collapsePanels");
                collapse.setAccessible(true);
                collapse.invoke(statusBarService);
            } catch (Exception ex) {
                Log.errorWithThrowable(ex, "collapse error");
            }
        }
    }

    /**
     * 检查网络连接是否可用
     * @return 网络连接可用返回true，否则返回false
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ServiceLocator.get(RequestOptions.class)
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // isConnectedOrConnecting is also true while a connection is still being set up, not
            // just once it is up.
            return netInfo != null && netInfo.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * 检查屏幕是否锁定
     * @return 屏幕锁定返回true，否则返回false
     */
    public static boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) ServiceLocator.get(RequestOptions.class)
                .getContext().getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            return keyguardManager.inKeyguardRestrictedInputMode();
        }
        // If no keyguard service is available, the screen is treated as locked.
        return true;
    }

    /**
     * 检查屏幕是否亮屏
     * @return 屏幕亮屏返回true，否则返回false
     */
    public static boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) ServiceLocator.get(RequestOptions.class)
                .getContext().getSystemService(Context.POWER_SERVICE);

        // API 20 and up ask isInteractive; older versions use isScreenOn. The PowerManager is used
        // without a null check.
        return SdkVersion.isSdkAtLeast(20) ? powerManager.isInteractive() : powerManager.isScreenOn();
    }

    /**
     * 是否为平板设备（大屏设备）
     * @return 如果是平板设备返回true，否则返回false
     */
    public static boolean isLargeScreen() {
        // Masks out the size bits of screenLayout; both LARGE and XLARGE count as large.
        return (ServiceLocator.get(RequestOptions.class).getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 设置状态栏颜色
     */
    public static void applyStatusBarColor(Window window, @ColorInt int color) {
        if (window == null) {
            return;
        }
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            // The status bar color is drawn only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set;
            // before Lollipop this method does nothing.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
