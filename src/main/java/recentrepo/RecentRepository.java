/*
 * Lists saved images and PDFs from MediaStore by matching their file path against the configured
 * save folder. load runs one query for images and one for files with the PDF MIME type, and both
 * append into a single list. It then sorts that list newest first, because each query is ordered
 * only within itself. The repository holds no state between calls.
 */
package recentrepo;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.request.RequestOptions;
import lookup.ServiceLocator;
import recentmodel.RecentItem;

/**
 * Images and PDFs the app saved: the MediaStore entries that lie in a folder named after the
 * app's save folder (Pictures/<folder> for images, Documents/<folder> for PDFs), newest first.
 */
public final class RecentRepository {

    /**
     * A stateless singleton, so each load call starts from scratch.
     */
    public static final RecentRepository INSTANCE = new RecentRepository();

    /**
     * query reads the columns by position (0 id, 1 name, 2 modified), so reordering this array
     * breaks that mapping.
     */
    public static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_MODIFIED
    };

    private RecentRepository() {
    }

    public List<RecentItem> load(Context context) {
        // With folder "Edits" and separator "/", this gives "%/Edits/%", which matches any path
        // that has a directory named Edits, such as /storage/emulated/0/Pictures/Edits/a.png.
        String pathPattern = "%" + File.separator + ServiceLocator.get(RequestOptions.class).getFolder() + File.separator + "%";
        List<RecentItem> items = new ArrayList<>();
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.DATA + " LIKE ?",
                new String[]{pathPattern}, RecentItem.RecentItemType.IMAGE, items);
        // The general files collection also holds images, so the MIME filter keeps this query to
        // PDFs.
        query(context, MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.MIME_TYPE + "=? AND " + MediaStore.MediaColumns.DATA + " LIKE ?",
                new String[]{"application/pdf", pathPattern}, RecentItem.RecentItemType.PDF, items);
        // An image dated 300 and a PDF dated 500 end up PDF first; ties keep their query order,
        // because Collections.sort is stable.
        Collections.sort(items, new Comparator<RecentItem>() {
            @Override
            public int compare(RecentItem a, RecentItem b) {
                return Long.compare(b.getDateModified(), a.getDateModified());
            }
        });
        return items;
    }

    public static void query(Context context, Uri contentUri, String selection, String[] selectionArgs,
                             RecentItem.RecentItemType type, List<RecentItem> out) {
        Cursor cursor = context.getContentResolver().query(contentUri, PROJECTION, selection, selectionArgs,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        // When the resolver returns no cursor, nothing is added and no exception is raised.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // The id from column 0 is appended to the collection URI, so each item's URI
                // points into the collection it was queried from.
                Uri uri = ContentUris.withAppendedId(contentUri, cursor.getLong(0));
                out.add(new RecentItem(uri, cursor.getString(1), type, cursor.getLong(2)));
            }
        } finally {
            // Runs even when reading a row throws, so the cursor is always closed.
            cursor.close();
        }
    }
}
