/*
 * Single-method service that starts the request named by a string key with a Bundle, handing
 * results to an IpcResultCaller; the constants are keys and a permission name for callers.
 */
package app.request;

import android.content.Context;
import android.os.Bundle;

import app.service.Service;
import ipc.IpcResultCaller;

@FunctionalInterface
public interface RequestLauncher extends Service {

    String OVERLAY_REQUEST_KEY = "SystemAlertWindow_Request";
    String MEDIA_DELETE_REQUEST_KEY = "MediaStore_DeleteRequest";
    String MEDIA_RENAME_REQUEST_KEY = "MediaStore_RenameRequest";
    String MEDIA_PROJECT_PERMISSION = "android.permission.MEDIA_PROJECT";

    void startRequest(Context context, String key, Bundle bundle, IpcResultCaller ipcResultCaller);

    final class Holder {

        public static final Holder INSTANCE = new Holder();
    }
    /**
     * Interface fields are implicitly static and final, so every implementer shares this one
     * Holder.
     */
    Holder HOLDER = Holder.INSTANCE;
}
