package model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * A media folder of the picker: its bucket id, name, cover image and number of items, read from
 * one row of an album cursor (bucket columns of MediaStore plus "cover_uri" and "count"). The grid
 * lists all images, so none is chosen yet; the album list widgets show these rows.
 */
public final class Album {
    public final String id;
    public final Uri cover;
    public final String displayName;
    public final long count;

    public Album(String id, Uri cover, String displayName, long count) {
        this.id = id;
        this.cover = cover;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album valueOf(Cursor cursor) {
        String coverUri = cursor.getString(cursor.getColumnIndexOrThrow("cover_uri"));
        return new Album(
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)),
                coverUri != null ? Uri.parse(coverUri) : null,
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow("count")));
    }

    public String getDisplayName(Context context) {
        return displayName;
    }

    public long getCount() {
        return count;
    }

    public Uri getCover() {
        return cover;
    }
}
