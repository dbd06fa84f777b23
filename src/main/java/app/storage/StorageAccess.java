package app.storage;

import android.os.Build;
import android.os.Environment;

/**
 * What the app may do on shared storage.
 */
public class StorageAccess {

    /**
     * True when the app holds all-files access (API 30+), so it may write and delete shared files
     * directly.
     */
    public static boolean hasManageAccess() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
    }
}
