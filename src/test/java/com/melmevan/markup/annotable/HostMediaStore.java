package com.melmevan.markup.annotable;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's media provider ("media" authority) over the host's external storage, a real
 * directory mounted as the one volume. Robolectric's own FakeMediaProvider gives an inserted row
 * a file under a random name (the app writes to and returns the name it asked for), answers every
 * row, PDFs too, for images, keeps a deleted row's file and knows no file written by path; the
 * host's external storage is unmounted with no volume, and its app ops grant all-files access.
 * Rows hold what the app inserts, with _data at relative_path/_display_name; as the device's
 * storage daemon does, a file made or removed by path gains or loses its row, and a row's _size
 * and date_modified follow its file. Images and videos are the rows of that MIME type, pending
 * rows are seen by id only, the thumbnails of images and videos list none (a device lists only
 * those it has made, and a loader then reads the image), a delete takes the file, and a request
 * for the user's consent (MediaStore.createDeleteRequest) answers with the consent screen's PendingIntent.
 * HostInstrumentation installs it at every app start.
 */
public class HostMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    static void install(Context app) {
        // all-files access stays off unless granted, as the app never asks for it (the host's app ops allow every op)
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        File root = Environment.getExternalStorageDirectory(); // a new directory for each test
        ShadowEnvironment.addExternalDir(root.getPath()); // an absolute name stands for itself
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, mime_type TEXT,"
                + " relative_path TEXT, is_pending INTEGER DEFAULT 0, _size INTEGER DEFAULT 0, date_added INTEGER,"
                + " date_modified INTEGER, _data TEXT)");
        // the thumbnails that the device's store makes of its own and lists; none is made here, so a loader reads the image
        db.execSQL("CREATE TABLE images_thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
        db.execSQL("CREATE TABLE video_thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
        return true;
    }

    /** Adds a row for each file made by path, drops the rows whose file is gone and takes each file's size and time. */
    private synchronized void sync() {
        Set<String> known = new HashSet<>();
        try (Cursor rows = db.query("files", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                File file = new File(rows.getString(1));
                String[] id = {rows.getString(0)};
                if (!file.exists()) {
                    db.delete("files", "_id=?", id);
                    continue;
                }
                known.add(file.getPath());
                ContentValues stat = new ContentValues();
                stat.put("_size", file.length());
                stat.put("date_modified", file.lastModified() / 1000);
                db.update("files", stat, "_id=?", id);
            }
        }
        List<File> dirs = new ArrayList<>(List.of(Environment.getExternalStorageDirectory()));
        for (int i = 0; i < dirs.size(); i++) {
            File[] files = dirs.get(i).listFiles();
            for (int j = 0; files != null && j < files.length; j++) {
                if (files[j].isDirectory()) {
                    dirs.add(files[j]);
                } else if (!known.contains(files[j].getPath())) {
                    ContentValues row = new ContentValues();
                    row.put("_display_name", files[j].getName());
                    row.put("mime_type", URLConnection.guessContentTypeFromName(files[j].getName()));
                    row.put("relative_path", dirs.get(i).getPath().substring(dirs.get(0).getPath().length() + 1) + "/");
                    row.put("_data", files[j].getPath());
                    row.put("_size", files[j].length());
                    row.put("date_added", System.currentTimeMillis() / 1000);
                    row.put("date_modified", files[j].lastModified() / 1000);
                    db.insert("files", null, row);
                }
            }
        }
    }

    /** The rows a uri names (a volume's images, videos or files, their thumbnails, or one of them by id) that match the selection. */
    private Cursor rows(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        sync();
        List<String> values = new ArrayList<>();
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "file";
        boolean one = TextUtils.isDigitsOnly(uri.getLastPathSegment());
        boolean thumbnails = uri.getPathSegments().size() > 2 && uri.getPathSegments().get(2).equals("thumbnails");
        StringBuilder where = new StringBuilder(one ? "_id=?" : thumbnails ? "_id>0" : "is_pending=0");
        if (one) {
            values.add(uri.getLastPathSegment());
        }
        if (!thumbnails && (kind.equals("images") || kind.equals("video"))) {
            where.append(" AND mime_type LIKE ?");
            values.add(kind.equals("images") ? "image/%" : "video/%");
        }
        if (selection != null) {
            where.append(" AND (").append(selection).append(')');
        }
        if (args != null) {
            values.addAll(Arrays.asList(args));
        }
        return db.query(thumbnails ? kind + "_thumbnails" : "files", projection, where.toString(), values.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return rows(uri, projection, selection, args, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = rows(uri, new String[]{"mime_type"}, null, null, null)) {
            return row.getCount() == 1 && row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /** Makes the row's file and row at once, so that no sync sees the file without its row. */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        File file = new File(Environment.getExternalStorageDirectory(),
                values.getAsString("relative_path") + "/" + values.getAsString("_display_name"));
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        row.put("_data", file.getPath());
        row.put("date_added", System.currentTimeMillis() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<Long> ids = new ArrayList<>();
        try (Cursor rows = rows(uri, new String[]{"_id"}, selection, args, null)) {
            while (rows.moveToNext()) {
                ids.add(rows.getLong(0));
            }
        }
        for (long id : ids) {
            db.update("files", values, "_id=?", new String[]{String.valueOf(id)});
        }
        return ids.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<Long> ids = new ArrayList<>();
        try (Cursor rows = rows(uri, new String[]{"_id", "_data"}, selection, args, null)) {
            while (rows.moveToNext()) {
                new File(rows.getString(1)).delete();
                ids.add(rows.getLong(0));
            }
        }
        for (long id : ids) {
            db.delete("files", "_id=?", new String[]{String.valueOf(id)});
        }
        return ids.size();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = rows(uri, new String[]{"_data"}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** A consent request (delete, write, trash, favourite) answers with the consent screen to start for the items. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Intent consent = new Intent(method);
        consent.setClipData(extras.<ClipData>getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, consent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }
}
