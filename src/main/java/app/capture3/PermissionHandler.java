package app.capture3;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import app.core.NavUtil;
import app.imageedit.PermissionRouteActivity;
import app.request.RequestLauncher;
import ipc.IpcResultCallback;
import ipc.IpcResultCaller;

/**
 * Starts a request that needs an activity (a permission, screen capture consent, a MediaStore
 * delete) in PermissionRouteActivity, which answers through the given caller.
 */
public class PermissionHandler implements RequestLauncher {

    @Override
    public void startRequest(Context context, String key, Bundle bundle, IpcResultCaller ipcResultCaller) {
        if (MEDIA_DELETE_REQUEST_KEY.equals(key)) {
            // ImageSaver puts the uris to delete under "data".
            ArrayList<Uri> uris = bundle.getParcelableArrayList("data");
            NavUtil.requestMediaDelete(context, uris, ipcResultCaller);
        } else {
            PermissionRouteActivity.start(context, key, bundle, new IpcResultCallback(ipcResultCaller));
        }
    }
}
