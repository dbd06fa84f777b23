/*
 * Robolectric tests, with native graphics on a fixed 360x640dp xhdpi screen, that work the markup
 * editor's panels through taps, drags and fragment lookups. They judge results by sampling pixels
 * of the shown image or reading the saved file. A MarkupActivityTest instance supplies opening and
 * image-writing helpers and its temporary folder. Its static helpers supply idling, strokes and
 * pixel reads. Local helpers add a ten-step drag, a non-white scan with bounds, a red-channel row
 * sample with a change count, and a column thickness measure. Several tests record the image's top
 * before closing a panel, because the image is fitted again afterwards, and shift later samples by
 * how far it moved.
 */
package com.melmevan.markup.annotable.activity;

import static app.imageedit.CaptureServiceStartTest.tapAt;
import static com.melmevan.markup.annotable.activity.MarkupActivityTest.at;
import static com.melmevan.markup.annotable.activity.MarkupActivityTest.idle;
import static com.melmevan.markup.annotable.activity.MarkupActivityTest.pixels;
import static com.melmevan.markup.annotable.activity.MarkupActivityTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.melmevan.markup.annotable.R;

import app.capture.border.TextBorderSpec;
import app.core.ConfigUtil;
import app.editor.panel.PhotoOpacityFragment;
import app.editor.panel.PhotoStickerFragment;
import app.editor.panel.SegmentEditFragment;
import app.editor.panel.SkitchAdjustFragment;
import app.editor.panel.SkitchEditFragment;
import app.editor.panel.SpotlightEditFragment;
import app.editor.panel.StickerEditFragment;
import app.editor.panel.StickerListFragment;
import app.editor.panel.TextBorderFragment;
import app.editor.panel.TextEditFragment;
import app.editor.panel.PurchaseDialogFragment;
import app.util.AppConfigUtils;
import app.util.PreferenceStore;

/** The editor's panels as a user works them: sketch settings, text borders, stickers, spotlight, photo over the image, save options, mosaic kinds, share, crop ratio and shape, arrows, magnifier. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MarkupPanelsTest {

    /**
     * Gives access to MarkupActivityTest's instance helpers (open, image, write) and to its
     * temporary folder.
     */
    private final MarkupActivityTest editor = new MarkupActivityTest();

    /**
     * Reuses that instance's folder as this class's rule, so JUnit creates and removes it around
     * every test here.
     */
    @Rule
    public TemporaryFolder temp = editor.temp;

    /** A finger put down at (x0, y0), dragged to (x1, y1) and lifted. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // All events share one down time. The ten moves are 10 ms apart and step evenly to the
        // end, and the up comes at 120 ms. With equal start and end points this acts as a press at
        // one spot, which the tests use to set seek bars.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void theToolRowsLastTileLiesOnTheScreenAndATapThereOpensThePhotoPicker() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        tapAt(activity.findViewById(R.id.main_photo));
        idle();
        // The photo tile starts the picker for a result, so it appears in the for-result queue
        // rather than the plain one.
        android.content.Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(pro.capture.screenshot.component.matisse.ui.MatisseActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void aTallImageIsFittedAboveTheDrawPanelOnceItHasFadedInAndATextAddedThenHasItsBoxInTheImage() throws Exception {
        MarkupActivity activity = editor.open(editor.image(200, 300, Color.WHITE));
        tapAt(activity.findViewById(R.id.main_skitch));
        idle();
        android.graphics.RectF image = activity.binding.editView.imageRect;
        int[] view = new int[2], panel = new int[2];
        activity.binding.editView.getLocationInWindow(view);
        activity.findViewById(R.id.edit_tools_container).getLocationInWindow(panel);
        // The 200x300 image is taller than wide. Its fitted rect's bottom, in window coordinates,
        // must not pass the top of the tools container, allowing one pixel for rounding.
        assertTrue(image.height() > 0 && view[1] + image.bottom <= panel[1] + 1);
        tapAt(activity.findViewById(R.id.edit_cancel));
        idle();
        // Once cancel has closed the draw panel, adding text creates an item. Its four corners, as
        // x,y pairs at indices 0 to 7, must all lie within the image rect.
        activity.onToolSelected(R.id.text_input, "Hello");
        idle();
        float[] box = activity.textTool.textView.items.get(0).contentPoints;
        for (int i = 0; i < 8; i += 2) {
            assertTrue(image.contains(box[i], box[i + 1]));
        }
    }

    @Test
    public void theDrawPanelsUndoAndRedoTappedInItsBarTakeTheStrokeBackAndRestoreIt() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        activity.onSkitchSelected();
        idle();
        stroke(activity.sketchTool.drawView);
        idle();
        int[] drawn = pixels(activity);
        // More than 100 drawing pixels shows the stroke landed. Undo must bring the count to zero,
        // and redo must restore every pixel of the drawn frame.
        assertTrue(MarkupActivityTest.drawing(drawn) > 100);
        tapAt(activity.findViewById(R.id.edit_undo));
        idle();
        assertEquals(0, MarkupActivityTest.drawing(pixels(activity)));
        tapAt(activity.findViewById(R.id.edit_redo));
        idle();
        assertEquals(0, MarkupActivityTest.differing(drawn, pixels(activity)));
        tapAt(activity.findViewById(R.id.edit_cancel));
        idle();
        // Cancel removes the draw panel's fragment.
        assertNull(activity.findFragmentByTag(SkitchEditFragment.TAG));
    }

    @Test
    public void sketchSettingsAreKeptAndDrawnAndARectangleLandsWhereDragged() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        activity.onSkitchSelected();
        idle();
        SkitchEditFragment sketch = (SkitchEditFragment) activity.findFragmentByTag(SkitchEditFragment.TAG);
        sketch.binding.colorSelector.performClick();
        idle();
        SkitchAdjustFragment adjust = (SkitchAdjustFragment) activity.findFragmentByTag(SkitchAdjustFragment.TAG);
        // The colour list is the fourth child of the adjust panel's root. Clicking its first entry
        // picks the first colour of color_palettes.
        ColorPickLayout colours = (ColorPickLayout) ((ViewGroup) adjust.binding.getRoot()).getChildAt(3);
        colours.binding.colorList.getChildAt(0).performClick();
        int colour = activity.getResources().getIntArray(R.array.color_palettes)[0];
        float end = adjust.binding.secondSeekBar.getWidth() - 1;
        // A press on the last pixel of the second seek bar sets its maximum, which the test
        // expects to be a width of 20. A press at the middle of the first bar gives an alpha
        // within one of 127.
        drag(adjust.binding.secondSeekBar, end, 5, end, 5);
        float middle = adjust.binding.firstSeekBar.getWidth() / 2f;
        drag(adjust.binding.firstSeekBar, middle, 5, middle, 5);
        assertEquals(colour, ConfigUtil.getSelectionColor());
        int alpha = ConfigUtil.getSelectionAlpha();
        assertEquals(127, alpha, 1);
        assertEquals(20, ConfigUtil.getSelectionStroke());
        View view = activity.sketchTool.drawView;
        int w = view.getWidth(), h = view.getHeight();
        stroke(view);
        float top = activity.binding.editView.imageRect.top; // the image is fitted again once the panel closes
        sketch.binding.segmentEditConfirm.getRoot().findViewById(R.id.edit_done).performClick();
        idle();
        // Samples the stroke's centre, shifted by how far the image moved when the panel closed.
        int drawn = at(activity, w / 2f, h / 2f + 5 + activity.binding.editView.imageRect.top - top);
        // Expects the stroke colour blended over white at that alpha: red = r*a/255 + 255 - a. For
        // example, r = 0 and a = 127 give 128.
        assertEquals(Color.red(colour) * alpha / 255 + 255 - alpha, Color.red(drawn), 1);
        activity.onSkitchSelected();
        idle();
        sketch = (SkitchEditFragment) activity.findFragmentByTag(SkitchEditFragment.TAG);
        // After reopening, the panel's model must still hold the colour, alpha and width of 20 in
        // the fields compared here.
        assertEquals(colour, sketch.presenter.model.lineSpacing.get());
        assertEquals(alpha, sketch.presenter.model.margin.get());
        assertEquals(20, sketch.presenter.model.letterSpacing.get());
        sketch.getView().findViewById(R.id.skitch_square).performClick();
        drag(activity.sketchTool.drawView, w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
        idle();
        // A point just left of the dragged rectangle's edge has the stroke colour, while its
        // middle stays white, so only an outline is drawn.
        assertEquals(drawn, at(activity, w / 4f - 10, h / 3f));
        assertEquals(Color.WHITE, at(activity, w / 2f, h / 3f));
    }

    @Test
    public void anUnpaidPremiumTextBorderLeadsToThePurchaseAndAFreeOneIsApplied() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        activity.onToolSelected(R.id.text_input, "Hello");
        idle();
        TextEditFragment text = (TextEditFragment) activity.findFragmentByTag(TextEditFragment.TAG);
        text.binding.segmentEditText.tabLayout.getTabAt(1).select();
        idle();
        View borders = text.getChildFragmentManager().findFragmentByTag(TextBorderFragment.TAG).getView();
        View done = text.getView().findViewById(R.id.edit_done);
        // Picks a premium border, then confirms. With no purchase made, confirming opens an
        // upgrade dialog, and its upgrade button opens the purchase dialog.
        borders.findViewById(R.id.text_border_bubble).performClick();
        done.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_list_upgrade).performClick();
        idle();
        assertNotNull(activity.findFragmentByTag("PurchaseDialog"));
        assertFalse(AppConfigUtils.isNetworkReady());
        assertTrue(text.isAdded());
        // Until paid, no border is stored and the text panel stays open. A free border then
        // applies and closes the panel.
        assertEquals("", ConfigUtil.getTextBorder());
        borders.findViewById(R.id.text_border_rect).performClick();
        done.performClick();
        idle();
        assertFalse(text.isAdded());
        assertEquals(TextBorderSpec.BorderType.RECT.toKey(), ConfigUtil.getTextBorder());
    }

    /** How many pixels of the shown image are clearly not white, and their bounds (left, top, right, bottom). */
    private static int[] marked(MarkupActivity activity) {
        // found holds count, left, top, right and bottom. Left and top start at MAX_VALUE and
        // right and bottom at 0, and they stay that way when nothing is marked. A pixel counts
        // when its darkest channel is below 200. The scan runs one pixel in from each edge of the
        // image rect.
        int[] pixels = pixels(activity), found = {0, Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0};
        int w = activity.binding.editView.getWidth();
        android.graphics.RectF image = activity.binding.editView.imageRect;
        for (int y = (int) image.top + 1; y < image.bottom - 1; y++) {
            for (int x = (int) image.left + 1; x < image.right - 1; x++) {
                int pixel = pixels[y * w + x];
                if (Math.min(Color.red(pixel), Math.min(Color.green(pixel), Color.blue(pixel))) < 200) {
                    found[0]++;
                    found[1] = Math.min(found[1], x);
                    found[2] = Math.min(found[2], y);
                    found[3] = Math.max(found[3], x);
                    found[4] = Math.max(found[4], y);
                }
            }
        }
        return found;
    }

    @Test
    public void aStickerPickedFromItsPageLiesOverTheImage() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        // A plain white image has no marked pixels before a sticker is added.
        assertEquals(0, marked(activity)[0]);
        activity.onStickerSelected();
        idle();
        StickerEditFragment stickers = (StickerEditFragment) activity.findFragmentByTag(StickerEditFragment.TAG);
        StickerListFragment page = (StickerListFragment) stickers.getChildFragmentManager().getFragments().get(0);
        page.binding.recyclerView.getChildAt(0).performClick();
        idle();
        int[] live = marked(activity);
        // Takes the centre of the marked bounds as the sticker's middle.
        float x = (live[1] + live[3]) / 2f, y = (live[2] + live[4]) / 2f;
        int sticker = at(activity, x, y);
        // More than 1000 marked pixels, and a centre whose blue exceeds its red by over 100.
        assertTrue(live[0] > 1000 && Color.blue(sticker) - Color.red(sticker) > 100);
        float top = activity.binding.editView.imageRect.top; // the image is fitted again once the panel closes
        stickers.getView().findViewById(R.id.edit_done).performClick();
        idle();
        assertEquals(sticker, at(activity, x, y + activity.binding.editView.imageRect.top - top));
        assertNull(activity.findFragmentByTag(StickerEditFragment.TAG));
    }

    @Test
    public void aRectangleSpotlightDimsAroundItAtThePanelsLevel() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        activity.onSpotlightSelected();
        idle();
        View panel = activity.findFragmentByTag(SpotlightEditFragment.TAG).getView();
        panel.findViewById(R.id.spotlight_deep).performClick();
        idle();
        View level = ((ViewGroup) activity.findFragmentByTag(SegmentEditFragment.TAG).getView()).getChildAt(0);
        // A press at a quarter of the level slider's width sets the dim alpha, which must land
        // strictly between 0 and 100.
        drag(level, level.getWidth() / 4f, 5, level.getWidth() / 4f, 5);
        int dim = ConfigUtil.getSelectionDimAlpha();
        assertTrue(dim > 0 && dim < 100);
        panel.findViewById(R.id.spotlight_rect).performClick();
        View view = activity.spotlightTool.drawView;
        int w = view.getWidth(), h = view.getHeight();
        drag(view, w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
        panel.findViewById(R.id.edit_done).performClick();
        idle();
        // Inside the rectangle the image stays white. Outside, white dimmed by that alpha reads
        // 255 - dim in each channel, sampled to the left and above.
        assertEquals(Color.WHITE, at(activity, w / 2f, h / 2f));
        assertEquals(255 - dim, Color.red(at(activity, w / 8f, h / 2f)), 1);
        assertEquals(255 - dim, Color.green(at(activity, w / 2f, h / 8f)), 1);
    }

    @Test
    public void aPickedPhotoOverTheImageTakesTheFlipAndOpacity() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        // A 200x100 bitmap, red on the left half and blue on the right, because the clip restricts
        // the blue fill to x 100 to 200.
        android.graphics.Bitmap halves = android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.RED);
        android.graphics.Canvas canvas = new android.graphics.Canvas(halves);
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        activity.onPhotoSelected();
        android.content.Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("i_p", editor.write(halves)));
        // Waits up to 50 rounds for the photo panel to appear after the asynchronous load.
        for (int i = 0; i < 50 && activity.findFragmentByTag(PhotoStickerFragment.TAG) == null; i++) {
            idle();
            Thread.sleep(20);
        }
        PhotoStickerFragment photo = (PhotoStickerFragment) activity.findFragmentByTag(PhotoStickerFragment.TAG);
        View view = activity.binding.editView;
        // Samples at 3/8 and 5/8 of the width on the middle row. Before the flip these fall on the
        // red and blue halves.
        float left = view.getWidth() * 3 / 8f, right = view.getWidth() * 5 / 8f, y = view.getHeight() / 2f;
        assertEquals(Color.RED, at(activity, left, y));
        assertEquals(Color.BLUE, at(activity, right, y));
        photo.getView().findViewById(R.id.photo_sticker_flip_hor).performClick();
        photo.getView().findViewById(R.id.photo_sticker_opacity).performClick();
        idle();
        View opacity = ((ViewGroup) activity.findFragmentByTag(PhotoOpacityFragment.TAG).getView()).getChildAt(0);
        drag(opacity, opacity.getWidth() / 2f, 5, opacity.getWidth() / 2f, 5);
        // The photo model's letterSpacing field is read as the chosen opacity.
        int alpha = photo.presenter.model.letterSpacing.get();
        photo.getView().findViewById(R.id.edit_done).performClick();
        idle();
        assertTrue(alpha > 0 && alpha < 255);
        // After the flip the left shows blue and the right red, each blended over white. For
        // example, alpha 128 gives (127, 127, 255) on the left.
        assertEquals(Color.rgb(255 - alpha, 255 - alpha, 255), at(activity, left, y));
        assertEquals(Color.rgb(255, 255 - alpha, 255 - alpha), at(activity, right, y));
    }

    @Test
    public void theSaveOptionsChosenAreWhatTheFileHasAndNeverShowSkipsTheDialogNextTime() throws Exception {
        // In round one the dialog is set to PNG, quality 60 and never show. In round two
        // saveDialog must be null, and the file must still be saved with those settings.
        for (int round = 0; round < 2; round++) {
            MarkupActivity activity = editor.open(editor.image(200, 100, Color.BLUE), true);
            assertTrue(shadowOf(activity).clickMenuItem(R.id.edit_save));
            idle();
            if (round == 0) {
                app.widget2.PromptDialog dialog = activity.saveDialog;
                dialog.binding.formatSpinner.setSelection(dialog.formatAdapter.getPosition("PNG"));
                dialog.binding.qualitySpinner.setSelection(dialog.qualityAdapter.getPosition("60"));
                dialog.binding.notShowCheckbox.setChecked(true);
                dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            } else {
                assertNull(activity.saveDialog);
            }
            // Saving is asynchronous, so the test waits up to 100 rounds for the editor to finish.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                idle();
                Thread.sleep(20);
            }
            android.net.Uri saved = shadowOf(activity).getResultIntent().getParcelableExtra("i_p");
            byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(saved.getPath()).toPath());
            // A PNG file starts with a byte that is followed by the ASCII letters PNG, so bytes 1
            // to 3 identify the format.
            assertEquals("PNG", new String(bytes, 1, 3, "US-ASCII"));
            assertEquals(Color.BLUE, MarkupActivityTest.readBack(saved).getPixel(100, 50));
            assertEquals(60, ConfigUtil.getImageQuality());
        }
    }

    /** Row steps of the view across the middle of the editor, from a quarter to three quarters of its width. */
    private static int[] row(MarkupActivity activity, int[] pixels) {
        // Samples the red channel of w/2 pixels on the middle row, starting at x = w/4. For w =
        // 720 that is 360 values, from x = 180 to 539.
        int w = activity.binding.editView.getWidth(), y = activity.binding.editView.getHeight() / 2;
        int[] row = new int[w / 2];
        for (int x = 0; x < row.length; x++) {
            row[x] = Color.red(pixels[y * w + w / 4 + x]);
        }
        return row;
    }

    /**
     * Counts the positions where a value differs from the one before it. A constant row gives 0.
     */
    private static int changes(int[] row) {
        int count = 0;
        for (int x = 1; x < row.length; x++) {
            count += row[x] != row[x - 1] ? 1 : 0;
        }
        return count;
    }

    /** Opens narrow stripes and drags a mosaic rectangle of the kind picked in the panel over the middle. */
    private MarkupActivity mosaicRectangle(int kind) throws Exception {
        android.graphics.Bitmap stripes = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // x/4 % 2 makes stripes 4 pixels wide: x 0 to 3 black, 4 to 7 white, and so on.
                stripes.setPixel(x, y, x / 4 % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        MarkupActivity activity = editor.open(editor.write(stripes));
        activity.onMosaicSelected();
        idle();
        View panel = activity.findFragmentByTag(app.editor.panel.MosaicEditFragment.TAG).getView();
        // Selects the rectangle mode, then opens the kind picker. The kind is clicked next, and
        // about a second of real time passes before the drag.
        panel.findViewById(R.id.mosaic_rect).performClick();
        panel.findViewById(R.id.mosaic_shape).performClick();
        idle();
        activity.findViewById(kind).performClick();
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        View view = activity.sketchTool.drawView;
        // The drag covers the middle half of the draw view, which contains the sampled row's span.
        drag(view, view.getWidth() / 4f, view.getHeight() / 4f, view.getWidth() * 3 / 4f, view.getHeight() * 3 / 4f);
        idle();
        return activity;
    }

    @Test
    public void anUnpaidLargeSaveSizeLeadsToThePurchaseAndStaysOnlyOncePaid() throws Exception {
        MarkupActivity activity = editor.open(editor.image(200, 100, Color.BLUE), true);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.edit_save));
        idle();
        app.widget2.PromptDialog dialog = activity.saveDialog;
        // Each round selects 1440P, which disables never show and opens the purchase dialog. The
        // test sets the paid flag, then dismisses the dialog.
        int large = dialog.sizeAdapter.getPosition("1440P");
        for (boolean paid : new boolean[]{false, true}) {
            dialog.binding.sizeSpinner.setSelection(large, false);
            idle();
            assertFalse(dialog.binding.notShowCheckbox.isEnabled());
            // Paid only by the test itself, before the purchase dialog closes.
            PreferenceStore.putBooleanPref("is_p_u", paid);
            ((PurchaseDialogFragment) activity.findFragmentByTag("PurchaseDialog")).dismiss();
            idle();
            // Unpaid, the size falls back to position 0. Paid, the large size stays selected.
            assertEquals(paid ? large : 0, dialog.binding.sizeSpinner.getSelectedItemPosition());
        }
        // Once paid, the large size is no longer locked in the adapter.
        assertFalse(dialog.sizeAdapter.isLocked(large));
    }

    @Test
    public void pixelAndBlurMosaicRectanglesChangeStripesDifferentlyAndTheEraserTakesAStrokeBack() throws Exception {
        MarkupActivity activity = mosaicRectangle(R.id.mosaic_shape_blur);
        int[] blur = row(activity, pixels(activity));
        activity = mosaicRectangle(R.id.mosaic_shape_pixel);
        View view = activity.sketchTool.drawView;
        int[] blocks = row(activity, pixels(activity));
        // Blur averages the black and white stripes to a grey with red strictly between 110 and
        // 145 across the row. Pixel blocks keep pure 0 and 255 values.
        assertTrue(java.util.Arrays.stream(blur).allMatch(red -> red > 110 && red < 145));
        assertTrue(java.util.Arrays.stream(blocks).anyMatch(red -> red == 0) && java.util.Arrays.stream(blocks).anyMatch(red -> red == 255));
        activity.findFragmentByTag(app.editor.panel.MosaicEditFragment.TAG).getView().findViewById(R.id.mosaic_eraser).performClick();
        idle();
        stroke(view);
        idle();
        int[] erased = row(activity, pixels(activity));
        // The eraser restores the stripes under the stroke, so the row changes value more than
        // twice as often as over the blocks.
        assertTrue(changes(erased) > 2 * changes(blocks));
    }

    @Test
    public void sharingAfterASaveFromTheEditorSendsTheSavedImageToAChooser() throws Exception {
        MarkupActivity activity = editor.open(editor.image(200, 100, Color.BLUE));
        // The save helper leads to SaveActivity, which is built below from the next started
        // intent.
        MarkupActivityTest.save(activity);
        pro.capture.screenshot.activity.SaveActivity screen = org.robolectric.Robolectric.buildActivity(
                pro.capture.screenshot.activity.SaveActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Waits up to 100 rounds for the save screen to set imageUri.
        for (int i = 0; i < 100 && screen.imageUri == null; i++) {
            idle();
            Thread.sleep(20);
        }
        screen.findViewById(R.id.save_share).performClick();
        android.content.Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        android.net.Uri stream = send.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        // The image is shared as a content URI, and decoding it gives the source width of 200.
        assertEquals(android.content.ContentResolver.SCHEME_CONTENT, stream.getScheme());
        try (java.io.InputStream in = screen.getContentResolver().openInputStream(stream)) {
            assertEquals(200, android.graphics.BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void aSixteenByNineCircleCropIsSavedAtThatRatioWithClearCorners() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.BLUE), true);
        activity.onCropSelected();
        idle();
        app.editor.panel.CropEditFragment crop = (app.editor.panel.CropEditFragment) activity.findFragmentByTag(app.editor.panel.CropEditFragment.TAG);
        // Picks the 16:9 ratio, then switches to the second tab for the shape.
        crop.getView().findViewById(R.id.crop_aspect_16_9).performClick();
        crop.binding.segmentCrop.cropTabs.getTabAt(1).select();
        idle();
        android.widget.Checkable circle = crop.getView().findViewById(R.id.crop_shape_circle);
        ((View) circle).performClick();
        idle();
        assertTrue(circle.isChecked());
        crop.getView().findViewById(R.id.edit_done).performClick();
        idle();
        MarkupActivityTest.save(activity);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
            Thread.sleep(20);
        }
        android.graphics.Bitmap back = MarkupActivityTest.readBack(shadowOf(activity).getResultIntent().getParcelableExtra("i_p"));
        int w = back.getWidth(), h = back.getHeight();
        // The saved width over height must be within 0.02 of 16/9.
        assertEquals(16 / 9f, w / (float) h, 0.02f);
        // The circle shape leaves the corners transparent. The centre is blue, and so is a point
        // near the left edge at mid-height.
        assertEquals(Color.TRANSPARENT, back.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, back.getPixel(w - 3, h - 3));
        assertEquals(Color.BLUE, back.getPixel(w / 2, h / 2));
        assertEquals(Color.BLUE, back.getPixel(3, h / 2));
    }

    /** The most pixels that are not white in one column from x0 to x1, within 40 rows of y. */
    private static int thickness(MarkupActivity activity, int[] pixels, float x0, float x1, float y) {
        // For each column from x0 to x1, counts the non-white pixels in the 81 rows from y - 40 to
        // y + 40, and returns the largest count.
        int w = activity.binding.editView.getWidth(), most = 0;
        for (int x = (int) x0; x <= (int) x1; x++) {
            int count = 0;
            for (int row = (int) y - 40; row <= (int) y + 40; row++) {
                count += pixels[row * w + x] != Color.WHITE ? 1 : 0;
            }
            most = Math.max(most, count);
        }
        return most;
    }

    @Test
    public void eachArrowKindDrawsAlongTheDragWithItsHeadsWhereTheKindPutsThem() throws Exception {
        MarkupActivity activity = editor.open(editor.image(300, 300, Color.WHITE));
        activity.onSkitchSelected();
        idle();
        View panel = activity.findFragmentByTag(SkitchEditFragment.TAG).getView();
        View view = activity.sketchTool.drawView;
        float w = view.getWidth(), h = view.getHeight();
        // Draws the three arrow kinds as left-to-right drags at 2/6, 3/6 and 4/6 of the height.
        int[] kinds = {R.id.skitch_arrow_rect, R.id.skitch_arrow_rect_both, R.id.skitch_arrow};
        for (int i = 0; i < 3; i++) {
            panel.findViewById(kinds[i]).performClick();
            drag(view, w / 4, h * (i + 2) / 6, w * 3 / 4, h * (i + 2) / 6);
        }
        panel.findViewById(R.id.edit_done).performClick();
        idle();
        int[] pixels = pixels(activity), start = new int[3], middle = new int[3];
        for (int i = 0; i < 3; i++) {
            float y = h * (i + 2) / 6;
            start[i] = thickness(activity, pixels, w / 4, w / 4 + 20, y);
            middle[i] = thickness(activity, pixels, w / 2, w / 2, y);
            // Each shaft is more than 3 pixels thick at the middle. The last 20 pixels, where the
            // head is, are at least twice that thick, and nothing lies past the end plus 4.
            assertTrue(middle[i] > 3 && thickness(activity, pixels, w * 3 / 4 - 20, w * 3 / 4, y) >= 2 * middle[i]);
            assertEquals(0, thickness(activity, pixels, w * 3 / 4 + 4, w * 3 / 4 + 20, y));
        }
        // The start matches the shaft for the first kind and is at least doubled for the second.
        // For the third it is thinner than the middle.
        assertEquals(middle[0], start[0], 2);
        assertTrue(start[1] >= 2 * middle[1]);
        assertTrue(start[2] < middle[2]);
    }

    @Test
    public void theMagnifierShowsThePartUnderItEnlarged() throws Exception {
        android.graphics.Bitmap square = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.WHITE);
        android.graphics.Canvas canvas = new android.graphics.Canvas(square);
        canvas.clipRect(140, 140, 160, 160);
        canvas.drawColor(Color.BLACK);
        MarkupActivity activity = editor.open(editor.write(square));
        activity.onSkitchSelected();
        idle();
        View panel = activity.findFragmentByTag(SkitchEditFragment.TAG).getView();
        View view = activity.sketchTool.drawView;
        android.graphics.RectF image = activity.binding.editView.imageRect;
        // edge is 10 source pixels in view pixels, which is half the black square's width. For an
        // image 600 view pixels wide, edge is 20.
        float x = image.centerX(), y = image.centerY(), edge = image.width() / 300 * 10;
        assertEquals(Color.BLACK, at(activity, x + edge - 2, y));
        assertEquals(Color.WHITE, at(activity, x + edge * 1.25f, y));
        panel.findViewById(R.id.skitch_magnify).performClick();
        // The drag runs from 100 view pixels up-left of the centre to 100 down-right of it.
        drag(view, x - 100, y - 100, x + 100, y + 100);
        panel.findViewById(R.id.edit_done).performClick();
        idle();
        y = image.centerY(); // the image is fitted again once the panel closes
        // Enlarged, black now reaches 1.25 edge from the centre and ends before 1.75 edge.
        assertEquals(Color.BLACK, at(activity, x + edge * 1.25f, y));
        assertEquals(Color.WHITE, at(activity, x + edge * 1.75f, y));
    }
}
