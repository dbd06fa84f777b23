package app.capture3;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.request.MediaRequestListener;
import app.util.Log;

/**
 * Tells the system's media scanner about images the app wrote, moved or deleted, so galleries
 * show the current files. Only file uris carry a path to scan; others are already in MediaStore.
 */
public class MediaScanService implements MediaRequestListener {
    public final Context context;

    public MediaScanService(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onUriResult(Uri uri, String key) {
        List<Uri> uris = new ArrayList<>();
        uris.add(uri);
        notifyUrisChanged(uris, key);
    }

    @Override
    public void onUriPairResult(Uri first, Uri second, String key) {
        List<Uri> uris = new ArrayList<>();
        uris.add(first);
        uris.add(second);
        notifyUrisChanged(uris, key);
    }

    @Override
    public void notifyUrisChanged(List<? extends Uri> uris, String key) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (uri != null && "file".equalsIgnoreCase(uri.getScheme()) && uri.getPath() != null) {
                paths.add(uri.getPath());
            }
        }
        if (paths.isEmpty()) {
            return;
        }
        Log.logInfo("MediaScanService", "scan %s files, type: %s", paths.size(), key);
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
    }
}
