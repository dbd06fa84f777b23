/*
 * Takes one screenshot at a time through GlobalActionService and hands the result to an optional
 * CaptureListener. capture sets the capturing flag and passes a nested CaptureListener to
 * requestScreenshot. That listener reads the bitmap from the result Intent and crops it with the
 * request's result handler. It then posts the save or share step, followed by the success report,
 * to the main thread. Failures are also posted there. onSuccess and onFailure clear the flag.
 * close only drops the callback, so a capture already in flight still finishes and resets the
 * flag.
 */
package app.capture

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.WindowManager
import app.util.Log
import app.util.MainThread
import capture.CaptureMode
import capture.CaptureRequest
import capture.CaptureResult
import capture2.CaptureSession
import ipc.IpcResultCaller
import app.screenshot.ScreenshotAnimator
import app.screenshot.ShareHelper
import util.CaptureUtils
import app.core.Analytics
import app.core.FeatureFlags
import app.service.GlobalActionService
import java.io.File

class ScreenCapturer(context: Context, callback: CaptureSession.CaptureListener?) :
    CaptureSession {

    companion object {
        private const val TAG = "AcsCapturerImpl"
    }

    private val context: Context
    private var callback: CaptureSession.CaptureListener? = null
    /**
     * Set in capture and cleared only in onSuccess or onFailure, which run from main-thread posts;
     * while it is true, further capture calls are dropped.
     */
    private var capturing = false
    private val windowManager: WindowManager

    init {
        this.context = context
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        this.callback = callback
    }

    override fun getName() = TAG

    override fun capture(params: CaptureRequest) {
        // A request made during an active capture is ignored rather than queued, and onStarted is
        // not called for it.
        if (capturing) {
            Log.logDebug(TAG, "inCapturing, ignore this: %s", getName())
            return
        }
        Analytics.logScreenCapture(TAG, "start", null)
        callback?.onStarted(params.mode)
        Log.logDebug(TAG, "${getName()}: begin capture, mode: ${params.mode}")
        val startTime = System.currentTimeMillis()
        capturing = true
        // The listener carries the request and start time so the result can later be cropped,
        // routed by mode and timed.
        GlobalActionService.requestScreenshot(context, params, CaptureListener(this, params, startTime))
    }

    override fun isReady(): Boolean {
        // Requires both the feature flag and an active GlobalActionService.
        return FeatureFlags.isAcsCaptureEnabled() && GlobalActionService.isActive(context)
    }

    override fun destroy() {
        close()
    }

    fun saveResult(bitmap: Bitmap, params: CaptureRequest) {
        // isSaveToGallery is checked first, so a mode with both flags only shows the screenshot
        // animation and is never shared.
        if (params.mode.isSaveToGallery) {
            // floating mode
            ScreenshotAnimator(context, params.isSoundEnabled).showScreenshot(bitmap, null, true, true)
        } else if (params.mode.isShare) {
            // share mode
            ShareHelper(context).shareBitmap(bitmap)
        }
    }

    fun crop(bitmap: Bitmap, params: CaptureRequest): Bitmap {
        val resultHandler = params.options.resultHandler
        if (resultHandler == null) {
            return bitmap
        }
        val originRect = Rect(0, 0, bitmap.width, bitmap.height)
        // The current display rotation lets the handler compute the rect for the present
        // orientation. For example, a 1080x2400 bitmap and Rect(0, 200, 1080, 2200) give a
        // 1080x2000 bitmap that starts at y 200.
        val persistRect: Rect = resultHandler.calculate(originRect,
            windowManager.defaultDisplay.rotation)
        // only crop when the calculated rect differs from the full bitmap
        return if (persistRect == originRect) {
            bitmap
        } else {
            // createBitmap takes width and height in its last two arguments.
            Bitmap.createBitmap(bitmap, persistRect.left, persistRect.top, persistRect.width(),
                persistRect.height())
        }
    }

    override fun close() {
        // Later onStarted, onCaptured and onError calls become no-ops through the null-safe calls,
        // but capturing is still reset.
        callback = null
    }

    private fun onFailure(mode: CaptureMode, e: Throwable) {
        // The flag is reset before the callback runs, so a listener may start a new capture from
        // inside onError.
        capturing = false
        Analytics.logScreenCapture(TAG, "failed", e.message)
        Log.errorWithStack(TAG, e, "${getName()}: %s capture failed", mode)
        callback?.onError(mode, e)
    }

    private fun onSuccess(file: File?, bitmap: Bitmap, mode: CaptureMode,
        startTime: Long) {
        capturing = false
        Analytics.logScreenCapture(TAG, "success", null)
        // The cost counts milliseconds from the capture call to this main-thread report, including
        // cropping and conversion.
        Log.logDebug(TAG, "${getName()}: capture success, cost: %s",
            System.currentTimeMillis() - startTime)
        callback?.onCaptured(bitmap, if (file != null) Uri.fromFile(file) else null, mode)
    }

    class CaptureListener(
        private val capturer: ScreenCapturer,
        private val params: CaptureRequest,
        private val startTime: Long
    ) : IpcResultCaller.ActivityResultCallback() {

        override fun onFailure(errorMessage: String?) {
            // A zero-delay post moves failure handling onto the main thread, where capturing and
            // the callback are changed.
            MainThread.postOnMainDelayed({ reportError(capturer, params, errorMessage) }, 0L)
        }

        override fun onSuccess(result: Intent?, cancelled: Boolean) {
            // A null intent or a missing extra yields a null bitmap, which is reported through
            // onFailure as "invalid result".
            val bitmap = result?.getParcelableExtra<Bitmap>("access_take_sc")
            var realBitmap: Bitmap? = null
            // only accept a bitmap that passes the validity check
            if (bitmap != null && !bitmap.isRecycled) {
                realBitmap = bitmap
            }
            if (realBitmap != null) {
                // Cropping runs on the thread that delivered the result, before anything is
                // posted.
                val croppedBitmap = capturer.crop(realBitmap, params)
                // Posted before handleCaptured with the same zero delay, so saving or sharing is
                // queued ahead of the success callback.
                MainThread.postOnMainDelayed({ reportBitmap(capturer, croppedBitmap, params) }, 0L)
                val captureResult = CaptureUtils.toCaptureResult(croppedBitmap, params)
                MainThread.postOnMainDelayed({ handleCaptured(capturer, captureResult, params, startTime) }, 0L)
            } else {
                // Goes through this listener's own onFailure, which posts reportError.
                onFailure("invalid result")
            }
        }

        private fun reportError(capturer: ScreenCapturer, params: CaptureRequest, error: String?) {
            // The message is wrapped so that onError always receives a Throwable; the message may
            // be null.
            capturer.onFailure(params.mode, IllegalStateException(error))
        }

        private fun reportBitmap(capturer: ScreenCapturer, bitmap: Bitmap, params: CaptureRequest) {
            capturer.saveResult(bitmap, params)
        }

        private fun handleCaptured(
            capturer: ScreenCapturer, result: CaptureResult, params: CaptureRequest,
            startTime: Long
        ) {
            capturer.onSuccess(result.file, result.bitmap, params.mode, startTime)
        }
    }
}
