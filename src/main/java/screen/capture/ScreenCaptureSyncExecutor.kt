package screen.capture

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.WindowManager
import capture.CaptureRequest
import common.MediaProjectionEndException
import util.CaptureUtils

/**
 * One MediaProjection shot: prepare redeems the request's consent and mirrors the screen into an
 * image reader, captureWithRetry waits for the first frame, destroy releases all of it.
 */
class ScreenCaptureSyncExecutor {
    private var projection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null
    private var options: CaptureRequest.Options? = null
    private var rotation = 0

    @Volatile
    private var projectionEnded = false

    private val projectionCallback = object : MediaProjection.Callback() {
        override fun onStop() {
            projectionEnded = true
        }
    }

    /**
     * A consent the system no longer accepts (on Android 14 each one serves a single projection)
     * ends as MediaProjectionEndException, so the service asks for a new one.
     */
    fun prepare(wm: WindowManager, mpm: MediaProjectionManager, params: CaptureRequest): ImageReader {
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getRealMetrics(metrics)
        rotation = display.rotation
        options = params.options

        val projection = try {
            mpm.getMediaProjection(Activity.RESULT_OK, params.consent)
        } catch (e: SecurityException) {
            throw MediaProjectionEndException(e.message ?: "MediaProjection consent expired")
        } ?: throw MediaProjectionEndException("MediaProjection unavailable")
        this.projection = projection
        // Android 14 refuses createVirtualDisplay unless a callback is registered first.
        projection.registerCallback(projectionCallback, Handler(Looper.getMainLooper()))

        val reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels,
            PixelFormat.RGBA_8888, 2)
        imageReader = reader
        virtualDisplay = projection.createVirtualDisplay("screen-capture",
            metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, null)
        return reader
    }

    /**
     * Looks for a frame every retryDelay ms, MAX_ATTEMPTS times; the bitmap is cut to the rect the
     * request's result handler keeps.
     */
    fun captureWithRetry(reader: ImageReader, retryDelay: Long): Bitmap {
        repeat(MAX_ATTEMPTS) {
            if (projectionEnded) {
                throw MediaProjectionEndException("MediaProjection stopped")
            }
            try {
                return CaptureUtils.decodeImage(reader, rotation, options)
            } catch (e: IllegalStateException) {
                // no frame yet
            }
            Thread.sleep(retryDelay)
        }
        throw IllegalStateException("No screenshot frame")
    }

    fun destroy() {
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.close()
        imageReader = null
        projection?.unregisterCallback(projectionCallback)
        projection?.stop()
        projection = null
    }

    companion object {
        private const val MAX_ATTEMPTS = 30
    }
}
