package common;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * MIME type of a file, from its name's extension; null when the name has none or the type is not
 * known.
 */
public final class MimeUtil {
    private MimeUtil() {
    }

    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
    }
}
