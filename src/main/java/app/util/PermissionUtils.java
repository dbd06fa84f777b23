package app.util;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.request.RequestOptions;
import lookup.ServiceLocator;

public final class PermissionUtils {

    public static boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(ServiceLocator.get(RequestOptions.class).getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A permission that only exists from SDK level sdk on counts as granted below it.
     */
    public static boolean isPermissionGrantedForSdk(String permission, int sdk) {
        return Build.VERSION.SDK_INT < sdk || isPermissionGranted(permission);
    }
}
