package capture

import acs.CaptureManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.WindowManager
import androidx.activity.r_2
import capturer.Capturer
import app.util.Log
import app.util.MainThread
import ipc.ResultCallbacks
import model.CaptureCallback
import model.CaptureParams
import model.CaptureResult
import result.ResultFactory
import app.screenshot.ScreenshotAnimator
import app.screenshot.ShareHelper
import util.AcsSupport
import app.core.Analytics
import java.io.File

class ScreenCapturer(context: Context, callback: Capturer.CapturerListener?) :
    Capturer {

    companion object {
        private const val TAG = "AcsCapturerImpl"
    }

    private val context: Context
    private var callback: Capturer.CapturerListener? = null
    private var capturing = false
    private val windowManager: WindowManager

    init {
        this.context = context
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        this.callback = callback
    }

    override fun getTag() = TAG

    override fun capture(params: CaptureParams) {
        // A second request while one is in flight is dropped without calling onStart or any
        // callback; the flag clears only in onSuccess or onFailure.
        if (capturing) {
            Log.logDebug(TAG, "inCapturing, ignore this: %s", getTag())
            return
        }
        Analytics.logScreenCapture(TAG, "start", null)
        callback?.onStart(params.captureCallback)
        Log.logDebug(TAG, "${getTag()}: begin capture, mode: ${params.captureCallback}")
        val startTime = System.currentTimeMillis()
        // Set before startCapture so a request arriving before the first result is still rejected.
        capturing = true
        CaptureManager.startCapture(context, params, CaptureListener(this, params, startTime))
    }

    override fun isAvailable(): Boolean {
        return AcsSupport.isSupported() && CaptureManager.isAvailable(context)
    }

    override fun destroy() {
        release()
    }

    fun saveResult(bitmap: Bitmap, params: CaptureParams) {
        // Floating takes precedence over share; when neither is set the bitmap is neither shown
        // nor shared.
        if (params.captureCallback.isFloating) {
            // floating mode
            ScreenshotAnimator(context, params.region).showScreenshot(bitmap, null, true, true)
        } else if (params.captureCallback.isShare) {
            // share mode
            ShareHelper(context).shareBitmap(bitmap)
        }
    }

    fun crop(bitmap: Bitmap, params: CaptureParams): Bitmap {
        if (params.cropCalculator == null) {
            return bitmap
        }
        val originRect = Rect(0, 0, bitmap.width, bitmap.height)
        val persistRect: Rect = params.cropCalculator!!.calculate(originRect,
            windowManager.defaultDisplay.rotation)
        // only crop when the calculated rect differs from the full bitmap
        return if (persistRect == originRect) {
            bitmap
        } else {
            // createBitmap takes width and height in its last two arguments, so right and bottom
            // are passed as sizes here and match the rect only when left and top are zero.
            Bitmap.createBitmap(bitmap, persistRect.left, persistRect.top, persistRect.right,
                persistRect.bottom)
        }
    }

    override fun release() {
        // Clearing the listener leaves a pending capture running; its result still resets the
        // capturing flag but reaches no listener.
        callback = null
    }

    private fun onFailure(captureCallback: CaptureCallback?, e: Throwable) {
        capturing = false
        Analytics.logScreenCapture(TAG, "failed", e.message)
        Log.errorWithStack(TAG, e, "${getTag()}: %s capture failed", captureCallback)
        callback?.onError(captureCallback, e)
    }

    private fun onSuccess(file: File?, bitmap: Bitmap, captureCallback: CaptureCallback?,
        startTime: Long) {
        capturing = false
        Analytics.logScreenCapture(TAG, "success", null)
        Log.logDebug(TAG, "${getTag()}: capture success, cost: %s",
            System.currentTimeMillis() - startTime)
        callback?.onCaptured(bitmap, if (file != null) Uri.fromFile(file) else null, captureCallback)
    }

    class CaptureListener(
        private val capturer: ScreenCapturer,
        private val params: CaptureParams,
        private val startTime: Long
    ) : ResultCallbacks.ActivityResultCallback() {

        override fun onFailed(error: String) {
            MainThread.postOnMainDelayed({ reportError(capturer, params, error) }, 0L)
        }

        override fun onResult(result: Intent?, resultOk: Boolean) {
            // A null intent or a missing extra yields a null bitmap, which is reported through
            // onFailed as "invalid result".
            val bitmap = result?.getParcelableExtra<Bitmap>("access_take_sc")
            var realBitmap: Bitmap? = null
            // only accept a bitmap that passes the validity check
            if (r_2.a(bitmap)) {
                realBitmap = bitmap
            }
            if (realBitmap != null) {
                val croppedBitmap = capturer.crop(realBitmap, params)
                // The cropped bitmap goes only to saveResult, while ResultFactory gets the
                // uncropped bitmap, so onCaptured receives the full-size image.
                MainThread.postOnMainDelayed({ reportBitmap(capturer, croppedBitmap, params) }, 0L)
                val captureResult = ResultFactory.create(realBitmap, params)
                // Both posts go through MainThread, so saving and onSuccess run in posting order,
                // and the flag is cleared on the main thread.
                MainThread.postOnMainDelayed({ handleCaptured(capturer, captureResult, params, startTime) }, 0L)
            } else {
                onFailed("invalid result")
            }
        }

        private fun reportError(capturer: ScreenCapturer, params: CaptureParams, error: String) {
            capturer.onFailure(params.captureCallback, IllegalStateException(error))
        }

        private fun reportBitmap(capturer: ScreenCapturer, bitmap: Bitmap, params: CaptureParams) {
            capturer.saveResult(bitmap, params)
        }

        private fun handleCaptured(
            capturer: ScreenCapturer, result: CaptureResult, params: CaptureParams,
            startTime: Long
        ) {
            capturer.onSuccess(result.file, result.bitmap, params.captureCallback, startTime)
        }
    }
}
