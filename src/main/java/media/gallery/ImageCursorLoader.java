/*
 * Queries the external image media store for all images or a single bucket, newest modified first,
 * and can put one extra capture row ahead of the results. create builds the query from the album.
 * loadInBackground runs it through the parent loader and, when asked and capture is available,
 * merges a hand-built row in front of the query cursor.
 */
package media.gallery;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import album.Album;
import capture.CaptureSupport;

public class ImageCursorLoader extends CursorLoader {

    public static final String[] defaultSelectionArgs = singleArgArray(String.valueOf(1));
    /**
     * The same columns are used by the media query and by the capture row built in
     * loadInBackground, whose values follow this order (id, name, MIME type, size), so reordering
     * here means reordering there.
     */
    public static final String[] projection = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.SIZE,
    };

    public static final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public final boolean includeCaptureItem;

    public ImageCursorLoader(Context context, Uri uri, String[] projectionColumns, String selection, String[] selectionArgs, String sortOrder, boolean includeCaptureItem) {
        super(context, uri, projectionColumns, selection, selectionArgs, sortOrder);
        this.includeCaptureItem = includeCaptureItem;
    }

    public static String[] singleArgArray(String s) {
        return new String[]{s};
    }

    /**
     * Both branches sort by DATE_MODIFIED descending; only the all-images branch leaves the query
     * unfiltered.
     */
    public static CursorLoader create(Context context, Album album, boolean includeCaptureItem) {

        if (album.isAllImages()) {
            // All images album
            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            return new ImageCursorLoader(context, contentUri, projection, null, null, sortOrder, includeCaptureItem);
        } else {
            // Single album
            String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
            String[] selectionArgs = singleArgArray(album.getBucketId());
            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            // The capture flag is forced to false here, so a capture row can only appear in the
            // all-images listing, whatever the caller passed.
            return new ImageCursorLoader(context, contentUri, projection, selection, selectionArgs, sortOrder, false);
        }
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = super.loadInBackground();
        // The capture row is added only when requested and CaptureSupport reports it available for
        // this context; otherwise the query cursor is returned unchanged.
        if (this.includeCaptureItem && CaptureSupport.isAvailable(getContext())) {
            // Placeholder row for the capture entry, placed before the images
            MatrixCursor matrixCursor = new MatrixCursor(projection);
            // The -1 id, empty MIME type and zero size are what readers of the merged cursor get
            // for the capture row.
            matrixCursor.addRow(new Object[]{
                    -1L,
                    "Capture",
                    "",
                    0
            });
            // The matrix cursor comes first, so the capture row sits at position 0 and every image
            // row moves down by one.
            return new MergeCursor(new Cursor[]{matrixCursor, cursor});
        }
        return cursor;
    }

    // Uses the default reset handling.
    @Override
    public void onReset() {
        super.onReset();
    }
}
