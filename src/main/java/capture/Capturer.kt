package capture

import android.graphics.Bitmap
import android.media.projection.MediaProjectionManager
import android.view.WindowManager

/**
 * One way of taking a single screenshot for ScreenCaptureHandler: start takes the shot for the
 * request and reports through the callback, stop cancels a shot still running.
 */
interface Capturer {
    val name: String

    val isRunning: Boolean

    fun start(wm: WindowManager, mpm: MediaProjectionManager, params: CaptureRequest, callback: Callback)

    fun stop()

    interface Callback {
        fun onBitmap(bitmap: Bitmap)

        fun onResult(result: CaptureResult)

        fun onError(throwable: Throwable)
    }
}
