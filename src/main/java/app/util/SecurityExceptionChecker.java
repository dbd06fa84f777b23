package app.util;

import android.app.RecoverableSecurityException;
import android.os.Build;

/**
 * Tells whether a failed MediaStore write is a RecoverableSecurityException (Android 10+), whose
 * user action can grant access to the item.
 */
public final class SecurityExceptionChecker {

    public static boolean isRecoverableSecurityException(Throwable error) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && error instanceof RecoverableSecurityException;
    }
}
