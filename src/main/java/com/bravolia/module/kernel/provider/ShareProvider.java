/*
 * Exposes files by absolute path through content Uris whose authority comes from a static field
 * set by the app. getShareUri builds such a Uri from a File, or rewrites a file-scheme Uri into
 * one. query, getType and openFile each turn the Uri's path back into a File with toFile. query
 * reports the file's name and size, getType guesses the MIME type from the extension, and openFile
 * opens the file read-only whatever mode is asked; insert, delete and update all throw.
 * setAuthority must run before getShareUri, because the Uri takes whatever authority is set at
 * that moment.
 */
package com.bravolia.module.kernel.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the app's files to other apps for reading: a file becomes
 * content://&lt;authority&gt;/&lt;absolute path&gt;, readable through openFile and described by
 * query (name, size) and getType. The app sets its authority (its manifest's) once.
 */
public class ShareProvider extends ContentProvider {

    public static String authority;

    public static void setAuthority(String authority) {
        ShareProvider.authority = authority;
    }

    public static Uri getShareUri(File file) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .path(file.getAbsolutePath()).build();
    }

    /** A file Uri becomes a share Uri; any other Uri is already readable and stays as it is. */
    public static Uri getShareUri(Uri uri) {
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return getShareUri(new File(uri.getPath()));
        }
        return uri;
    }

    public static File toFile(Uri uri) {
        return new File(uri.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = toFile(uri);
        // With no projection the cursor gets the display-name and size columns; any other
        // requested column stays null in the single row.
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(columns[i])) {
                // A missing file yields a size of 0 rather than an error.
                row[i] = file.length();
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = toFile(uri).getName();
        // The lowercased text after the last dot selects the type: "Photo.PNG" looks up "png". A
        // name with no dot, or an unknown extension, falls back to octet-stream.
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored, so the descriptor is always read-only; a missing file
        // throws FileNotFoundException.
        return ParcelFileDescriptor.open(toFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
