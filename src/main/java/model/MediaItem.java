package model;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import media.ImageFormat;

/**
 * One image of the device's media store, as the picker lists it. A row with id -1 is the
 * capture cell.
 */
public final class MediaItem implements Parcelable {

    public static final long CAPTURE_ID = -1;

    public final long id;
    public final String mimeType;
    public final long size;
    public final Uri uri;

    public MediaItem(long id, String mimeType, long size, Uri uri) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.uri = uri;
    }

    /**
     * Reads the row at the cursor: _ID, MIME_TYPE and SIZE by column name.
     */
    public static MediaItem valueOf(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        Uri uri = id == CAPTURE_ID ? Uri.EMPTY : ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        return new MediaItem(id, mimeType, size, uri);
    }

    public Uri getUri() {
        return uri;
    }

    public String getType() {
        return mimeType;
    }

    /**
     * The format whose MIME type is this item's type, or null for any other type.
     */
    public ImageFormat getImageFormat() {
        for (ImageFormat format : ImageFormat.values()) {
            if (format.getMimeType().equals(mimeType)) return format;
        }
        return null;
    }

    public boolean isCapture() {
        return id == CAPTURE_ID;
    }

    public boolean isAnimated() {
        return "image/gif".equals(mimeType);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaItem && ((MediaItem) other).id == id && uri.equals(((MediaItem) other).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source.readLong(), source.readString(), source.readLong(),
                    source.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
