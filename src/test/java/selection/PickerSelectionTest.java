/*
 * Robolectric tests that each start from a fresh PickerConfig and a SelectionManager built on it.
 * The tests change config fields after the manager is built, so they rely on the manager reading
 * the shared config at each call. Selection checks add and remove MediaItem values from image(),
 * which differ only by id and MIME type, and compare the reported causes by string resource id.
 * The filter and result checks call static helpers of MatisseActivity directly, without starting
 * the activity.
 */
package selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.melmevan.markup.annotable.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.MediaItem;
import model.PickerConfig;
import pro.capture.screenshot.component.matisse.ui.MatisseActivity;

/**
 * The picker's rules: count limits, the MIME filter, and how a pick reaches the target screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerSelectionTest {

    private PickerConfig config;
    private SelectionManager selection;

    @Before
    public void setUp() {
        // A clean instance per test keeps limits written by one test from reaching the next; the
        // last test checks that it comes back at max 1, min 1.
        config = PickerConfig.getCleanInstance();
        selection = new SelectionManager(config);
    }

    private static MediaItem image(long id, String mime) {
        // Size and URI follow from the id alone, so remove(image(1, ...)) on a new object is
        // expected to match the item added earlier with the same id.
        return new MediaItem(id, mime, 100, Uri.parse("content://media/external/images/media/" + id));
    }

    @Test
    public void maxAndMinCountsLimitTheSelection() {
        config.countable = true;
        config.maxSelectable = 2;
        config.minSelectable = 2;
        assertTrue(selection.add(image(1, "image/jpeg")));
        // With min 2 and one item picked, applying is refused with the under-count message.
        assertEquals(R.string.picker_under_count, selection.findApplyCause().messageRes);
        assertTrue(selection.add(image(2, "image/png")));
        assertNull(selection.findApplyCause());
        assertTrue(selection.maxSelectableReached());
        assertEquals(R.string.error_over_count, selection.findIncapableCause(image(3, "image/png")).messageRes);
        // checkedNumOf gives the pick's 1-based position: item 2 is second, and once item 1 is
        // removed it becomes first.
        assertEquals(2, selection.checkedNumOf(image(2, "image/png")));
        selection.remove(image(1, "image/jpeg"));
        assertEquals(1, selection.checkedNumOf(image(2, "image/png")));
        assertNull(selection.findIncapableCause(image(3, "image/png")));
    }

    @Test
    public void onlyTheFilteredImageTypesCanBePicked() {
        config.maxSelectable = 9;
        // webp passes the image filter, while video and pdf are both refused with error_file_type.
        assertNull(selection.findIncapableCause(image(1, "image/webp")));
        assertEquals(R.string.error_file_type, selection.findIncapableCause(image(2, "video/mp4")).messageRes);
        assertEquals(R.string.error_file_type, selection.findIncapableCause(image(3, "application/pdf")).messageRes);
        List<String> args = Arrays.asList(MatisseActivity.buildSelectionArgs(config.editorTypes));
        assertTrue(args.contains("image/jpeg"));
        assertFalse(args.contains("video/mp4"));
        // The query needs one "?" per MIME type, joined by commas: for three types, args.size() *
        // 2 - 1 = 5 characters gives "?,?,?". The literal covers at most five types.
        assertEquals("mime_type IN (" + "?,?,?,?,?".substring(0, args.size() * 2 - 1) + ")",
                MatisseActivity.buildSelection(config.editorTypes));
    }

    @Test
    public void aNewPickStartsFromTheDefaultLimits() {
        config.maxSelectable = 20;
        config.minSelectable = 2;
        config.countable = true;
        // config was changed above, so a clean instance must not carry over max 20, min 2 or
        // countable.
        PickerConfig clean = PickerConfig.getCleanInstance();
        assertEquals(1, clean.maxSelectable);
        assertEquals(1, clean.minSelectable);
        assertTrue(clean.singleSelectionMode());
    }

    @Test
    public void aSinglePickTravelsUnderBothKeysAListOnlyUnderTheListKey() {
        ArrayList<Uri> one = new ArrayList<>(Arrays.asList(Uri.parse("content://a/1")));
        // With true, the single Uri goes under "i_p" and also in the list under "i_p_l"; with
        // false, only the list is put.
        Intent single = MatisseActivity.putResult(new Intent(), one, true);
        assertEquals(Uri.parse("content://a/1"), single.getParcelableExtra("i_p"));
        assertEquals(one, single.getParcelableArrayListExtra("i_p_l"));

        ArrayList<Uri> two = new ArrayList<>(Arrays.asList(Uri.parse("content://a/1"), Uri.parse("content://a/2")));
        Intent multi = MatisseActivity.putResult(new Intent(), two, false);
        assertFalse(multi.hasExtra("i_p"));
        assertEquals(two, multi.getParcelableArrayListExtra("i_p_l"));
    }
}
