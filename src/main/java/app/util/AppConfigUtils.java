package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import app.request.RequestOptions;
import lookup.ServiceLocator;

/**
 * Facts about the installed app, read from its PackageManager entry, and the purchase state kept
 * under "is_p_u".
 */
public class AppConfigUtils {

    public static Context getContext() {
        return ServiceLocator.get(RequestOptions.class).getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getAppId() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    /**
     * The feedback mail header reads it as "V" + getChannel() + "_" + getAppId().
     */
    public static String getChannel() {
        return getVersionName();
    }

    /**
     * True for a debuggable build.
     */
    public static boolean isOverseas() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The debug mode that tapping the version entry in settings switches ("d_m").
     */
    public static boolean isDebugMode() {
        return PreferenceStore.getBooleanPref("d_m", false);
    }

    /**
     * The purchase state the billing and entitlement code write.
     */
    public static boolean isNetworkReady() {
        return PreferenceStore.getBooleanPref("is_p_u", false);
    }

    /**
     * Paid users see no ads.
     */
    public static boolean isLoggedIn() {
        return isNetworkReady();
    }

    /**
     * Rating and promotion dialogs are for users who still see ads.
     */
    public static boolean isTestEnv() {
        return !isLoggedIn();
    }

    public static boolean isTablet() {
        return getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageEnabled(String packageName) {
        try {
            return getContext().getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app's folder under the public directory of the given type (see
     * StoragePaths.getPublicStoragePath).
     */
    public static String buildKey(String type) {
        return StoragePaths.getPublicStoragePath(type, ServiceLocator.get(RequestOptions.class).getFolder());
    }

    /**
     * The default save directory.
     */
    public static String getSecretKey() {
        return buildKey(Environment.DIRECTORY_PICTURES);
    }
}
