package files;

import android.net.Uri;

import java.io.File;

public final class UriUtil {

    /**
     * A file Uri gives its path; a folder picker's Uri carries the path after its first segment.
     */
    public static File toFile(Uri uri) {
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme())) {
            int split = path.indexOf('/', 1);
            path = split >= 0 ? path.substring(split) : path;
        }
        return new File(path);
    }
}
