package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * File paths behind uris, for reading files directly where storage is legacy.
 */
public class PathUtils {
    /**
     * The path of a file uri, or the _data column of a content uri; null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                Log.errorWithStack("PathUtils", e, "query path failed");
            }
        }
        return null;
    }
}
