package app.filepicker;

import android.net.Uri;

import java.io.File;

/**
 * File behind a folder uri picked in the chooser: the path of a file uri, null for any other uri.
 */
public final class DialogHost {
    private DialogHost() {
    }

    public static File getFileForUri(Uri uri) {
        if (uri == null || !"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return null;
        }
        return new File(uri.getPath());
    }
}
