package recentrepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import recentmodel.RecentItem;

/**
 * The home's recents: the app's saved images and PDFs from the media store, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentRepositoryTest {

    /** Answers the images table and the files table; records each query's selection. */
    public static class FakeMediaProvider extends ContentProvider {
        static final List<String> queries = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            queries.add(uri.getPath() + " | " + selection + " | " + Arrays.toString(args));
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("images")) {
                cursor.addRow(new Object[]{5L, "shot.png", 100L});
                cursor.addRow(new Object[]{6L, "old.jpg", 10L});
            } else {
                cursor.addRow(new Object[]{9L, "pdf_20240101.pdf", 50L});
            }
            return cursor;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakeMediaProvider.queries.clear();
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
    }

    @Test
    public void savedImagesAndPdfsLoadNewestFirstFromTheAppFolder() {
        List<RecentItem> items = RecentRepository.INSTANCE.load(app);

        assertEquals(3, items.size());
        assertEquals("shot.png", items.get(0).getName());
        assertEquals(RecentItem.RecentItemType.IMAGE, items.get(0).getType());
        assertEquals("pdf_20240101.pdf", items.get(1).getName());
        assertEquals(RecentItem.RecentItemType.PDF, items.get(1).getType());
        assertEquals(Uri.parse("content://media/external/file/9"), items.get(1).getUri());
        assertEquals("old.jpg", items.get(2).getName());

        assertEquals(2, FakeMediaProvider.queries.size());
        assertTrue(FakeMediaProvider.queries.get(0), FakeMediaProvider.queries.get(0).contains("%/Markup/%"));
        assertTrue(FakeMediaProvider.queries.get(1), FakeMediaProvider.queries.get(1).contains("application/pdf, %/Markup/%"));
    }
}
