/*
 * Takes single screenshots on demand from a long-lived screen-capture projection that mirrors the
 * screen into a virtual display. An accepted request becomes the one pending request. After a
 * delay the session attaches a fresh ImageReader surface to the display and takes the first frame
 * on the main thread. It decodes that frame on a worker thread and delivers the result back on the
 * main thread. Every posted step first checks by identity that its request is still pending, so
 * steps that outlive a failure, a timeout or a teardown are dropped. The projection callback
 * resizes the display and restarts a capture in progress when the captured content changes size.
 */
package capture2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import capture.CaptureRequest;
import capture.CaptureResult;

import util.CaptureUtils;

import app.screenshot.ScreenshotAnimator;
import app.screenshot.ShareHelper;

import java.util.Objects;
import kotlin.ranges.RangesKt;

public final class ContinuousProjectionSession implements CaptureSession {
    public static final SessionFactory factory = new SessionFactory();
    private final CaptureListener listener;
    private final Context context;
    private final Runnable onStopped;
    /**
     * All state changes and listener calls run on this handler. The worker step reads only its own
     * arguments, never these fields.
     */
    private final Handler mainHandler;
    /**
     * Decoding runs here. destroy quits this thread, so a destroyed session cannot decode again.
     */
    private final HandlerThread workerThread;
    private final Handler workerHandler;
    private final WindowManager windowManager;

    private final MediaProjection.Callback projectionCallback;
    /**
     * A single shared instance, so removeCallbacks can cancel exactly the pending timeout.
     */
    private final Runnable frameTimeoutTask;

    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    /**
     * The single in-flight request. While it is non-null, new captures are refused, and it serves
     * as the token that each posted task compares by identity.
     */
    private CaptureRequest pendingRequest;

    /**
     * Width and height start from the current window bounds and then follow
     * onCapturedContentResize. Both the virtual display and every new ImageReader are sized from
     * them.
     */
    private int displayWidth;

    private int displayHeight;

    private ContinuousProjectionSession(
            Context context,
            CaptureListener listener,
            Runnable onStopped
    ) {
        this.context = context;
        this.listener = listener;
        this.onStopped = onStopped;
        this.mainHandler = new Handler(Looper.getMainLooper());
        workerThread = new HandlerThread("ContinuousSnapshot");
        workerThread.start();
        this.workerHandler = new Handler(workerThread.getLooper());
        this.windowManager = context.getSystemService(WindowManager.class);
        displayWidth = windowManager.getCurrentWindowMetrics().getBounds().width();
        displayHeight = windowManager.getCurrentWindowMetrics().getBounds().height();
        projectionCallback = new MediaProjection.Callback() {
            @Override
            public void onCapturedContentResize(int width, int height) {
                // A session without a display, a non-positive size, or a repeat of the current
                // size is ignored, so a second report of 1080x2400 while already at 1080x2400 does
                // nothing.
                if (virtualDisplay == null
                        || width <= 0
                        || height <= 0
                        || (width == displayWidth && height == displayHeight)
                ) {
                    return;
                }
                displayWidth = width;
                displayHeight = height;
                try {
                    if (virtualDisplay != null) {
                        virtualDisplay.resize(width, height, getDensityDpi());
                    }
                    // A reader exists only between startCapture and the first frame. Restarting
                    // builds a reader at the new size, for example 2400x1080 after a change from
                    // 1080x2400, so the reader matches the resized display.
                    if (imageReader != null && pendingRequest != null) {
                        startCapture(pendingRequest);
                    }
                } catch (RuntimeException ignored) {
                    // Any runtime failure while resizing ends the whole session and tells the
                    // owner through onStopped.
                    destroy();
                    onStopped.run();
                }
            }

            @Override
            public void onStop() {
                // Reacts only while a projection is held; destroy clears the field before it stops
                // the projection.
                if (projection != null) {
                    destroy();
                    onStopped.run();
                }
            }
        };
        frameTimeoutTask = new FrameTimeoutTask(this);
    }

    void retryIfCurrent(CaptureRequest params) {
        // A retry whose request has already finished, failed or been cleared is dropped here.
        if (pendingRequest == params) {
            startCapture(params);
        }
    }

    void failFrameTimeout() {
        CaptureRequest currentRequest = pendingRequest;
        if (currentRequest != null) {
            failCapture(currentRequest, new IllegalStateException("No fresh screenshot frame"));
        }
    }

    void handleImageAvailable(CaptureRequest params, ImageReader reader) {
        // Frames from an older reader, or for a request that is no longer pending, are ignored.
        if (imageReader != reader || pendingRequest != params) {
            return;
        }
        // Detaching the listener and clearing the field hands this reader to the encode task.
        // Later frames are not handled, and releaseImageReader will no longer close this reader.
        reader.setOnImageAvailableListener(null, null);
        mainHandler.removeCallbacks(frameTimeoutTask);
        imageReader = null;
        // Rotation is read on the main thread when the frame arrives and is passed along, because
        // the worker does not touch session state.
        int rotation = windowManager.getDefaultDisplay().getRotation();
        workerHandler.post(new BitmapEncodeTask(this, reader, params, rotation));
    }

    // The posted result is either a CaptureResult or the Throwable that ended the capture.
    void encodeBitmap(ImageReader reader, CaptureRequest params, int rotation) {
        // Runs on the worker thread. Try-with-resources closes the reader right after decoding,
        // even when decoding throws. Any Throwable, errors included, becomes the result instead of
        // escaping the thread.
        Object result;
        try {
            Bitmap bitmap;
            try (reader) {
                bitmap = CaptureUtils.decodeImage(reader, rotation, params.getOptions());
            }
            result = CaptureUtils.toCaptureResult(bitmap, params);
        } catch (Throwable throwable) {
            result = throwable;
        }
        // Delivery always returns to the main thread, which owns pendingRequest.
        mainHandler.post(new ResultDeliveryTask(this, params, result));
    }

    void deliverResult(CaptureRequest params, Object result) {
        // A result that arrives after a timeout, a failure or destroy finds a different or null
        // pending request and is discarded. The encode step has already closed its reader.
        if (pendingRequest != params) {
            return;
        }
        // The reader is already closed, so only the display's link to its surface is cleared here.
        // Clearing pendingRequest afterwards lets the next capture be accepted.
        releaseSurface();
        pendingRequest = null;

        Throwable throwable = result instanceof Throwable ? (Throwable) result : null;
        if (null != throwable) {
            listener.onError(params.getMode(), throwable);
        }

        if (throwable == null) {
            CaptureResult capturedResult = (CaptureResult) result;
            // When a mode both saves and shares, saving to the gallery wins. The listener is told
            // in either case, with a file Uri only when the result carries a file.
            if (params.getMode().isSaveToGallery()) {
                new ScreenshotAnimator(context, params.isSoundEnabled())
                        .showScreenshot(capturedResult.bitmap, null, true, true);
            } else if (params.getMode().isShare()) {
                new ShareHelper(context).shareBitmap(capturedResult.bitmap);
            }
            listener.onCaptured(
                    capturedResult.bitmap,
                    capturedResult.file != null
                            ? Uri.fromFile(capturedResult.file)
                            : null,
                    params.getMode()
            );
        }
    }

    private void releaseSurface() {
        try {
            if (virtualDisplay != null) {
                // Detaching keeps the virtual display alive for the next capture, which attaches a
                // new reader surface.
                virtualDisplay.setSurface(null);
            }
        } catch (Throwable throwable) {
            Log.w("ContinuousProjection", "Surface already disconnected", throwable);
        }
    }

    private void failCapture(CaptureRequest params, Throwable throwable) {
        // Clearing the request first makes any later frame, retry or result for it stale.
        pendingRequest = null;
        releaseImageReader();
        listener.onError(params.getMode(), throwable);
    }

    /**
     * Density is read fresh on each call, so creating and resizing the display use the current
     * configuration.
     */
    private int getDensityDpi() {
        return context.getResources()
                .getConfiguration()
                .densityDpi;
    }

    private void startProjection(Intent consent) {
        // The stored consent Intent is redeemed with RESULT_OK as its result code.
        MediaProjection result = context
                .getSystemService(MediaProjectionManager.class)
                .getMediaProjection(Activity.RESULT_OK, consent);
        if (result == null) {
            throw new IllegalStateException("Required value was null.");
        }
        this.projection = result;
        // On Android 14 a callback must be registered before createVirtualDisplay, which throws
        // otherwise. The callback runs on the main handler, like every other state change.
        projection.registerCallback(projectionCallback, mainHandler);
        // The display starts with no surface and mirrors the screen automatically. Frames only
        // flow once startCapture attaches a reader surface.
        VirtualDisplay display = projection.createVirtualDisplay(
                context.getPackageName() + ":continuous-capture",
                displayWidth,
                displayHeight,
                getDensityDpi(),
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                null,
                null,
                mainHandler
        );
        if (display == null) {
            throw new IllegalStateException("Required value was null.");
        }
        this.virtualDisplay = display;
    }

    @Override
    public String getName() {
        return "ContinuousProjection";
    }

    @Override
    public void capture(CaptureRequest params) {
        // A request is dropped without any listener call when the session has no display or
        // another capture is still pending.
        if (!isReady()) {
            return;
        }
        if (pendingRequest != null) {
            return;
        }
        pendingRequest = params;
        listener.onStarted(params.getMode());

        // The first attempt is posted after the delay that RangesKt.coerceAtLeast returns for the request's
        // delay and 120.
        mainHandler.postDelayed(
                new RetryCaptureTask(this, params),
                RangesKt.coerceAtLeast(params.getDelay(), 120L)
        );
    }

    @Override
    public boolean isReady() {
        return virtualDisplay != null;
    }

    @Override
    public void destroy() {
        // Removing every main-thread message drops queued retries, timeouts and deliveries. A
        // delivery posted later by a decode still running finds pendingRequest null and is
        // ignored.
        mainHandler.removeCallbacksAndMessages(null);
        pendingRequest = null;
        releaseImageReader();

        VirtualDisplay current = virtualDisplay;
        // The field is cleared before release, so isReady turns false even if release throws.
        virtualDisplay = null;

        // Failures while tearing down are ignored.
        try {
            if (current != null) {
                current.release();
            }
        } catch (Throwable ignored) {
        }

        MediaProjection activeProjection = projection;
        if (activeProjection != null) {
            projection = null;
            try {
                // Unregistering before stop keeps onStop from calling destroy and onStopped again
                // during this deliberate shutdown.
                activeProjection.unregisterCallback(projectionCallback);
            } catch (Throwable ignored) {
            }
            try {
                activeProjection.stop();
            } catch (Throwable ignored) {
            }
        }

        // quitSafely lets encodes already queued finish. The thread cannot be restarted, so the
        // session is single-use after this.
        workerThread.quitSafely();
    }

    @Override
    public void close() {
        destroy();
    }

    private void startCapture(CaptureRequest params) {
        try {
            // Any earlier reader is closed and its timeout cancelled first, so a restart after a
            // resize never leaves two readers alive.
            releaseImageReader();
            // Two RGBA_8888 buffers at the current display size. A size change after this point is
            // handled by the resize callback restarting the capture.
            ImageReader reader = ImageReader.newInstance(
                    displayWidth,
                    displayHeight,
                    PixelFormat.RGBA_8888,
                    2
            );
            imageReader = reader;
            // The listener carries this request, so each frame can be matched to the capture it
            // belongs to.
            reader.setOnImageAvailableListener(new FrameListener(this, params), mainHandler);
            VirtualDisplay current = virtualDisplay;
            current.setSurface(reader.getSurface());
            // If no frame arrives within 3500 ms, the timeout fails the pending request.
            mainHandler.postDelayed(frameTimeoutTask, 3_500L);
        } catch (RuntimeException exception) {
            // Failures reach the listener as onError instead of propagating out of the posted
            // task.
            failCapture(params, exception);
        }
    }

    private void releaseImageReader() {
        // The timeout belongs to the reader's lifetime, so it is cancelled even when no reader
        // exists.
        mainHandler.removeCallbacks(frameTimeoutTask);
        ImageReader current = imageReader;
        if (current != null) {
            imageReader = null;
            // The surface is detached from the display before the reader that owns it is closed.
            releaseSurface();
            current.close();
        }
    }

    public static final class SessionFactory {

        public SessionFactory() {
        }

        /**
         * 必须在主线程调用
         */
        public ContinuousProjectionSession open(Context context,
                                                Intent consent,
                                                CaptureListener listener,
                                                Runnable onStopped
        ) {
            // These checks run before any thread or projection is created, so a rejected call
            // leaves nothing to clean up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                throw new IllegalStateException("Continuous capture requires Android 14+");
            }
            if (!Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
                throw new IllegalStateException("Open the session on the main thread");
            }
            if (!CaptureUtils.isFreshGrant(consent)) {
                throw new IllegalStateException("A fresh screen capture grant is required");
            }
            ContinuousProjectionSession session = new ContinuousProjectionSession(
                    context,
                    listener,
                    onStopped
            );
            try {
                session.startProjection(consent);
            } catch (RuntimeException error) {
                // destroy stops the worker thread and any projection already obtained, then the
                // error is rethrown to the caller.
                session.destroy();
                throw error;
            }
            return session;
        }

    }

    /**
     * Shortcut through the shared factory; the same preconditions apply.
     */
    public static ContinuousProjectionSession start(Context context,
                                                    Intent consent,
                                                    CaptureListener listener,
                                                    Runnable onStopped
    ) {
        return factory.open(context, consent, listener, onStopped);
    }

}
