/*
 * End-to-end tests of turning images into a PDF. Images are picked in the media picker or passed
 * in directly, arranged in DocConvertPreviewActivity, and saved through SaveActivity, and the PDF
 * is then read back with PDFBox. The helpers are shared: pages renders each saved page and samples
 * its centre colour, so page order can be checked by colour. tap sends a real down and up pair
 * through the window at a view's on-screen centre. taken inserts a camera-style image into the
 * media store, and picked taps a button and answers the activity it started. idle and png come
 * from StitchEditActivityTest.
 */
package pro.capture.screenshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.capture.screenshot.activity.StitchEditActivityTest.idle;
import static pro.capture.screenshot.activity.StitchEditActivityTest.png;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevan.markup.annotable.R;
import com.melmevan.markup.annotable.activity.MarkupHomeActivity;
import pro.capture.screenshot.component.matisse.ui.MatisseActivity;
import pro.capture.screenshot.component.matisse.widget.MediaGrid;
import recentmodel.RecentItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocConvertPreviewActivityTest {

    /**
     * The saved PDF as a reader opens it: each page, in order, is A4 (the exporter's page) and
     * shows its image fitted in; the colour at each page's middle.
     */
    static List<Integer> pages(String path) throws Exception {
        List<Integer> middles = new ArrayList<>();
        try (PDDocument pdf = Loader.loadPDF(new File(path))) {
            for (int i = 0; i < pdf.getNumberOfPages(); i++) {
                // 595 by 842 points is the A4 size in PDF units. The 0.01 tolerance absorbs float
                // rounding of the media box.
                assertEquals(595, pdf.getPage(i).getMediaBox().getWidth(), 0.01);
                assertEquals(842, pdf.getPage(i).getMediaBox().getHeight(), 0.01);
                BufferedImage page = new PDFRenderer(pdf).renderImage(i);
                // getRGB returns a packed ARGB int, the same form as Android's Color constants, so
                // the list compares directly with Color.BLUE and Color.RED.
                middles.add(page.getRGB(page.getWidth() / 2, page.getHeight() / 2));
            }
        }
        return middles;
    }

    /** A tap at the view's centre on the screen as shown: the window hands it to whatever lies there. */
    static void tap(DocConvertPreviewActivity activity, int id) throws Exception {
        // The long idle lets layout and pending animations settle, so the location and size read
        // below are final.
        idle(1000);
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatching through the decor view, instead of calling performClick, sends the tap to
        // whatever is drawn topmost at that point. A panel covering the button would take the
        // touch, and the button's action would not run.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, well inside the long-press timeout,
        // so it counts as a click.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** An image that the camera put into the media store (a pending row, its bytes, then published), as the picker lists it. */
    public static Uri taken(android.content.Context context, String name, int w, int h, int color) throws Exception {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("_display_name", name);
        values.put("mime_type", "image/png");
        values.put("relative_path", "DCIM/Camera");
        // A pending row is hidden from other queries while its bytes are written. Clearing
        // is_pending below publishes it, so the picker can list it.
        values.put("is_pending", 1);
        Uri uri = context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (java.io.OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            // PNG is lossless and ignores the quality argument, so the decoded colour matches the
            // erased colour exactly.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        values.clear();
        values.put("is_pending", 0);
        context.getContentResolver().update(uri, values, null, null);
        return uri;
    }

    @Test
    public void thePdfTilesTwoPickedImagesSaveAPdfOfTheirPagesThatTheHomeListsAsRecent() throws Exception {
        ActivityController<MarkupHomeActivity> home = Robolectric.buildActivity(MarkupHomeActivity.class).setup();
        // Red is a portrait 300x400 image and blue a landscape 400x300 one, so both orientations
        // must fit on an A4 page.
        Uri red = taken(home.get(), "red.png", 300, 400, Color.RED);
        Uri blue = taken(home.get(), "blue.png", 400, 300, Color.BLUE);
        home.get().findViewById(R.id.home_pdf).performClick();
        idle(100);
        home.pause();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        // The grid fills asynchronously from the media store. This waits up to 50 rounds of 100 ms
        // for at least two children.
        for (int i = 0; i < 50 && grid.getChildCount() < 2; i++) {
            idle(100);
        }
        // blue picked first, then red
        for (Uri pick : java.util.Arrays.asList(blue, red)) {
            // Matching each child by URI instead of by position makes the picks independent of the
            // grid's sort order.
            for (int i = 0; i < grid.getChildCount(); i++) {
                MediaGrid item = (MediaGrid) grid.getChildAt(i);
                if (item.media.getUri().equals(pick)) {
                    item.checkView.performClick();
                }
            }
        }
        picker.applyButton.performClick();
        DocConvertPreviewActivity activity = Robolectric.buildActivity(DocConvertPreviewActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.doc_save));
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Saving completes asynchronously and imageUri stays null until it does, so this polls for
        // up to 100 rounds of 100 ms.
        for (int i = 0; i < 100 && save.imageUri == null; i++) {
            idle(100);
        }
        assertNotNull(save.imageUri);
        String path = save.imageUri.getPath();
        assertTrue(path.endsWith(".pdf"));
        // The expected [BLUE, RED] follows pick order, not media-store insertion order, since red
        // was inserted first.
        assertEquals(java.util.Arrays.asList(Color.BLUE, Color.RED), pages(path));
        // the saved path is told in the path hint, and the WhatsApp button keeps its job
        assertTrue(((TextView) save.findViewById(R.id.save_path_hint)).getText().toString().endsWith(path));
        // The save_whatsapp button's label must not have been overwritten with the path.
        // performClick returning true shows it still has a click listener.
        assertFalse(((TextView) save.findViewById(R.id.save_whatsapp)).getText().toString().contains(path));
        assertTrue(save.findViewById(R.id.save_whatsapp).performClick());
        // back on the home, the Recent list shows the PDF
        home.resume();
        idle(1000);
        List<String> recent = new ArrayList<>();
        for (RecentItem item : home.get().getRecentAdapter().items) {
            recent.add(item.getName());
        }
        // The Recent list must hold exactly one entry, named after the saved file.
        assertEquals(List.of(new File(path).getName()), recent);
    }

    /**
     * Taps an action button, then answers the activity it started for a result with RESULT_OK and
     * the given data. It returns the started intent so callers can inspect the request. Each call
     * takes the next recorded start, so successive calls see each button's own request.
     */
    static Intent picked(DocConvertPreviewActivity activity, int action, Intent result) throws Exception {
        tap(activity, action);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, result);
        idle(300);
        return started;
    }

    @Test
    public void eachButtonTappedAtItsCentreAddsReplacesEditsOrSortsThePagesThatTheSaveWrites() throws Exception {
        ArrayList<Uri> pages = new ArrayList<>();
        pages.add(png("d1.png", 300, 400, Color.RED));
        pages.add(png("d2.png", 300, 400, Color.BLUE));
        // Passing the pages in the "i_p_l" extra opens the preview directly, without going through
        // the picker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocConvertPreviewActivity.class)
                .putParcelableArrayListExtra("i_p_l", pages);
        DocConvertPreviewActivity activity = Robolectric.buildActivity(DocConvertPreviewActivity.class, intent).setup().get();
        ArrayList<Uri> added = new ArrayList<>();
        added.add(png("d3.png", 300, 400, Color.GREEN));
        // Pages after each step: start [red, blue]; add gives [red, blue, green]; replace acts on
        // the shown green and gives [red, blue, yellow]. Editing the first page gives [cyan, blue,
        // yellow]. Deleting position 1 gives [cyan, yellow], and dragging 0 onto 1 gives [yellow,
        // cyan], the order the saved PDF must have.
        picked(activity, R.id.doc_action_add, new Intent().putParcelableArrayListExtra("i_p_l", added));
        // the added page is shown, and replace swaps it
        picked(activity, R.id.doc_action_replace, new Intent().putExtra("i_p", png("d4.png", 300, 400, Color.YELLOW)));
        // the first page goes to the editor, which hands back the edited image
        activity.binding.docThumbList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editor = picked(activity, R.id.doc_action_edit, new Intent().putExtra("i_p", png("d5.png", 300, 400, Color.CYAN)));
        // The editor must receive the original first page, the red image's URI, with the "f_st"
        // flag set.
        assertEquals(pages.get(0), editor.getParcelableExtra("i_p"));
        assertTrue(editor.getBooleanExtra("f_st", false));
        // the sort panel deletes the blue page and drags the cyan one behind the yellow one
        tap(activity, R.id.doc_action_sort);
        idle(200);
        app.editor.panel.DocSortFragment sort = (app.editor.panel.DocSortFragment)
                activity.getSupportFragmentManager().findFragmentByTag("DocSort");
        sort.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.doc_sort_delete).performClick();
        idle(300);
        // Calling a DragCallback's onMove directly moves the holder at position 0 onto position 1
        // without a touch drag.
        sort.new DragCallback().onMove(sort.recyclerView, sort.recyclerView.findViewHolderForAdapterPosition(0),
                sort.recyclerView.findViewHolderForAdapterPosition(1));
        sort.getView().findViewById(R.id.doc_sort_done).performClick();
        idle(300);
        // Here save is chosen through onOptionsItemSelected with a fake menu item, instead of the
        // shadow's menu click used in the first test.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.doc_save));
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && save.imageUri == null; i++) {
            idle(100);
        }
        assertEquals(java.util.Arrays.asList(Color.YELLOW, Color.CYAN), pages(save.imageUri.getPath()));
    }
}
