/*
 * Compares the running device's Build.VERSION.SDK_INT with a given API level: equal, at least, or
 * below.
 */
package app.util;

import android.os.Build;

public class SdkVersion {
    public static boolean isSdkEqual(int version) {
        return Build.VERSION.SDK_INT == version;
    }

    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static boolean isSdkBefore(int version) {
        return Build.VERSION.SDK_INT < version;
    }
}
