package app.util;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Deletes content rows through a ContentResolver.
 */
public class ContentDeleteUtils {

    /**
     * Returns the number of rows deleted; a null uri deletes nothing.
     */
    public static int delete(ContentResolver resolver, Uri uri, String where) {
        if (uri == null) {
            return 0;
        }
        return resolver.delete(uri, where, null);
    }
}
