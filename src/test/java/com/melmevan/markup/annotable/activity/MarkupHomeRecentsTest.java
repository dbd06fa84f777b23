/*
 * Tests the home screen's recent list of saved files. It creates empty files with set modification
 * times under the public Pictures and Documents directories, lets the home load them, and reads
 * names from its recent adapter. It checks newest-first order, that only the folder named after
 * the app is listed, and the image, PDF and all filters. Tapping an image must open the preview
 * with the file's media-store row URI, and tapping a PDF must send a view intent to a registered
 * viewer. A confirmed long-press delete must drop the PDF from the list and from disk.
 */
package com.melmevan.markup.annotable.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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

    /** A file the app wrote by path (as its captures and PDFs are), last changed at date (seconds). */
    private static File saved(String dir, String name, long date) throws Exception {
        // Files are written by path under a public directory, so the media store indexes them by
        // that path, which row() later queries.
        File file = new File(Environment.getExternalStoragePublicDirectory(dir), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // date is in seconds and setLastModified takes milliseconds, so 100 becomes 100000.
        file.setLastModified(date * 1000);
        return file;
    }

    /** The media store's row of a file, as the device's storage indexed it. */
    private static Uri row(Uri collection, File file) {
        try (Cursor row = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .query(collection, new String[]{"_id"}, "_data=?", new String[]{file.getPath()}, null)) {
            // Returns null when no row has that path. Otherwise it appends the row's id to the
            // collection URI, so id 7 gives the collection URI ending in /7.
            return row.moveToFirst() ? ContentUris.withAppendedId(collection, row.getLong(0)) : null;
        }
    }

    private static List<String> shown(MarkupHomeActivity home) throws Exception {
        // Loading is asynchronous, so this runs 20 rounds, each a 20 ms real sleep plus a 100 ms
        // looper advance, before reading the adapter's items.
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
        String folder = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.app_name);
        saved(Environment.DIRECTORY_PICTURES, folder + "/old.png", 100);
        File pdf = saved(Environment.DIRECTORY_DOCUMENTS, folder + "/report.pdf", 200);
        File image = saved(Environment.DIRECTORY_PICTURES, folder + "/new.jpg", 300);
        // Newest of all but in a folder not named after the app, so it must never be listed.
        saved(Environment.DIRECTORY_PICTURES, "Other/foreign.png", 400);

        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        // Order follows the dates 300, 200 and 100.
        assertEquals(List.of("new.jpg", "report.pdf", "old.png"), shown(home));
        home.findViewById(R.id.home_recent_filter_image).performClick();
        assertEquals(List.of("new.jpg", "old.png"), shown(home));
        home.findViewById(R.id.home_recent_filter_pdf).performClick();
        assertEquals(List.of("report.pdf"), shown(home));
        home.findViewById(R.id.home_recent_filter_all).performClick();
        // Switching back to all is not asserted. It only lets the list reload, so positions 0 and
        // 1 hold new.jpg and report.pdf for the taps below.
        shown(home);

        RecyclerView list = home.findViewById(R.id.home_recent_rv);
        shadowOf(home).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(home).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the image's media-store row URI, not a file path.
        assertEquals(row(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image), preview.getParcelableExtra("m_c_s_p"));

        // a PDF goes to the device's PDF viewer
        android.content.ComponentName viewer = new android.content.ComponentName("pdf.viewer", "pdf.viewer.View");
        // A viewer needs ACTION_VIEW, the PDF type and the default category to resolve an implicit
        // start.
        android.content.IntentFilter pdfs = new android.content.IntentFilter(Intent.ACTION_VIEW, "application/pdf");
        pdfs.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        assertEquals(row(android.provider.MediaStore.Files.getContentUri("external"), pdf), opened.getData());

        // A long press asks for confirmation in an AlertDialog, and the next statement presses its
        // positive button.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After deletion the all list drops the PDF, and the file itself no longer exists.
        assertEquals(List.of("new.jpg", "old.png"), shown(home));
        assertFalse(pdf.exists());
    }
}
