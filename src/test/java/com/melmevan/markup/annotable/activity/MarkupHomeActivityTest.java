/*
 * Robolectric tests that drive the home screen by clicking its tiles and its pro card, then check
 * what it starts or shows. The click helper clicks, drains the main looper and returns the next
 * started intent. assertPicker builds on click to check that a photo tile goes through the media
 * picker with PickerConfig's shared instance set to the right target. The purchase-dialog tests
 * open the dialog through openPurchaseDialog, which finds it by its fragment tag, and search the
 * latest dialog's view tree with findText. The grid test polls the looper until each picker cell
 * shows its own photo's colour.
 */
package com.melmevan.markup.annotable.activity;

import static app.imageedit.CaptureServiceStartTest.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmevan.markup.annotable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.PurchaseDialogFragment;
import app.util.AppConfigUtils;

import model.PickerConfig;
import pro.capture.screenshot.activity.DocConvertPreviewActivity;
import pro.capture.screenshot.activity.DocConvertPreviewActivityTest;
import pro.capture.screenshot.activity.RenreLixActivity;
import pro.capture.screenshot.activity.SplitEditActivity;
import pro.capture.screenshot.activity.StitchEditActivity;
import pro.capture.screenshot.component.matisse.ui.MatisseActivity;
import pro.capture.screenshot.component.matisse.widget.MediaGrid;
import pro.capture.screenshot.databinding.FragmentPurchaseDialogBindingImpl;

@RunWith(RobolectricTestRunner.class)
public class MarkupHomeActivityTest {

    /**
     * Idles the main looper after the click so posted work has run before the started-activity
     * queue is read. If nothing was started, it fails with the tile's resource entry name, so a
     * failure names the tile.
     */
    private static Intent click(MarkupHomeActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("tile " + home.getResources().getResourceEntryName(id), next);
        return next;
    }

    private static void assertPicker(MarkupHomeActivity home, int id, Class<? extends Activity> target) {
        assertEquals(MatisseActivity.class.getName(), click(home, id).getComponent().getClassName());
        // PickerConfig is one shared instance, so this reads the target that the click just before
        // it wrote. Checking the tiles one after another shows that each tile overwrites it.
        assertEquals(target, PickerConfig.getInstance().targetClass);
    }

    @Test
    public void eachTileStartsItsScreen() throws Exception {
        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        // Drains startup work and clears the started queue, so nothing launched during creation is
        // taken for the first tile's intent.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities();

        assertPicker(home, R.id.home_markup, MarkupActivity.class);
        assertPicker(home, R.id.home_pdf, DocConvertPreviewActivity.class);
        assertPicker(home, R.id.home_split, SplitEditActivity.class);
        assertPicker(home, R.id.home_collage, StitchEditActivity.class);
        // Checked right after the collage tile, the last picker tile clicked, so the minimum of 2
        // is what that tile left in the shared config.
        assertEquals(2, PickerConfig.getInstance().minSelectable);

        Intent camera = click(home, R.id.home_camera);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The capture request must carry the activity's own cameraUri field as its output extra,
        // and that URI must use the app's provider authority.
        assertEquals(home.cameraUri, camera.getParcelableExtra("output"));
        assertEquals("com.melmevan.markup.annotable.provider", home.cameraUri.getAuthority());

        assertEquals(RenreLixActivity.class.getName(), click(home, R.id.home_web).getComponent().getClassName());
        assertEquals(MapsActivity.class.getName(), click(home, R.id.home_map).getComponent().getClassName());
        // The empty tile skips the picker and opens the editor directly, marked by the boolean
        // extra.
        Intent empty = click(home, R.id.home_empty);
        assertEquals(MarkupActivity.class.getName(), empty.getComponent().getClassName());
        assertEquals(true, empty.getBooleanExtra("markup_empty_canvas", false));
    }

    @Test
    public void eachCellOfThePhotoTilesPickerShowsItsOwnStoredPhoto() throws Exception {
        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        // Maps each written photo's URI to the solid colour it was filled with. The map's size
        // gives distinct names photo0, photo1 and photo2.
        java.util.Map<android.net.Uri, Integer> stored = new java.util.HashMap<>();
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            stored.put(DocConvertPreviewActivityTest.taken(home, "photo" + stored.size() + ".png", 300, 200, color), color);
        }
        // Launches the picker with the intent the markup tile produced, so the picker runs with
        // the config that tile set.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, click(home, R.id.home_markup)).setup().get();
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        java.util.Map<android.net.Uri, Integer> shown = new java.util.HashMap<>();
        // Thumbnails load off the main thread, so the test retries up to 100 rounds. Each round
        // advances the looper clock by 100 ms and sleeps 10 ms of real time. It stops early once
        // every stored URI is shown with its colour.
        for (int i = 0; i < 100 && !shown.equals(stored); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
            shown.clear();
            for (int j = 0; j < grid.getChildCount(); j++) {
                MediaGrid cell = (MediaGrid) grid.getChildAt(j);
                // Draws each cell's thumbnail view into an offscreen bitmap and samples its centre
                // pixel. For a solid 300x200 photo, that pixel is the fill colour.
                Bitmap seen = Bitmap.createBitmap(cell.thumbnail.getWidth(), cell.thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
                cell.thumbnail.draw(new android.graphics.Canvas(seen));
                shown.put(cell.media.getUri(), seen.getPixel(seen.getWidth() / 2, seen.getHeight() / 2));
            }
        }
        // The maps are equal only when every stored photo has a cell, and each cell's centre shows
        // that photo's own colour.
        assertEquals(stored, shown);
    }

    @Test
    public void proCardOpensThePurchaseDialogAndBuyingStaysUnpaid() {
        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        PurchaseDialogFragment dialog = openPurchaseDialog(home);
        assertNotNull(dialog);
        // Tapping buy with no store available brings up the unsupported-services message,
        // formatted with the app name, in the newest dialog.
        tapAt(((FragmentPurchaseDialogBindingImpl) dialog.binding.getValue()).purchaseLayout);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                home.getString(R.string.common_google_play_services_unsupported_text, home.getString(R.string.app_name))));
        // After that failure the purchase dialog stays open, the network flag stays false, and the
        // pro card stays visible (0 is View.VISIBLE).
        assertEquals(true, dialog.isAdded());
        assertEquals(false, AppConfigUtils.isNetworkReady());
        assertEquals(0, home.findViewById(R.id.home_pro_card).getVisibility());
    }

    @Test
    public void withoutPlayServicesThePurchaseDialogShowsNoStorePriceAndRestoreStopsAtTheServicesDialog() {
        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        PurchaseDialogFragment dialog = openPurchaseDialog(home);
        FragmentPurchaseDialogBindingImpl views = (FragmentPurchaseDialogBindingImpl) dialog.binding.getValue();
        // With no store price loaded, the price label shows a dash in place of the amount,
        // followed by the one-time suffix.
        assertEquals("— / " + home.getString(R.string.one_time), views.purchaseLeft.getText().toString());
        // The included view bound as mboundView20 is hidden in this state.
        assertEquals(View.GONE, views.mboundView20.getRoot().getVisibility());

        tapAt(views.restoreLayout);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertNotNull(findText(shown.getWindow().getDecorView(),
                home.getString(R.string.common_google_play_services_unsupported_text, home.getString(R.string.app_name))));
        // The restore attempt must not leave the presenter in its loading state once the services
        // dialog has appeared.
        assertEquals(false, dialog.presenter.isLoading());
        assertEquals(false, AppConfigUtils.isNetworkReady());
    }

    @Test
    public void thePurchaseDialogShowsItsTitleAndItsCloseControlClosesIt() {
        MarkupHomeActivity home = Robolectric.buildActivity(MarkupHomeActivity.class).setup().get();
        PurchaseDialogFragment dialog = openPurchaseDialog(home);
        FragmentPurchaseDialogBindingImpl views = (FragmentPurchaseDialogBindingImpl) dialog.binding.getValue();
        assertTrue(views.titleText.isShown());
        assertEquals(home.getString(R.string.premium), views.titleText.getText().toString());
        assertTrue(views.premiumButton.getText().length() > 0);
        java.util.ArrayList<View> close = new java.util.ArrayList<>();
        // Finds the toolbar's close control by a content description equal to the cancel string.
        // get(0) throws if nothing matches.
        views.toolbar.findViewsWithText(close, home.getString(R.string.kn_cancel), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(close.get(0).isShown());
        close.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the dismissal complete, so the fragment is no longer added.
        assertEquals(false, dialog.isAdded());
    }

    /** Taps the home's pro card, which opens the purchase dialog. */
    private static PurchaseDialogFragment openPurchaseDialog(MarkupHomeActivity home) {
        home.findViewById(R.id.home_pro_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no fragment has the "PurchaseDialog" tag. Callers either assert on it
        // or dereference it at once.
        return (PurchaseDialogFragment) home.getSupportFragmentManager().findFragmentByTag("PurchaseDialog");
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * string exactly, or null. The instanceof test sits in the loop condition, so a view that is
     * not a ViewGroup ends the loop at once.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void resumingAgainBindsThePromoBannerOnce() {
        ActivityController<MarkupHomeActivity> controller = Robolectric.buildActivity(MarkupHomeActivity.class).setup();
        // Records the observer count after the first resume. A full pause-to-resume cycle must
        // leave the count the same, so resuming again adds no further lifecycle observer.
        int observers = ((LifecycleRegistry) controller.get().getLifecycle()).getObserverCount();
        controller.pause().stop().restart().start().resume();
        assertEquals(observers, ((LifecycleRegistry) controller.get().getLifecycle()).getObserverCount());
    }
}
