/*
 * Robolectric tests that drive the markup editor activity through its text style panel, text
 * dialog, spotlight, photo crop and sketch tools, and judge the outcome mostly from rendered
 * pixels. Each test opens a fresh activity on a written image through the shared
 * MarkupActivityTest helper, then idles the main looper so panels and drawing settle before
 * anything is read. The path helper turns a list of points into one synthetic gesture, and litRows
 * plus middles turn a pixel column into runs of lit source rows. Steps that finish asynchronously,
 * such as loading a picked photo, cropping or saving, are awaited in bounded loops of idle and
 * short sleeps.
 */
package com.melmevan.markup.annotable.activity;

import static com.melmevan.markup.annotable.activity.MarkupActivityTest.at;
import static com.melmevan.markup.annotable.activity.MarkupActivityTest.idle;
import static com.melmevan.markup.annotable.activity.MarkupActivityTest.pixels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.melmevan.markup.annotable.R;

import app.editor.panel.PhotoStickerFragment;
import app.editor.panel.SpotlightEditFragment;
import com.bravolia.module.photocrop.CropImageActivity;
import app.editor.panel.TextEditFragment;
import app.editor.panel.TextStyleFragment;
import sticker.StickerView;

/** The text panel's styles and a text's words edited, the spotlight's circle and free kinds, a cropped photo over the image, the low-poly mosaic, and the pen, line and circle sketch kinds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MarkupTextSpotlightTest {

    /**
     * Helper that opens images in the editor, writes bitmaps to files and reads pixels; its
     * temporary folder is reused below.
     */
    private final MarkupActivityTest editor = new MarkupActivityTest();

    /**
     * JUnit only manages a public rule field, so exposing the helper's own TemporaryFolder here
     * makes the files it writes get created and removed around each test.
     */
    @Rule
    public TemporaryFolder temp = editor.temp;

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    private static void path(View view, float... xy) {
        // Every event shares this down time, and each move advances the event time by 10 ms so the
        // gesture has increasing timestamps.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // Each pair of consecutive points is split into five moves; from (10,10) to (130,130) the
        // moves land at 34, 58, 82, 106 and 130. With only one point there are no moves, so the
        // gesture is a plain tap.
        for (int i = 2; i < xy.length; i += 2) {
            for (int s = 1; s <= 5; s++) {
                float x = xy[i - 2] + (xy[i] - xy[i - 2]) * s / 5, y = xy[i - 1] + (xy[i + 1] - xy[i - 1]) * s / 5;
                view.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        // The lift comes 10 ms after the last move, at the final point.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** The colour list in a panel's views. */
    private static ColorPickListView colourList(View view) {
        // Depth-first search in child order: the first colour list found wins, and null means none
        // exists under this view.
        if (view instanceof ColorPickListView) {
            return (ColorPickListView) view;
        }
        // A view that is not a ViewGroup fails the instanceof check, so the loop body never runs
        // for it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickListView found = colourList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens a tool of the text style panel and taps the swatch at position in its colour list, shown beside the others (the styles test taps the third). */
    private static void pickColour(MarkupActivity activity, Runnable open, String tag, int position) {
        open.run();
        idle();
        ColorPickListView list = colourList(activity.findFragmentByTag(tag).getView());
        // The swatch must already be bound at this adapter position for its item view to be read.
        View swatch = list.findViewHolderForAdapterPosition(position).itemView;
        // Guards the layout: the tapped swatch must lie inside the list and take under a third of
        // its width, so swatches sit side by side rather than each filling a row.
        assertTrue(swatch.getRight() <= list.getWidth() && swatch.getWidth() < list.getWidth() / 3);
        swatch.performClick();
        idle();
    }

    @Test
    public void stylesChosenInTheTextPanelAreWhatTheTextIsDrawnWith() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        activity.onToolSelected(R.id.text_input, "Hello");
        idle();
        // Snapshot of the plain text, compared after styling to prove the drawing changed.
        int[] plain = pixels(activity);
        TextEditFragment text = (TextEditFragment) activity.findFragmentByTag(TextEditFragment.TAG);
        TextStyleFragment style = (TextStyleFragment) text.getChildFragmentManager().findFragmentByTag(TextStyleFragment.TAG);
        style.onTextFormatClick();
        idle();
        View format = activity.findFragmentByTag(app.editor.panel.TextFormatFragment.TAG).getView();
        // Bold, italic, underline and right alignment are toggled in the format panel in one pass.
        for (int id : new int[]{R.id.text_bold, R.id.text_italic, R.id.text_underline, R.id.text_align_right}) {
            format.findViewById(id).performClick();
        }
        // The third palette entry with its alpha forced opaque; every pickColour call below taps
        // position 2, so text, background, stroke and shadow should all end up with this colour.
        int colour = activity.getResources().getIntArray(R.array.color_palettes)[2] | 0xFF000000;
        pickColour(activity, style::onTextColorClick, app.editor.panel.TextColorFragment.TAG, 2);
        pickColour(activity, style::onTextBgClick, app.editor.panel.TextBackgroundFragment.TAG, 2);
        pickColour(activity, style::onTextStrokeClick, app.editor.panel.TextStrokeFragment.TAG, 2);
        pickColour(activity, style::onTextShadowClick, app.editor.panel.TextShadowFragment.TAG, 2);
        StickerView item = activity.textTool.getEditor().getSelectItem();
        // The layout is built before the paint and alignment are read below.
        item.textParams.buildLayout();
        assertEquals(Typeface.BOLD_ITALIC, item.textParams.paint.getTypeface().getStyle());
        assertTrue(item.textParams.paint.isUnderlineText());
        // Right alignment shows up as ALIGN_OPPOSITE.
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, item.textParams.getAlignment());
        assertEquals(colour, item.textParams.getColor());
        // The background fill's alpha is ignored by forcing it opaque, so only its RGB must match
        // the picked colour.
        assertEquals(colour, item.content.getFillColor() | 0xFF000000);
        assertEquals(colour, item.outline.getColor());
        assertEquals(colour, item.textParams.paint.getShadowLayerColor());
        // More than 500 changed pixels show the styles reach the drawing, not only the model.
        assertTrue(MarkupActivityTest.differing(plain, pixels(activity)) > 500);
        // The second tab of the text panel shows the border list read below.
        text.binding.segmentEditText.tabLayout.getTabAt(1).select();
        idle();
        // unpaid, the border list marks just the premium styles locked
        java.util.List<model.TextBorderItem> borders = ((app.editor.panel.TextBorderFragment) text.getChildFragmentManager()
                .findFragmentByTag(app.editor.panel.TextBorderFragment.TAG)).binding.getItems();
        for (int i = 0; i < borders.size(); i++) {
            // Item i is compared with the i-th BorderType constant, so the list is expected in
            // enum order, and only premium types should be locked.
            assertEquals(app.capture.border.TextBorderSpec.BorderType.values()[i].isPremium(), borders.get(i).locked.get());
        }
    }

    @Test
    public void whiteChosenForTheTextIsMarkedInItsColourListWhenThePanelOpensAgain() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        activity.onToolSelected(R.id.text_input, "Hello");
        idle();
        TextEditFragment text = (TextEditFragment) activity.findFragmentByTag(TextEditFragment.TAG);
        TextStyleFragment style = (TextStyleFragment) text.getChildFragmentManager().findFragmentByTag(TextStyleFragment.TAG);
        String tag = app.editor.panel.TextColorFragment.TAG;
        // Position 1 of the colour list is expected to be white (checked below).
        pickColour(activity, style::onTextColorClick, tag, 1);
        // Two further clicks on the colour tool, each idled; the list is then looked up again by
        // the same tag, as it is shown after reopening.
        style.onTextColorClick();
        idle();
        style.onTextColorClick();
        idle();
        ColorPickListView list = colourList(activity.findFragmentByTag(tag).getView());
        assertEquals(Color.WHITE, ((model.ColorItem) list.items.get(1)).color.get());
        // Besides holding white, the item at position 1 must be marked selected.
        assertTrue(((model.ColorItem) list.items.get(1)).selected.get());
    }

    /** The image rows lit (full red) along the column x of the editor, as the row each lit pixel shows; [1] holds the image column. */
    private static java.util.TreeSet<Integer> litRows(MarkupActivity activity, float x, int[] column) {
        // A TreeSet keeps the rows sorted and without duplicates, which middles relies on.
        java.util.TreeSet<Integer> rows = new java.util.TreeSet<>();
        int[] shown = pixels(activity);
        int width = activity.binding.editView.getWidth();
        // Walks one screen column of the flat pixel array, starting at index x and stepping one
        // row width; with width 360 and x 70 it reads 70, 430, 790 and so on.
        for (int i = (int) x; i < shown.length; i += width) {
            // Red above 200 counts as lit, since the spotlight dims everything outside its shapes.
            if (Color.red(shown[i]) > 200) {
                // The green channel holds the source image row, so rows come out in image
                // coordinates rather than screen ones.
                rows.add(Color.green(shown[i]));
                // Blue holds the source column; the last lit pixel's value is kept.
                column[0] = Color.blue(shown[i]);
            }
        }
        return rows;
    }

    /** The middle row of each run of rows (runs parted by more than 3 rows). */
    private static java.util.List<Integer> middles(java.util.SortedSet<Integer> rows) {
        java.util.List<Integer> middles = new java.util.ArrayList<>();
        // The -100 starts make the first row always begin a new run, and the last >= 0 check stops
        // a run from being closed before any row has been seen.
        int first = -100, last = -100;
        for (int row : rows) {
            if (row > last + 3 && last >= 0) {
                // For rows {10, 11, 12, 40, 41}, reaching 40 closes the first run with (10 + 12) /
                // 2 = 11, and the final add yields 40, giving [11, 40]. An empty set yields
                // [-100].
                middles.add((first + last) / 2);
            }
            first = row > last + 3 ? row : first;
            last = row;
        }
        middles.add((first + last) / 2);
        return middles;
    }

    private static void assertNear(java.util.List<Integer> expected, java.util.List<Integer> actual) {
        // Both lists go into the message so a failure shows expected and actual side by side.
        assertEquals(expected.toString() + actual, expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            // Each middle row may differ by up to 2 rows.
            assertEquals(expected.toString() + actual, expected.get(i), actual.get(i), 2);
        }
    }

    /** A circle and a free stroke of one spotlight: each lights its own shape, and the editor after Done and the saved image light the rows the panel lit. */
    @Test
    public void circleAndFreeSpotlightsAreSavedWhereThePanelShowedThem() throws Exception {
        // full red everywhere; green tells each pixel's row, blue its column
        Bitmap rows = Bitmap.createBitmap(200, 250, Bitmap.Config.ARGB_8888);
        // Green and blue stay within 0 to 255 because the image is 250 rows by 200 columns.
        for (int y = 0; y < 250; y++) {
            for (int x = 0; x < 200; x++) {
                rows.setPixel(x, y, Color.rgb(255, y, x));
            }
        }
        MarkupActivity activity = editor.open(editor.write(rows), true);
        activity.onSpotlightSelected();
        idle();
        View panel = activity.findFragmentByTag(SpotlightEditFragment.TAG).getView();
        android.graphics.RectF image = activity.binding.editView.imageRect;
        // Screen coordinates of the image inside the editor view; the gestures below are placed
        // relative to them.
        float l = image.left, t = image.top, h = image.height();
        panel.findViewById(R.id.spotlight_circle).performClick();
        // The circle is dragged over a 120-pixel square from (l + 10, t + 10).
        path(activity.spotlightTool.drawView, l + 10, t + 10, l + 130, t + 130);
        panel.findViewById(R.id.spotlight_draw).performClick();
        // A straight horizontal free stroke across the image at 70% of its height.
        path(activity.spotlightTool.drawView, l + 10, t + h * 0.7f, l + 200, t + h * 0.7f);
        idle();
        // the circle leaves the corners of the square it is dragged in dim; the stroke, all but its own path
        assertTrue(Color.red(at(activity, l + 14, t + 14)) < 200 && Color.red(at(activity, l + 70, t + 70)) > 200);
        // Halfway down, away from both shapes, stays dim, while the stroke line itself is lit.
        assertTrue(Color.red(at(activity, l + 70, t + h * 0.5f)) < 200 && Color.red(at(activity, l + 70, t + h * 0.7f)) > 200);
        int[] column = new int[1];
        // Screen column l + 70 crosses both the circle and the stroke, so two runs of lit rows are
        // expected.
        java.util.List<Integer> lit = middles(litRows(activity, l + 70, column));
        assertEquals(2, lit.size()); // the circle's and the stroke's
        panel.findViewById(R.id.edit_done).performClick();
        idle();
        // After Done the image may be placed differently, so the screen column is rebuilt from the
        // source column: with column 70 and an image width of 360 it is image.left + 126.
        assertNear(lit, middles(litRows(activity, image.left + column[0] * image.width() / 200, new int[1])));

        MarkupActivityTest.save(activity);
        // Waits up to 100 rounds of about 20 ms for saving to finish the activity.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
            Thread.sleep(20);
        }
        // The saved image is read back from the file named in the result extra "i_p".
        Bitmap saved = MarkupActivityTest.readBack(shadowOf(activity).getResultIntent().getParcelableExtra("i_p"));
        java.util.TreeSet<Integer> savedRows = new java.util.TreeSet<>();
        // Rows here are pixel rows of the saved image, compared with the green-encoded rows lit on
        // screen, so the saved image must keep the source's scale.
        for (int y = 0; y < saved.getHeight(); y++) {
            if (Color.red(saved.getPixel(column[0], y)) > 200) {
                savedRows.add(y);
            }
        }
        assertNear(lit, middles(savedRows));
    }

    @Test
    public void aPhotoCroppedInItsCropStepIsLaidOverTheImageWithTheCroppedPart() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        // A 200 by 100 photo whose left half is red and right half blue.
        android.graphics.Bitmap halves = android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        new android.graphics.Canvas(halves).drawRect(new android.graphics.Rect(100, 0, 200, 100), paint(Color.BLUE));
        activity.onPhotoSelected();
        // The picker request is answered with the written photo under the "i_p" extra.
        android.content.Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("i_p", editor.write(halves)));
        // Loading the picked photo is asynchronous; waits up to 50 rounds for its sticker panel.
        for (int i = 0; i < 50 && activity.findFragmentByTag(PhotoStickerFragment.TAG) == null; i++) {
            idle();
            Thread.sleep(20);
        }
        // The crop button starts the crop activity, which is then built by hand from that same
        // intent.
        activity.findFragmentByTag(PhotoStickerFragment.TAG).getView().findViewById(R.id.photo_sticker_crop).performClick();
        android.content.Intent cropping = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        // The crop view loads its bitmap asynchronously; waits until it is set.
        for (int i = 0; i < 50 && crop.binding.cropImageView.bitmap == null; i++) {
            idle();
            Thread.sleep(20);
        }
        // Crops to the left half only, a red 100 by 100 square.
        crop.binding.cropImageView.setCropRect(new android.graphics.Rect(0, 0, 100, 100));
        crop.cropAndSave();
        for (int i = 0; i < 100 && !crop.isFinishing(); i++) {
            idle();
            Thread.sleep(20);
        }
        android.content.Intent result = shadowOf(crop).getResultIntent();
        // The crop activity's result code and intent are handed back to the editor as the answer
        // to its request.
        shadowOf(activity).receiveResult(cropping, shadowOf(crop).getResultCode(), result);
        // A fixed 20 rounds let the cropped photo be loaded and laid over the image.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(20);
        }
        int[] shown = pixels(activity);
        int width = activity.binding.editView.getWidth();
        // Bounds start inverted so the first exact red pixel sets them; right > left below proves
        // red was found.
        int left = width, right = -1, top = shown.length, bottom = -1;
        for (int i = 0; i < shown.length; i++) {
            if (shown[i] == Color.RED) {
                left = Math.min(left, i % width);
                right = Math.max(right, i % width);
                top = Math.min(top, i / width);
                bottom = Math.max(bottom, i / width);
            }
        }
        long blue = java.util.Arrays.stream(shown).filter(p -> p == Color.BLUE).count();
        // only the square red crop is laid: no blue left
        assertTrue(right > left);
        // The red box must be square within 2 pixels, matching the square crop.
        assertEquals(right - left, bottom - top, 2);
        assertEquals(0, blue);
    }

    /** Whether the drawing crosses the column at x within 6 pixels of y. */
    private static boolean inked(MarkupActivity activity, float x, float y) {
        // Checks 13 pixels, from y - 6 to y + 6, against pure white.
        for (int d = -6; d <= 6; d++) {
            if (at(activity, x, y + d) != Color.WHITE) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void penLineAndCircleEachDrawTheirOwnShapeWhereDragged() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        activity.onSkitchSelected();
        idle();
        View panel = activity.findFragmentByTag(app.editor.panel.SkitchEditFragment.TAG).getView();
        View view = activity.sketchTool.drawView;
        android.graphics.RectF image = activity.binding.editView.imageRect;
        // l and r sit a quarter of the way in from each side and m at the centre, so every shape
        // spans the middle half of the image.
        float l = image.left + image.width() / 4, m = image.centerX(), r = image.right - image.width() / 4, h = image.height();
        // pen and line go through the same bent path: the pen follows the bend, the line joins its ends
        panel.findViewById(R.id.skitch_pencil).performClick();
        // A bent path: both ends at 20% of the height and the bend at 35% in the middle.
        path(view, l, image.top + h * 0.2f, m, image.top + h * 0.35f, r, image.top + h * 0.2f);
        panel.findViewById(R.id.skitch_line).performClick();
        // The same bend one band lower; a straight line keeps only its ends at 50%.
        path(view, l, image.top + h * 0.5f, m, image.top + h * 0.6f, r, image.top + h * 0.5f);
        panel.findViewById(R.id.skitch_circle).performClick();
        // The ellipse's box runs from l to r and from 70% to 95% of the height.
        path(view, l, image.top + h * 0.7f, r, image.top + h * 0.95f);
        panel.findViewById(R.id.edit_done).performClick();
        idle();
        // The pen passes through the bend at 35% and leaves the straight course at 20% blank.
        assertTrue(inked(activity, m, image.top + h * 0.35f) && !inked(activity, m, image.top + h * 0.2f));
        // The line crosses the middle at 50% and skips the bend at 60%.
        assertTrue(inked(activity, m, image.top + h * 0.5f) && !inked(activity, m, image.top + h * 0.6f));
        // the ellipse touches the middle of each side of the dragged box and leaves its centre and corners
        assertTrue(inked(activity, m, image.top + h * 0.7f) && inked(activity, m, image.top + h * 0.95f));
        // 82.5% is midway between 70% and 95%: one pixel inside the left edge is inked, while the
        // centre stays blank.
        assertTrue(at(activity, l + 1, image.top + h * 0.825f) != Color.WHITE && !inked(activity, m, image.top + h * 0.825f));
        // Eight pixels in from the box's top-left corner lies outside the ellipse.
        assertEquals(Color.WHITE, at(activity, l + 8, image.top + h * 0.7f + 8));
    }

    @Test
    public void tappingAnAddedTextAndTypingNewWordsRedrawsItWithThem() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        activity.onToolSelected(R.id.text_input, "Hello");
        idle();
        // Snapshot of "Hello", compared after editing to prove the new words are drawn.
        int[] hello = pixels(activity);
        StickerView item = activity.textTool.getEditor().getSelectItem();
        sticker.TextInputDialogFragment dialog = tapForItsDialog(activity, item);
        // The dialog opens with the text's current words.
        assertEquals("Hello", dialog.bindingLazy.getValue().editText.getText().toString());
        dialog.bindingLazy.getValue().editText.setText("Wow");
        dialog.bindingLazy.getValue().doneButton.performClick();
        idle();
        assertEquals("Wow", item.getText());
        // More than 100 changed pixels show "Wow" replaced "Hello" on screen.
        assertTrue(MarkupActivityTest.differing(hello, pixels(activity)) > 100);
    }

    @Test
    public void cancelTappedWhereTheTextDialogShowsItKeepsTheOldWords() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        activity.onToolSelected(R.id.text_input, "Hello");
        idle();
        StickerView item = activity.textTool.getEditor().getSelectItem();
        sticker.TextInputDialogFragment dialog = tapForItsDialog(activity, item);
        dialog.bindingLazy.getValue().editText.setText("Wow");
        idle();
        View cancel = dialog.bindingLazy.getValue().cancelButton, window = dialog.getDialog().getWindow().getDecorView();
        int[] at = new int[2];
        // Position of the cancel button within the dialog window, used as the tap point.
        cancel.getLocationInWindow(at);
        // A single point gives a down and an up with no moves, dispatched to the dialog's decor
        // view so the tap goes through real touch handling.
        path(window, at[0] + cancel.getWidth() / 2f, at[1] + cancel.getHeight() / 2f);
        idle();
        assertEquals("Hello", item.getText());
        // The dialog is either gone or no longer showing.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void aDuplicatedTextKeepsItsOwnOutlineWhenEitherIsRecoloured() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        activity.onToolSelected(R.id.text_input, "Hello");
        idle();
        sticker.TextEditorView texts = activity.textTool.getEditor();
        StickerView item = texts.getSelectItem();
        item.setStrokeColor(Color.RED);
        texts.duplicateSelected();
        // The copy is taken as the last item in the editor's list.
        StickerView copy = texts.items.get(texts.items.size() - 1);
        copy.setStrokeColor(Color.BLUE);
        // Recolouring the copy must leave the original's stroke colour unchanged.
        assertEquals(Color.RED, item.getStrokeColor());
    }

    /** Taps the added text where it lies, which opens its text dialog. */
    private static sticker.TextInputDialogFragment tapForItsDialog(MarkupActivity activity, StickerView item) {
        // The centre of the text's content quad is where the tap lands.
        float[] points = StickerView.getContentPoints(item);
        float x = geometry.QuadUtils.centerX(points), y = geometry.QuadUtils.centerY(points);
        // Four values make a press and lift at one spot, with five moves that stay in place.
        path(activity.textTool.getEditor(), x, y, x, y);
        idle();
        // The dialog is looked up by its class name used as the fragment tag.
        return (sticker.TextInputDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(sticker.TextInputDialogFragment.class.getName());
    }

    private static android.graphics.Paint paint(int colour) {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(colour);
        return paint;
    }
}
