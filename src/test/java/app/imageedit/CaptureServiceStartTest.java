/*
 * End-to-end Robolectric tests of the capture flow. The toggle shortcut goes through
 * ActionRouteActivity to PermissionRouteActivity, whose MediaProjection consent result decides
 * whether ScreenshotService is started. Most tests start the service with a granted consent and
 * put a coloured or scrolling activity in front. They then drive the bubble, preview, stitch bar
 * and notification buttons with synthetic taps and check the saved files by size and by centre
 * colour. Steps are separated by idling the main looper, and idleUntil polls for results that may
 * finish off the main thread. Tests read process-wide state such as ConsentHolder, ConfigUtil
 * settings and ShadowMediaScannerConnection's saved paths.
 */
package app.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSettings;

import app.core.AppMiscUtil;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.editor.panel.CapturePreviewDialog;
import app.floating.bubble.FloatingViewHandler;
import app.service.GlobalActionService;
import app.util.DisplayUtils;
import app.util.FileUtils;
import capture2.ConsentHolder;
import com.melmevan.markup.annotable.HostMediaProjection;
import com.melmevan.markup.annotable.R;
import com.melmevan.markup.annotable.activity.MarkupActivity;
import com.melmevan.markup.annotable.activity.MarkupHomeActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import model.PickerConfig;
import pro.capture.screenshot.component.matisse.ui.MatisseActivity;
import pro.capture.screenshot.activity.CaptureActivity;
import pro.capture.screenshot.activity.SaveActivity;
import pro.capture.screenshot.activity.StitchEditActivity;
import pro.capture.screenshot.service.ScreenshotService;

/** The launcher's "toggle service" shortcut, through the MediaProjection consent, to the running capture service. */
@RunWith(RobolectricTestRunner.class)
public class CaptureServiceStartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants up front the permissions and the overlay permission that the capture flow would
        // otherwise have to ask for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Sends the shortcut, answers the consent screen it opens with resultCode, returns the consent activity. */
    private Activity toggleServiceAndAnswerConsent(int resultCode, Intent consent) {
        // The action and component match the shortcut. buildActivity below runs
        // ActionRouteActivity with this intent whatever component it names.
        Intent shortcut = new Intent(app.getPackageName() + ".shortcuts.toggleService")
                .setComponent(new ComponentName(app, "com.melmevan.markup.annotable.activity.ActionHandleActivity"));
        Robolectric.buildActivity(ActionRouteActivity.class, shortcut).setup();
        // Runs everything the route posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent route = shadowOf(app).getNextStartedActivity();
        // The shortcut must go through PermissionRouteActivity rather than start the service
        // directly.
        assertEquals(PermissionRouteActivity.class.getName(), route.getComponent().getClassName());
        Activity permission = Robolectric.buildActivity(PermissionRouteActivity.class, route).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(permission).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        // Delivers the answer for request code 1 as the consent screen would, then idles so the
        // activity's reaction runs.
        shadowOf(permission).receiveResult(request.intent, resultCode, consent);
        shadowOf(Looper.getMainLooper()).idle();
        return permission;
    }

    @Test
    public void grantedConsentStartsTheServiceWhichPostsItsNotificationWithActions() {
        Intent consent = new Intent("consent");
        Activity permission = toggleServiceAndAnswerConsent(Activity.RESULT_OK, consent);
        // The permission activity finishes once it has the answer.
        assertTrue(permission.isFinishing());

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ScreenshotService.class.getName(), started.getComponent().getClassName());
        assertEquals("st_c_ser", started.getAction());
        // The service reads the consent from ConsentHolder, so the granted intent must be kept
        // there.
        assertEquals(consent, ConsentHolder.INSTANCE.getConsent());

        // create followed by startCommand with flags 0 and start id 1 runs the service on the
        // intent that was started, as the system would.
        ScreenshotService service = Robolectric.buildService(ScreenshotService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertNotNull(notification.contentIntent);
        // Either notification actions or a custom content view must be present for the
        // notification to offer its buttons.
        assertTrue(notification.actions != null && notification.actions.length > 0 || notification.contentView != null);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification must also reach NotificationManager, not only be recorded as the
        // foreground one.
        assertFalse(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void refusedConsentFinishesWithoutStartingTheService() {
        Activity permission = toggleServiceAndAnswerConsent(Activity.RESULT_CANCELED, null);
        assertTrue(permission.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
        // A refusal must leave no consent held.
        assertNull(ConsentHolder.INSTANCE.getConsent());
    }

    /** Answers the shortcut's consent screen with a granted consent and starts the service it asks for. */
    private ScreenshotService startServiceWithGrantedConsent() {
        toggleServiceAndAnswerConsent(Activity.RESULT_OK, HostMediaProjection.grantedConsent());
        // The consent is answered with a granted projection, then the service intent it caused is
        // run.
        return Robolectric.buildService(ScreenshotService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
    }

    private static void showColor(int color) {
        // A plain activity that fills the screen with one colour gives the shot known content.
        Activity shown = Robolectric.setupActivity(Activity.class);
        View content = new View(shown);
        content.setBackgroundColor(color);
        shown.setContentView(content);
        // Idling lets the view lay out and draw before anything is captured.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, long at) {
        // Coordinates are relative to the view, and the events are dispatched to it directly.
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** A finger's tap at the middle of a control where its window shows it, sent through the window's root: the
     * control is shown there, at least a fingertip (32dp) wide and tall. */
    public static void tapAt(View control) {
        // Events are sent through the root view so that hit testing reaches the control, as a
        // finger would, instead of a direct call on it.
        View window = control.getRootView();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Fails unless the control is shown and lies wholly inside its window.
        assertTrue(control.isShown() && at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= window.getWidth() && at[1] + control.getHeight() <= window.getHeight());
        int fingertip = DisplayUtils.dpToPx(32f);
        // The failure message gives the control's size in pixels.
        assertTrue(control.getWidth() + "x" + control.getHeight(), control.getWidth() >= fingertip && control.getHeight() >= fingertip);
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling for the pressed-state duration lets the click that the view posts after the up
        // event run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, each advancing the looper by 100 ms and sleeping 50 ms of real time,
        // so the wait is about 5 s before failing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Checks once more so that a condition still unmet after the last round fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** The saved image is the preview's shown crop: its size, and the colour shot. */
    private static void assertShownCrop(String path, android.graphics.Rect shown, int color) {
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Sizes are compared as "WxH" strings so that a failure shows both sizes.
        assertEquals(shown.width() + "x" + shown.height(), saved.getWidth() + "x" + saved.getHeight());
        assertColor(path, color);
    }

    private static void assertColor(String path, int color) {
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Only the centre pixel is compared, and each channel may differ from the expected colour
        // by up to 7.
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(color)) < 8
                && Math.abs(Color.green(pixel) - Color.green(color)) < 8 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 8);
    }

    private FloatingViewHandler previewAShotOf(int color) throws InterruptedException {
        return previewAShotOf(() -> showColor(color));
    }

    /** Starts the service over the window that shows puts up and double-taps its bubble, which shows the shot in the preview. */
    private FloatingViewHandler previewAShotOf(Runnable shows) throws InterruptedException {
        ScreenshotService service = startServiceWithGrantedConsent();
        shows.run();
        // bubbleView is cast to reach the handler's bubble manager and its preview helper.
        FloatingViewHandler handler = (FloatingViewHandler) service.bubbleView;
        long now = SystemClock.uptimeMillis();
        tap(handler.bubbleManager.entries.get(0).view, now);
        // A second tap 150 ms after the first makes the double tap that opens the preview.
        tap(handler.bubbleManager.entries.get(0).view, now + 150);
        // The preview is ready once its window has been added.
        idleUntil(() -> handler.markupHelper.windowAdded);
        return handler;
    }

    /** The crop the preview shows: the shot's full width, at most the bars trimmed off its height. */
    private static android.graphics.Rect shownCrop(FloatingViewHandler handler) {
        android.graphics.Rect shown = handler.markupHelper.binding.mImageClip.getCropRect();
        // The shown crop keeps the shot's full width and more than half of its height.
        assertEquals(handler.markupHelper.cropRect.width(), shown.width());
        assertTrue(shown.height() > handler.markupHelper.cropRect.height() / 2);
        return shown;
    }

    @Test
    public void bubbleTapAfterGrantedConsentSavesWhatTheForegroundWindowShows() throws Exception {
        ScreenshotService service = startServiceWithGrantedConsent();
        showColor(Color.rgb(20, 120, 220));
        // A single tap captures and saves the shot. The wait ends when the media scanner has
        // recorded a path.
        tap(((FloatingViewHandler) service.bubbleView).bubbleManager.entries.get(0).view, SystemClock.uptimeMillis());
        idleUntil(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // One tap must save exactly one file.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        assertColor(ShadowMediaScannerConnection.getSavedPaths().iterator().next(), Color.rgb(20, 120, 220));
    }

    @Test
    public void stitchFromTheBubblePreviewAddsAFrameOnEachAddAndDoneOpensTheCollageEditorWhoseSaveWritesTheJoin() throws Exception {
        FloatingViewHandler bubble = previewAShotOf(Color.rgb(200, 60, 30));
        android.graphics.Rect shown = shownCrop(bubble);
        // Stitch starts from the previewed shot, which becomes the first frame.
        bubble.markupHelper.findViewById(R.id.capture_stitch).performClick();
        idleUntil(() -> bubble.shotController.imageUris.size() == 1);

        View control = bubble.shotController.controlBinding.getRoot();
        for (int frames = 2; frames <= 3; frames++) { // manual scroll: the user scrolls, then taps add
            tapAt(control.findViewById(R.id.stitch_preview_add));
            int expected = frames;
            // The count is copied into a final local so that the lambda can read it.
            idleUntil(() -> bubble.shotController.imageUris.size() == expected);
        }
        tapAt(control.findViewById(R.id.stitch_preview_done));
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(StitchEditActivity.class.getName(), edit.getComponent().getClassName());
        ArrayList<Uri> images = edit.getParcelableArrayListExtra("i_p_l");
        assertEquals(3, images.size());
        // The first frame is saved with the crop the preview showed.
        assertShownCrop(images.get(0).getPath(), shown, Color.rgb(200, 60, 30));
        float height = 0; // of the frames one below the other, each one's height per width
        for (Uri image : images) {
            assertColor(image.getPath(), Color.rgb(200, 60, 30));
            Bitmap frame = BitmapFactory.decodeFile(image.getPath());
            // Summing height over width gives the join's height per unit of width when all frames
            // share one width. For example, three 1080x2000 frames give 5.56, so a join 1080 wide
            // should be about 6000 tall.
            height += (float) frame.getHeight() / frame.getWidth();
        }

        // the collage editor's save writes the joined image, which the save screen shows
        StitchEditActivity stitch = Robolectric.buildActivity(StitchEditActivity.class, edit).setup().get();
        // Five items means three images with a divider between each pair.
        idleUntil(() -> stitch.items.size() == 5); // image, divider, image ...
        // RoboMenuItem lets the save action be sent to the activity directly.
        stitch.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.edit_save));
        Intent saving = shadowOf(app).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), saving.getComponent().getClassName());
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, saving).setup().get();
        // The save screen sets imageUri once the joined image has been written.
        idleUntil(() -> save.imageUri != null);
        Bitmap joined = BitmapFactory.decodeFile(save.imageUri.getPath());
        // A tolerance of 3 px absorbs rounding at the joins.
        assertEquals(height * joined.getWidth(), joined.getHeight(), 3f);
        assertColor(save.imageUri.getPath(), Color.rgb(200, 60, 30));
    }

    /** A scrolling page: red for the screen's height, then blue for twice that. */
    private static void showScrollablePage() {
        Activity shown = Robolectric.setupActivity(Activity.class);
        // Heights are in display pixels, so red fills exactly the first screen and blue begins
        // just below it.
        int height = shown.getResources().getDisplayMetrics().heightPixels;
        LinearLayout page = new LinearLayout(shown);
        page.setOrientation(LinearLayout.VERTICAL);
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            View part = new View(shown);
            part.setBackgroundColor(color);
            // Red is one screen tall and blue is two, so the page can scroll by two screens.
            page.addView(part, LinearLayout.LayoutParams.MATCH_PARENT, color == Color.RED ? height : 2 * height);
        }
        ScrollView scroll = new ScrollView(shown);
        scroll.addView(page);
        shown.setContentView(scroll);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseScrollMode(FloatingViewHandler bubble, int mode) {
        tapAt(bubble.shotController.controlBinding.getRoot().findViewById(R.id.stitch_preview_mode));
        // The popup's row at position mode is tapped through its list view. Row 1 is semi-auto.
        tapAt(bubble.shotController.scrollModeMenu.getValue().getListView().getChildAt(mode)); // a row of the popup menu
    }

    /** The first row at or below from in the image's middle column that is blue. */
    private static int firstBlueRow(Bitmap image, int from) {
        // A blue channel of 200 or more counts as blue, and red's blue is 0. If no row qualifies,
        // the image's height is returned.
        while (from < image.getHeight() && Color.blue(image.getPixel(image.getWidth() / 2, from)) < 200) {
            from++;
        }
        return from;
    }

    /** Semi-auto stitch: the first-run guide closes by its word, the accessibility service is turned on through the
     * app's prompt, and each Add scrolls the page by the service's swipe before the frame is taken. */
    @Test
    public void semiAutoStitchScrollsThePageThroughTheAccessibilityServiceBeforeEachAddAndStitchesAgain() throws Exception {
        FloatingViewHandler bubble = previewAShotOf(CaptureServiceStartTest::showScrollablePage);
        bubble.markupHelper.findViewById(R.id.capture_stitch).performClick();
        idleUntil(() -> bubble.shotController.imageUris.size() == 1);
        View guide = bubble.shotController.newbieBinding.getRoot();
        // The first-run guide is shown when the first stitch starts.
        assertTrue(guide.isAttachedToWindow());
        TextView gotIt = guide.findViewById(R.id.close_stitch_newbie);
        assertEquals("Got it", gotIt.getText().toString());
        tap(gotIt, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the guide's close word detaches it.
        assertFalse(guide.isAttachedToWindow());

        // Clearing earlier starts leaves the mode choice's prompt as the next started activity.
        shadowOf(app).clearNextStartedActivities();
        chooseScrollMode(bubble, 1); // semi-auto asks for the accessibility service
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals("access_per_req", prompt.getAction());
        // The prompt's positive button is expected to open the system accessibility settings and
        // finish the route.
        Activity permission = Robolectric.buildActivity(PermissionRouteActivity.class, prompt).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(permission.isFinishing());
        // Writing the service's component into the secure setting is how the test turns it on.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, GlobalActionService.class).flattenToString()); // the user turns it on there
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GlobalActionService.isActive(app));
        // Now that the service is active, choosing semi-auto again takes effect, which ConfigUtil
        // confirms with 1.
        chooseScrollMode(bubble, 1);
        assertEquals(1, ConfigUtil.getStitchScrollMode());

        View control = bubble.shotController.controlBinding.getRoot();
        for (int frames = 2; frames <= 3; frames++) {
            Thread.sleep(1000); // files are named by the wall clock's second
            tapAt(control.findViewById(R.id.stitch_preview_add));
            int expected = frames;
            idleUntil(() -> bubble.shotController.imageUris.size() == expected);
        }
        tapAt(control.findViewById(R.id.stitch_preview_done));
        Intent edit = shadowOf(app).getNextStartedActivity();
        ArrayList<Uri> frames = edit.getParcelableArrayListExtra("i_p_l");
        Bitmap first = BitmapFactory.decodeFile(frames.get(0).getPath());
        StitchEditActivity stitch = Robolectric.buildActivity(StitchEditActivity.class, edit).setup().get();
        idleUntil(() -> stitch.items.size() == 5);
        stitch.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.edit_save));
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idleUntil(() -> save.imageUri != null);
        Bitmap joined = BitmapFactory.decodeFile(save.imageUri.getPath());
        assertEquals(first.getWidth(), joined.getWidth());
        assertTrue(joined.getHeight() > first.getHeight());
        // Each frame is this many rows tall in the join. Frame two starts at this row and frame
        // three at twice it.
        int height = first.getHeight(); // the rows below the first frame show what each swipe scrolled in
        int second = firstBlueRow(joined, 0) - height; // the first frame shows none of the page's blue
        int third = firstBlueRow(joined, 2 * height) - 2 * height;
        // Each swipe pulls the blue higher, so it starts sooner in the third frame than in the
        // second, and both stay inside their frame.
        assertTrue(second + " " + third, second >= 0 && second < height && third >= 0 && third < second);
        // Worked: a screen 1920 tall gives 1920/2*3/4 = 720, the scroll the test expects each
        // swipe to make, within 2 px.
        assertEquals(DisplayUtils.getScreenHeight() / 2 * 3 / 4, second - third, 2);

        // a second stitch in the same service opens its bar again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        tap(bubble.bubbleManager.entries.get(0).view, now);
        tap(bubble.bubbleManager.entries.get(0).view, now + 150);
        idleUntil(() -> bubble.markupHelper.windowAdded);
        bubble.markupHelper.findViewById(R.id.capture_stitch).performClick();
        idleUntil(() -> bubble.shotController.imageUris.size() == 1);
        // The same control bar view is attached again, so the controller reuses it for the second
        // stitch.
        assertTrue(control.isAttachedToWindow());
    }

    @Test
    public void continuousModeCapturesTwiceOnOneConsentAndAsksAgainOnceTheProjectionEnds() throws Exception {
        // Set before the service starts, as the mode row would set it.
        ConfigUtil.setContinuousCaptureMode(true); // the capture mode row's choice while no service runs
        ScreenshotService service = startServiceWithGrantedConsent();
        assertTrue(ScreenshotService.isContinuousSession());
        shadowOf(app).clearNextStartedActivities();
        showColor(Color.rgb(40, 160, 90));
        View bubble = ((FloatingViewHandler) service.bubbleView).bubbleManager.entries.get(0).view;
        for (int shots = 1; shots <= 2; shots++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // apart, so no double tap
            Thread.sleep(1000); // files are named by the wall clock's second
            tap(bubble, SystemClock.uptimeMillis());
            int expected = shots;
            idleUntil(() -> ShadowMediaScannerConnection.getSavedPaths().size() == expected);
        }
        // No activity was started, so neither capture asked for consent again.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Ending the projections ends the continuous session, so the next tap must ask for consent
        // again.
        HostMediaProjection.endProjections();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenshotService.isContinuousSession());
        tap(bubble, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRouteActivity.class.getName(), route.getComponent().getClassName());
        // This route's action differs from the shortcut's, and it comes from the bubble tap.
        assertEquals("m_a_r_c", route.getAction());
        Activity permission = Robolectric.buildActivity(PermissionRouteActivity.class, route).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(permission).getNextStartedActivityForResult();
        // The sleep keeps the third file's name from matching the second's under the wall-clock
        // naming.
        Thread.sleep(1000);
        shadowOf(permission).receiveResult(request.intent, Activity.RESULT_OK, HostMediaProjection.grantedConsent());
        // The answered consent leads straight to the third capture, and continuous mode resumes.
        idleUntil(() -> ShadowMediaScannerConnection.getSavedPaths().size() == 3);
        assertTrue(ScreenshotService.isContinuousSession());
    }

    /** The bubble's second gesture (a double tap: long press is off in FloatingBubble) previews the capture; edit opens it in the editor. */
    @Test
    public void bubbleDoubleTapPreviewsTheCaptureAndEditOpensTheEditorOnIt() throws Exception {
        FloatingViewHandler handler = previewAShotOf(Color.rgb(20, 120, 220));
        assertTrue(handler.markupHelper.isAttachedToWindow());
        // The bubble is hidden while the preview is shown.
        assertEquals(View.INVISIBLE, handler.floatBubble.getVisibility());
        android.graphics.Rect shown = shownCrop(handler);

        handler.markupHelper.findViewById(R.id.capture_edit).performClick();
        Intent[] editor = new Intent[1];
        idleUntil(() -> {
            // Drains the started activities until one carries the "i_p" extra, skipping any others
            // started on the way.
            for (Intent next; editor[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                editor[0] = next.hasExtra("i_p") ? next : null;
            }
            return editor[0] != null;
        });
        assertEquals(MarkupActivity.class.getName(), editor[0].getComponent().getClassName());
        assertShownCrop(editor[0].<Uri>getParcelableExtra("i_p").getPath(), shown, Color.rgb(20, 120, 220));
        // Opening the editor closes the preview's window and shows the bubble again.
        assertFalse(handler.markupHelper.windowAdded);
        assertEquals(View.VISIBLE, handler.floatBubble.getVisibility());
    }

    /** The preview the service opens for a notification or shortcut capture: close keeps the file, delete removes it. */
    @Test
    public void capturePreviewCloseKeepsTheFileAndDeleteRemovesIt() throws Exception {
        File shot = FileUtils.createCacheFile("png"); // in the save folder, where the service saves its shots
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A tiny PNG is enough, since only whether the file still exists is checked.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Close runs first because delete removes the file that both rounds share.
        for (int button : new int[] {R.id.button_close, R.id.button_delete}) {
            NavUtil.openCapture(app, Uri.fromFile(shot));
            CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment preview = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(AppMiscUtil.getClassName(CapturePreviewDialog.class));
            assertTrue(preview.getDialog().isShowing());
            preview.getDialog().findViewById(button).performClick();
            // Delete asks for confirmation, and the positive button confirms it.
            if (button == R.id.button_delete) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            // The file must survive close and be gone after delete.
            assertEquals(button == R.id.button_close, shot.exists());
        }
    }

    /** The notification's custom buttons as the shade shows them; a click sends the button's PendingIntent. */
    private View notificationButtons() {
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // Clearing earlier starts means the next started activity is the one the clicked button
        // sent.
        shadowOf(app).clearNextStartedActivities();
        // apply inflates the RemoteViews into real views, so their buttons can be clicked.
        return shown.contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void notificationButtonsCaptureAndOpenTheShotPickForTheEditorAndGoHome() throws Exception {
        ScreenshotService service = startServiceWithGrantedConsent();
        showColor(Color.rgb(20, 120, 220));
        View buttons = notificationButtons();
        buttons.findViewById(R.id.notify_home).performClick();
        assertEquals(MarkupHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        buttons.findViewById(R.id.notify_edit).performClick();
        // The edit button goes through ActionRouteActivity, which opens the image picker with
        // ImageEditActivity as its target.
        Robolectric.buildActivity(ActionRouteActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(MatisseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ImageEditActivity.class, PickerConfig.getInstance().targetClass);

        buttons.findViewById(R.id.notify_screenshot).performClick();
        Robolectric.buildActivity(ActionRouteActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The started service intent is delivered by hand with start id 2, because the service is
        // already running.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        Intent[] opened = new Intent[1]; // the saved shot opens in the capture preview
        // The assignment inside the lambda keeps the first activity found, and the short-circuit
        // stops reading after it.
        idleUntil(() -> opened[0] != null || (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CaptureActivity.class.getName(), opened[0].getComponent().getClassName());
        assertColor(ShadowMediaScannerConnection.getSavedPaths().iterator().next(), Color.rgb(20, 120, 220));
    }

    @Test
    public void notificationEndSessionReplacesTheContinuousSession() {
        ConfigUtil.setContinuousCaptureMode(true);
        ScreenshotService service = startServiceWithGrantedConsent();
        assertTrue(ScreenshotService.isContinuousSession());
        // In continuous mode, notify_edit is expected to start EndSessionActivity rather than the
        // picker.
        notificationButtons().findViewById(R.id.notify_edit).performClick();
        Robolectric.buildActivity(ScreenshotService.EndSessionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertFalse(ScreenshotService.isContinuousSession());
        // Ending the session leaves the service holding a capture session that replaces the
        // continuous one.
        assertNotNull(service.captureSession);
    }

    @Test
    public void toggleShortcutWithTheServiceRunningStopsIt() {
        startServiceWithGrantedConsent();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfigUtil.isCaptureStarted(app));
        // With the service running, the same shortcut stops it and clears the started flag.
        Robolectric.buildActivity(ActionRouteActivity.class, new Intent(app.getPackageName() + ".shortcuts.toggleService")).setup();
        assertEquals(ScreenshotService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(ConfigUtil.isCaptureStarted(app));
    }

    @Test
    public void saveFolderRouteForAWritableFolderOutsideTheStorageRootsFinishes() {
        // The app's own files folder is writable but lies outside the storage roots, and the route
        // must still finish.
        Intent route = new Intent(app, PermissionRouteActivity.class).setAction("m_a_r_s")
                .putExtra("m_c_s_p", app.getFilesDir().getAbsolutePath());
        Activity permission = Robolectric.buildActivity(PermissionRouteActivity.class, route).setup().get();
        assertTrue(permission.isFinishing());
    }
}
