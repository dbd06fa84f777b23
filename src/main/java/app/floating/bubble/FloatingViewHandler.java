/*
 * Drives a floating capture bubble and the stitch flow around it. FloatingWindowManager and FloatingBubble
 * report taps, double taps, drags and drops back here, and taps and scroll requests go on to the
 * BubbleListener owner. Capture mode events either show or hide the bubble or start and stop the
 * StitchOverlayController. Single shots open in ScreenPreviewView, and stitch shots are appended to
 * StitchOverlayController. Auto-scroll between stitch shots is one delayed message on a main-looper
 * Handler, the shared stitching flag decides whether stitch results are kept, and destroy must be
 * called to unregister the event observer and drop pending messages.
 */
package app.floating.bubble;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.Observer;

import app.core.AppMiscUtil;
import app.core.ConfigUtil;
import app.core.NavUtil;
import app.screenshot.preview.ScreenPreviewView;
import app.service.GlobalActionService;

import capture.CaptureMode;
import capture.PreviewOptions;

import com.melmevan.markup.annotable.R;

import app.util.Log;
import app.util.DisplayUtils;
import app.util.PreferenceStore;
import app.util.ToastUtils;

import lookup.ServiceLocator;

import app.bubble.FloatingBubble;

import app.floating.FloatingWindowManager;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import model.BubbleModel;

import pro.capture.screenshot.component.shot.StitchOverlayController;
import pro.capture.screenshot.widget.FloatingImageView;

public final class FloatingViewHandler implements BubbleController, FloatingBubble.BubbleListener, FloatingWindowManager.Listener,
        ScreenPreviewView.PreviewListener, StitchOverlayController.Callbacks, Handler.Callback {

    public static final Companion Companion = new Companion(null);

    private static final String TAG = "FloatingViewHandlerEx";

    /**
     * The only message this handler posts; startAutoScroll removes any pending copy first, so at
     * most one scroll request is ever queued.
     */
    private static final int MSG_STITCH_SCROLL_REQUEST = 1000;
    public final FloatingWindowManager bubbleManager;
    public final BubbleListener listener;
    public final Context context;
    /**
     * Bound to the main looper with this object as its Callback, so handleMessage runs on the UI
     * thread.
     */
    public final Handler handler;
    public final ScreenPreviewView markupHelper;
    public final StitchOverlayController shotController;
    /**
     * Kept in a field so destroy can remove exactly the observer instance that the constructor
     * registered.
     */
    public final Observer<Integer> globalActionCallback = action -> onGlobalAction(this, action);
    /**
     * True from onStartScroll until onClose or onStopScroll; onModeResult discards
     * stitch results while it is false.
     */
    public boolean stitching;
    /**
     * Mirrors the arguments of the last addBubble call; cleared together with floatBubble in
     * removeBubble and destroy.
     */
    public BubbleModel bubbleModel;
    public FloatingBubble floatBubble;

    public FloatingViewHandler(Context context, BubbleListener listener) {
        this.context = context;
        this.bubbleManager = new FloatingWindowManager(context, this);
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.bubbleManager.setMode(1);
        this.bubbleManager.setTrashDrawable(R.drawable.ic_trash_action);
        this.bubbleManager.setTrashFixedDrawable(R.drawable.ic_trash_fixed);
        this.markupHelper = new ScreenPreviewView(context, this);
        this.shotController = new StitchOverlayController(context, this);
        // Subscribes under the key "g_acc_evn_k"; destroy unregisters with the same key and the
        // same observer.
        ServiceLocator.lookup("g_acc_evn_k", Integer.class)
                .observeForever(globalActionCallback);
        Log.logDebug(TAG, "init");
    }

    // Calls requestCapture with the default delay of 20 when bit 0 of mask is set.
    public static void requestCaptureWithDefaults(FloatingViewHandler self, int delay, int mask, Object marker) {
        self.requestCapture((mask & 1) != 0 ? 20 : delay);
    }

    public static final void onGlobalAction(FloatingViewHandler self, int action) {
        Log.logDebug(TAG, "receive global action event: " + action);
        // Only action 2 triggers a capture, with a 200 ms delay; every other value is just logged.
        if (action == 2) {
            self.requestCapture(200);
        }
    }

    public final void requestCapture(int delay) {
        // The request goes to the owner only while StitchOverlayController accepts more images; otherwise a
        // toast shows the limit from AppMiscUtil.getMaxSelectionCount().
        if (shotController.canAddMore()) {
            listener.onScrollRequest(delay);
        } else {
            Log.logDebug(TAG, "stitch reach limit");
            ToastUtils.showShortToast(context.getString(R.string.error_over_count, Integer.valueOf(AppMiscUtil.getMaxSelectionCount())));
        }
    }

    @Override
    public void onPreviewFinished() {
        // Restores the bubble that onModeResult hid while a single shot was shown in the preview.
        setBubbleVisible(true);
    }

    @Override
    public boolean onBubbleSingleTap(FloatingBubble floatBubble) {
        listener.onBubbleTap();
        return true;
    }

    @Override
    public boolean onBubbleDoubleTap(FloatingBubble floatBubble) {
        listener.onBubbleLongClick();
        return true;
    }

    @Override
    public void onPositionChanged(final View view, final boolean isDragging, final int x, final int y) {
        // Saves only when the drag ends, as "x,y" under a key suffixed with the current
        // orientation, clamping negatives to 0: x=-12, y=640 stores "0,640" for addBubble to read
        // back.
        if (!isDragging) {
            int orientation = DisplayUtils.getOrientation();
            String key = "cs_l_b_ps_" + orientation;
            PreferenceStore.putStringPref(key, Math.max(0, x) + "," + Math.max(0, y));
        }
    }

    @Override
    public boolean isBubbleAttached() {
        // Needs both a stored bubble and window attachment.
        return floatBubble != null && floatBubble.isAttachedToWindow();
    }

    @Override
    public void addBubble(int width, int height, int cornerRadius, boolean square, boolean outlined) {
        Log.logDebug(TAG, "addBubble");
        // Any earlier bubble is removed first, so only one is managed at a time.
        if (floatBubble != null) {
            Log.infoDefault("bubble added, remove");
            bubbleManager.remove(floatBubble);
        }

        // Without a saved value, the position defaults to the left edge at half the screen height;
        // for example, height 2400 gives "0,1200".
        String pos2 = PreferenceStore.getStringPref("cs_l_b_ps_" + Configuration.ORIENTATION_LANDSCAPE,
                "0," + DisplayUtils.getScreenHeight() / 2);
        // Splits on the comma and parses both parts; the first becomes x and the second y.
        List<Integer> positionL = StringsKt.split(pos2, new String[]{","}, false, 0)
                .stream().map(Integer::parseInt).collect(Collectors.toList());

        pos2 = PreferenceStore.getStringPref("cs_l_b_ps_" + Configuration.ORIENTATION_PORTRAIT,
                "0," + DisplayUtils.getScreenHeight() / 2);
        List<Integer> positionP = StringsKt.split(pos2, new String[]{","}, false, 0)
                .stream().map(Integer::parseInt).collect(Collectors.toList());

        // Passes the portrait point first and the landscape point second; an outlined bubble gets
        // false for the flag after square, and it is also made non-trashable below.
        FloatingBubble.BubbleOptions config = new FloatingBubble.BubbleOptions(
                new Point(positionP.get(0), positionP.get(1)),
                new Point(positionL.get(0), positionL.get(1)),
                new FloatingImageView(context, width, height, cornerRadius),
                square, !outlined, true);

        bubbleModel = new BubbleModel(width, height, cornerRadius, square, outlined);
        FloatingBubble floatBubble = new FloatingBubble(context, config, bubbleManager, this);
        floatBubble.setBubbleTrashable(!outlined);
        floatBubble.attachBubble();
        this.floatBubble = floatBubble;
    }

    @Override
    public BubbleModel getBubbleModel() {
        return bubbleModel;
    }

    @Override
    public void removeBubble() {
        Log.logDebug(TAG, "removeBubble");
        // Resets the whole manager rather than removing one bubble, then forgets the bubble and
        // its model.
        bubbleManager.reset();
        floatBubble = null;
        bubbleModel = null;
    }

    @Override
    public void onModeChanged(CaptureMode mode) {
        // onModeChanged and onModeStarted mirror each other: for stitch they start or stop
        // StitchOverlayController, and for other modes they show or hide the bubble.
        if (mode.isStitch()) {
            shotController.showViews();
        } else {
            setBubbleVisible(true);
        }
    }

    @Override
    public void onModeStarted(CaptureMode mode) {
        if (mode.isStitch()) {
            shotController.hideViews();
        } else {
            setBubbleVisible(false);
        }

    }

    @Override
    public void onModeResult(CaptureMode mode, Bitmap resultBitmap, Uri resultUri) {
        if (mode.isSingleShot()) {
            // A null bitmap leaves the bubble unchanged; otherwise the preview opens at the
            // bubble's position and the bubble hides until onPreviewFinished.
            if (resultBitmap != null) {
                markupHelper.showBitmap(resultBitmap, getBubbleLocation());
                setBubbleVisible(false);
            }

        } else if (mode.isStitch()) {
            if (resultUri != null) {
                // Results that arrive while no stitch is running are dropped.
                if (!stitching) {
                    Log.logDebug(TAG, "stitch not start, ignore");
                    return;
                }
                // Appends the image and restarts stitching; in stitch scroll mode 2, it also
                // schedules another scroll request 1000 ms later.
                shotController.addImage(resultUri);
                shotController.showViews();
                if (ConfigUtil.getStitchScrollMode() == 2) {
                    startAutoScroll(1000L);
                }
            }
        } else {
            // Any mode other than single shot or stitch just shows the bubble again.
            setBubbleVisible(true);
        }
    }

    @Override
    public PreviewOptions getBubbleLocation() {
        return new PreviewOptions(bubbleManager.isStatusBarHidden(), bubbleManager.isNavigationBarHidden());
    }

    @Override
    public void onBubbleDropped(View view) {
        // Clears the manager, then tells the owner through onBubbleRemoved.
        bubbleManager.reset();
        listener.onBubbleRemoved();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // When GlobalActionService's launcher reports it active, starts it with the configured
        // stitch direction; otherwise opens the accessibility settings screen. Other message codes
        // return false, so Handler's own handling applies.
        if (msg.what == MSG_STITCH_SCROLL_REQUEST) {
            GlobalActionService.ServiceLauncher launcher = GlobalActionService.ServiceLauncher;
            if (launcher.isActive(context)) {
                launcher.startOrientation(context, ConfigUtil.getStitchDirection());
            } else {
                NavUtil.openAccessibilitySettings(context);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClose() {
        // Both stitch endings clear the flag and cancel any pending scroll request, but only
        // closing shows the bubble again.
        stitching = false;
        stopAutoScroll("stitch close");
        setBubbleVisible(true);
    }

    @Override
    public void onStopScroll() {
        stitching = false;
        stopAutoScroll("stitch stop");
    }

    @Override
    public void onStartScroll(int delay) {
        // A nonzero delay starts auto-scroll at once unless a request is already queued; a zero
        // delay goes through requestCaptureWithDefaults with mask 1, which becomes
        // requestCapture(20).
        stitching = true;
        if (delay != 0) {
            if (handler.hasMessages(MSG_STITCH_SCROLL_REQUEST)) {
                Log.logDebug(TAG, "full auto scroll request in progressing");
            } else {
                startAutoScroll(0L);
            }
        } else {
            requestCaptureWithDefaults(this, 0, 1, null);
        }
    }

    public final void startAutoScroll(long delayMs) {
        Log.logDebug(TAG, "startAutoScroll");
        // Removing before sending means repeated calls restart the countdown instead of stacking
        // requests.
        handler.removeMessages(MSG_STITCH_SCROLL_REQUEST);
        handler.sendEmptyMessageDelayed(MSG_STITCH_SCROLL_REQUEST, delayMs);
    }

    public final void stopAutoScroll(String testName) {
        Log.logDebug(TAG, "stopAutoScroll cause by: %s", testName);
        handler.removeMessages(MSG_STITCH_SCROLL_REQUEST);
    }

    @Override
    public void onStitchRequest(Uri uri) {
        // Starts a fresh stitch from one image: clears earlier shots, adds this one, starts
        // stitching and hides the bubble.
        shotController.clearImages();
        shotController.addImage(uri);
        shotController.showViews();
        setBubbleVisible(false);
    }

    @Override
    public void destroy() {
        Log.logDebug(TAG, "destroy");
        // The observer is unregistered and all queued messages are dropped before the helpers are
        // released, so no scroll request fires afterwards.
        ServiceLocator.lookup("g_acc_evn_k", Integer.class)
                .removeObserver(globalActionCallback);
        handler.removeCallbacksAndMessages(null);
        bubbleManager.reset();
        markupHelper.destroy();
        shotController.hide();
        floatBubble = null;
        bubbleModel = null;
    }

    public final void setBubbleVisible(boolean visible) {
        // Does nothing when there is no bubble; INVISIBLE hides the view without removing it.
        if (floatBubble != null) {
            floatBubble.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
