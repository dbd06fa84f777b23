package pro.capture.screenshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.capture.screenshot.activity.StitchEditActivityTest.idle;
import static pro.capture.screenshot.activity.StitchEditActivityTest.png;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.melmevan.markup.annotable.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DocConvertPreviewActivityTest.HostPdfDocument.class)
public class DocConvertPreviewActivityTest {

    /**
     * The test host's PdfDocument has no native writer (its document reads as closed): this one
     * gives each page a canvas and writes a bare PDF with one page object per finished page.
     */
    @Implements(PdfDocument.class)
    public static class HostPdfDocument {
        final List<PdfDocument.PageInfo> pages = new ArrayList<>();
        final List<Bitmap> drawn = new ArrayList<>();

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            drawn.add(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
            Canvas canvas = new Canvas(drawn.get(drawn.size() - 1));
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
            pages.add(page.getInfo());
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            for (int i = 0; i < pages.size(); i++) {
                PdfDocument.PageInfo page = pages.get(i);
                pdf.append("<< /Type /Page /MediaBox [0 0 ").append(page.getPageWidth()).append(' ').append(page.getPageHeight()).append("] >>\n");
                // the colour drawn at the page's middle, for tests to read back
                pdf.append("% middle ").append(Integer.toHexString(drawn.get(i).getPixel(page.getPageWidth() / 2, page.getPageHeight() / 2))).append('\n');
            }
            out.write(pdf.append("%%EOF\n").toString().getBytes(StandardCharsets.US_ASCII));
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    public void twoImagesSaveAPdfOfTwoPagesShownOnTheSaveScreen() throws Exception {
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(png("page1.png", 300, 400, Color.RED));
        picked.add(png("page2.png", 400, 300, Color.BLUE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocConvertPreviewActivity.class)
                .putParcelableArrayListExtra("i_p_l", picked);
        DocConvertPreviewActivity activity = Robolectric.buildActivity(DocConvertPreviewActivity.class, intent).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.doc_save));
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && save.imageUri == null; i++) {
            idle(100);
        }
        assertNotNull(save.imageUri);
        String path = save.imageUri.getPath();
        assertTrue(path.endsWith(".pdf"));
        String pdf = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
        assertEquals(2, pdf.split("/Type\\s*/Page\\b").length - 1);
        // the saved path is told in the path hint, and the WhatsApp button keeps its job
        assertTrue(((TextView) save.findViewById(R.id.save_path_hint)).getText().toString().endsWith(path));
        assertFalse(((TextView) save.findViewById(R.id.save_whatsapp)).getText().toString().contains(path));
        assertTrue(save.findViewById(R.id.save_whatsapp).performClick());
    }

    static Intent picked(DocConvertPreviewActivity activity, int action, Intent result) throws Exception {
        idle(1000);
        assertTrue(activity.findViewById(action).performClick());
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, result);
        idle(300);
        return started;
    }

    @Test
    public void addReplaceEditDeleteAndSortThenSaveKeepsTheNewOrder() throws Exception {
        ArrayList<Uri> pages = new ArrayList<>();
        pages.add(png("d1.png", 300, 400, Color.RED));
        pages.add(png("d2.png", 300, 400, Color.BLUE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocConvertPreviewActivity.class)
                .putParcelableArrayListExtra("i_p_l", pages);
        DocConvertPreviewActivity activity = Robolectric.buildActivity(DocConvertPreviewActivity.class, intent).setup().get();
        ArrayList<Uri> added = new ArrayList<>();
        added.add(png("d3.png", 300, 400, Color.GREEN));
        picked(activity, R.id.doc_action_add, new Intent().putParcelableArrayListExtra("i_p_l", added));
        // the added page is shown, and replace swaps it
        picked(activity, R.id.doc_action_replace, new Intent().putExtra("i_p", png("d4.png", 300, 400, Color.YELLOW)));
        // the first page goes to the editor, which hands back the edited image
        activity.binding.docThumbList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent editor = picked(activity, R.id.doc_action_edit, new Intent().putExtra("i_p", png("d5.png", 300, 400, Color.CYAN)));
        assertEquals(pages.get(0), editor.getParcelableExtra("i_p"));
        assertTrue(editor.getBooleanExtra("f_st", false));
        // the sort panel deletes the blue page and drags the cyan one behind the yellow one
        idle(1000);
        assertTrue(activity.findViewById(R.id.doc_action_sort).performClick());
        idle(500);
        app.editor.panel.DocSortFragment sort = (app.editor.panel.DocSortFragment)
                activity.getSupportFragmentManager().findFragmentByTag("DocSort");
        sort.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.doc_sort_delete).performClick();
        idle(300);
        sort.new DragCallback().onMove(sort.recyclerView, sort.recyclerView.findViewHolderForAdapterPosition(0),
                sort.recyclerView.findViewHolderForAdapterPosition(1));
        sort.getView().findViewById(R.id.doc_sort_done).performClick();
        idle(300);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.doc_save));
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && save.imageUri == null; i++) {
            idle(100);
        }
        String pdf = new String(Files.readAllBytes(Paths.get(save.imageUri.getPath())), StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher middle = java.util.regex.Pattern.compile("% middle (\\w+)").matcher(pdf);
        List<Integer> colours = new ArrayList<>();
        while (middle.find()) {
            colours.add((int) Long.parseLong(middle.group(1), 16));
        }
        assertEquals(java.util.Arrays.asList(Color.YELLOW, Color.CYAN), colours);
    }
}
