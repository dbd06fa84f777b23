/*
 * Exposes the app's default SharedPreferences as a read-only content provider. query treats the
 * projection array as the list of keys and the selection string as the value type's simple name.
 * It returns one key and value row per key. Insert, update and delete do nothing, and getType has
 * no MIME type.
 */
package pro.capture.screenshot.provider;

import com.melmevan.markup.annotable.BuildConfig;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * 偏好配置Provider
 */
public class PreferenceProvider extends ContentProvider {
    public static final String[] COLUMNS = {"key", "value"};
    public static final UriMatcher URI_MATCHER;
    /**
     * The authority depends on the package name, which is resolved when the class loads: before the
     * Application's onCreate binds the services, so it comes from the build.
     */
    public static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".preference";

    public SharedPreferences preferences;

    @Override
    public boolean onCreate() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] keys, String filter, String[] argument, String group) {
        // With no keys the result is null rather than an empty cursor.
        if(keys != null) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (String key : keys) {
                // The selection must be a simple type name such as "String" or "Boolean". Any
                // other value adds no rows, so the cursor comes back empty.
                if (String.class.getSimpleName().equals(filter)) {
                    cursor.addRow(new String[]{key, preferences.getString(key, null)});
                } else if (Boolean.class.getSimpleName().equals(filter)) {
                    // A key that is absent yields a null value rather than the default passed to
                    // the getter.
                    cursor.addRow(new Object[]{key, preferences.contains(key) ? preferences.getBoolean(key, false) : null});
                } else if (Long.class.getSimpleName().equals(filter)) {
                    cursor.addRow(new Object[]{key, preferences.contains(key) ? preferences.getLong(key, -1) : null});
                } else if (Integer.class.getSimpleName().equals(filter)) {
                    cursor.addRow(new Object[]{key, preferences.contains(key) ? preferences.getInt(key, -1) : null});
                } else if (Float.class.getSimpleName().equals(filter)) {
                    cursor.addRow(new Object[]{key, preferences.contains(key) ? preferences.getFloat(key, -1) : null});
                }
            }
            return cursor;
        }
        return null;
    }


    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String key, String[] values) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String key, String[] argument) {
        return 0;
    }

    static { // 类加载时，初始化静态变量，加载顺序先于构造函数、不同用处的代码块等
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "preference", 1);
    }
}
