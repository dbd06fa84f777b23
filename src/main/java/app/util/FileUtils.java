package app.util;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Locale;

import app.request.FileRequestCallback;
import app.request.RequestOptions;
import lookup.ServiceLocator;
import media.ImageFormat;

/**
 * Files the app writes: temp files go to a folder in the cache dir, which clearCache empties;
 * saved files go to the save folder with the save prefix and a timestamp as name.
 */
public class FileUtils {

    public static File getCacheDirectory() {
        File dir = new File(ServiceLocator.get(RequestOptions.class).getContext().getCacheDir(), "temp");
        dir.mkdirs();
        return dir;
    }

    /**
     * A new file in the cache folder, named by the current time, with extension ext.
     */
    public static File createTempFile(String ext) {
        return new File(getCacheDirectory(), TimestampFormatter.formatTimestamp(System.currentTimeMillis()) + "." + ext.toLowerCase(Locale.US));
    }

    /**
     * A new file in the save folder, named by the save prefix and the current time.
     */
    public static File createCacheFile(String ext) {
        FileRequestCallback settings = ServiceLocator.get(FileRequestCallback.class);
        String mime = ("png".equalsIgnoreCase(ext) ? ImageFormat.PNG : ImageFormat.JPEG).getKey();
        File dir = new File(settings.getSuffix(mime));
        dir.mkdirs();
        String prefix = settings.resolveName(mime);
        return new File(dir, (prefix != null ? prefix : "") + TimestampFormatter.formatTimestamp(System.currentTimeMillis()) + "." + ext.toLowerCase(Locale.US));
    }

    public static void clearCache() {
        File[] files = getCacheDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static boolean deleteFile(Context context, File file) {
        return file.delete();
    }

    public static FileOutputStream openOutputStream2(Context context, File file) throws FileNotFoundException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }

    public static boolean isReadableDirectory(File dir) {
        return dir.isDirectory() && dir.canRead();
    }

    /**
     * Creates the directory if it is missing, then tells whether files can be written in it.
     */
    public static boolean isFileWritable(File dir) {
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    /**
     * A folder given by path is checked on disk; one given only by a document tree needs a
     * persisted write grant on that tree.
     */
    public static boolean isDirectoryWritable(Context context, String path, Uri treeUri) {
        if (path != null) {
            return isFileWritable(new File(path));
        }
        if (treeUri != null) {
            for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
                if (treeUri.equals(permission.getUri()) && permission.isWritePermission()) {
                    return true;
                }
            }
        }
        return false;
    }
}
