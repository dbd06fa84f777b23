package com.melmevan.markup.annotable.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.melmevan.markup.annotable.R;
import pro.capture.screenshot.activity.PreviewImageActivity;
import recentmodel.RecentItem;

@RunWith(RobolectricTestRunner.class)
public class MarkupHomeRecentsTest {

    /** The device's media store as the home reads it: rows by _data LIKE (and mime for files), or by id; delete by id. */
    public static class Media extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                boolean pdf = "application/pdf".equals(row.getAsString("mime_type"));
                boolean match = selection == null ? row.getAsLong("_id") == ContentUris.parseId(uri)
                        : row.getAsString("_data").matches(args[args.length - 1].replace("%", ".*"))
                        && (uri.getPath().contains("images") ? !pdf : args[0].equals(row.getAsString("mime_type")));
                if (match) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return rows.removeIf(row -> row.getAsLong("_id") == ContentUris.parseId(uri)) ? 1 : 0;
        }

        @Override
        public boolean onCreate() {
            return true;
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
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static File saved(long id, String dir, String name, String mime, long date) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(dir), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("_display_name", file.getName());
        row.put("date_modified", date);
        row.put("_data", file.getPath());
        row.put("mime_type", mime);
        Media.rows.add(row);
        return file;
    }

    private static List<String> shown(MarkupHomeActivity home) throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        List<String> names = new ArrayList<>();
        for (RecentItem item : home.getRecentAdapter().items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void savedImagesAndPdfsAreListedNewestFirstFilteredOpenedAndDeleted() throws Exception {
        Media.rows.clear();
        org.robolectric.Robolectric.setupContentProvider(Media.class, "media");
        String folder = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.app_name);
        saved(1, Environment.DIRECTORY_PICTURES, folder + "/old.png", "image/png", 100);
        File pdf = saved(2, Environment.DIRECTORY_DOCUMENTS, folder + "/report.pdf", "application/pdf", 200);
        saved(3, Environment.DIRECTORY_PICTURES, folder + "/new.jpg", "image/jpeg", 300);
        saved(4, Environment.DIRECTORY_PICTURES, "Other/foreign.png", "image/png", 400);

        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        assertEquals(List.of("new.jpg", "report.pdf", "old.png"), shown(home));
        home.findViewById(R.id.home_recent_filter_image).performClick();
        assertEquals(List.of("new.jpg", "old.png"), shown(home));
        home.findViewById(R.id.home_recent_filter_pdf).performClick();
        assertEquals(List.of("report.pdf"), shown(home));
        home.findViewById(R.id.home_recent_filter_all).performClick();
        shown(home);

        RecyclerView list = home.findViewById(R.id.home_recent_rv);
        shadowOf(home).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Uri.parse("content://media/external/images/media/3"), preview.getParcelableExtra("m_c_s_p"));

        // a PDF goes to the device's PDF viewer
        android.content.ComponentName viewer = new android.content.ComponentName("pdf.viewer", "pdf.viewer.View");
        android.content.IntentFilter pdfs = new android.content.IntentFilter(Intent.ACTION_VIEW, "application/pdf");
        pdfs.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        assertEquals(Uri.parse("content://media/external/file/2"), opened.getData());

        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("new.jpg", "old.png"), shown(home));
        assertFalse(pdf.exists());
    }
}
