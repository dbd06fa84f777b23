/*
 * Runs one screen capture at a time and hands its outcome to a listener. capture picks or reuses a
 * Capturer and signals onStarted. It then either captures at once or first asks RequestLauncher
 * for media projection consent, going on with the returned Intent. doCapture starts the capturer
 * with the window and projection managers and routes its callbacks to reportFailure or
 * reportSuccess. It sends interim bitmaps to a screenshot animation or a share helper, by mode.
 * The captureSession field is shared by capture, doCapture and close, and a pending consent
 * request can outlive it.
 */
package app.capture4

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import app.request.RequestLauncher
import app.screenshot.ScreenshotAnimator
import app.screenshot.ShareHelper
import app.util.Log
import app.util.SdkVersion
import capture.CaptureMode
import capture.CaptureRequest
import capture.CaptureResult
import capture.Capturer
import capture.RootCapturer
import capture.ScreenCapturer
import capture2.CaptureSession
import capture2.ConsentHolder
import ipc.IpcResultCaller
import java.io.File
import lookup.ServiceLocator

/**
 * Creates a root or projection capturer on the first start and reuses it until close.
 * Results go to the callback, which destroy clears.
 */
class ScreenCaptureHandler(
    private val context: Context,
    private var callback: CaptureSession.CaptureListener?
) : CaptureSession {
    /**
     * Null before the first capture and after close; doCapture reads it again instead of trusting
     * the value seen in capture.
     */
    private var captureSession: Capturer? = null
    private val windowManager: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val mediaProjectionManager: MediaProjectionManager =
        context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

    /**
     * Always true; busy calls are handled inside capture, which drops them.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun getName(): String {
        // Falls back to the fixed name when no capturer exists, so log lines before the first
        // capture or after close still carry a name.
        return captureSession?.name ?: "ScreenCaptureHandler"
    }

    override fun capture(params: CaptureRequest) {
        // A call made while the capturer is running gets no onStarted and no onError; the listener
        // never hears of it.
        if (captureSession?.isRunning == true) {
            Log.logInfo(TAG, "inCapturing, ignore this: %s", captureSession?.name)
            return
        }

        // The capturer kind follows isRootMode of the first start after a stop. Later params
        // cannot switch it until close clears the session.
        if (captureSession == null) {
            captureSession = if (params.isRootMode) {
                RootCapturer()
            } else {
                ScreenCapturer()
            }
        }

        // Fires before the consent check, so a refused request gives the listener onStarted
        // followed by onError.
        callback?.onStarted(params.mode)
        Log.logInfo(TAG, getName() + ": begin capture, mode: " + params.mode)

        // A permission round trip happens only when params need it, the SDK supports it and
        // storeConsent(consent) returns false.
        if (params.requiresPermission() && SdkVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP) &&
            !ConsentHolder.INSTANCE.storeConsent(params.consent)
        ) {
            Log.logInfo(TAG, getName() + ": require mp permission")
            val startRequest = ServiceLocator.get(RequestLauncher::class.java)
            startRequest.startRequest(
                context,
                "android.permission.MEDIA_PROJECT",
                Bundle.EMPTY,
                object : IpcResultCaller.ActivityResultCallback() {
                    override fun onSuccess(data: Intent?, isSuccess: Boolean) {
                        // A null Intent is treated as a refusal and goes through onFailure, so the
                        // listener gets onError.
                        if (data == null) {
                            onFailure("no invalid mp data")
                            return
                        }

                        // Keeps the fresh consent for later captures; the request is rebuilt with
                        // the projection data before capturing.
                        ConsentHolder.INSTANCE.storeConsent(data)
                        doCapture(CaptureRequest.withProjection(data, params))
                    }

                    override fun onFailure(message: String?) {
                        reportFailure(params.mode, IllegalStateException(message))
                    }
                })
            // The capture goes on later from the result callback, not from this call.
            return
        } else {
            doCapture(params)
        }
    }

    /**
     * After destroy the callback is null, so failures are only logged.
     */
    fun reportFailure(mode: CaptureMode?, t: Throwable) {
        Log.errorWithStack(TAG, t, getName() + ": %s capture failed", mode)
        callback?.onError(mode, t)
    }

    fun reportSuccess(file: File?, bitmap: Bitmap, mode: CaptureMode, startTime: Long) {
        Log.logInfo(TAG, getName() + ": capture success, cost: %s", System.currentTimeMillis() - startTime)
        // A null file becomes a null Uri; otherwise the file is passed as a file Uri.
        callback?.onCaptured(bitmap, if (file == null) null else Uri.fromFile(file), mode)
    }

    fun doCapture(params: CaptureRequest) {
        val mode = params.mode
        // Taken here, so the logged cost excludes any wait for consent; a start of 1000 ms and a
        // result at 1350 ms logs a cost of 350.
        val startTime = System.currentTimeMillis()
        // Local copy, because close may clear the field while a permission request is
        // pending.
        val session = captureSession
        if (session == null) {
            reportFailure(mode, IllegalStateException("captureSession disposed before doCapture"))
            return
        }
        try {
            session.start(
                windowManager,
                mediaProjectionManager,
                params,
                object : Capturer.Callback {
                    override fun onError(throwable: Throwable) {
                        reportFailure(mode, throwable)
                    }

                    override fun onResult(result: CaptureResult) {
                        reportSuccess(result.file, result.bitmap, mode, startTime)
                    }

                    override fun onBitmap(bitmap: Bitmap) {
                        // 展示截屏UI
                        if (mode.isSaveToGallery) {
                            ScreenshotAnimator(
                                context,
                                params.isSoundEnabled
                            ).showScreenshot(bitmap, null, true, true)
                        } else if (mode.isShare) { // 分享
                            ShareHelper(context).shareBitmap(bitmap)
                        }
                    }
                })
        } catch (t: Throwable) {
            reportFailure(mode, t)
        }
    }

    override fun close() {
        captureSession?.stop()
        // Clearing the session lets the next capture create a new capturer, possibly of another
        // kind.
        captureSession = null
    }

    override fun destroy() {
        // Cleared before close, so results that arrive during or after stop reach no listener.
        callback = null
        close()
    }

    companion object {
        private const val TAG = "ScreenCaptureHandler"
    }
}
