/*
 * Takes one screenshot per startCapture call in a main-thread coroutine: after an optional delay
 * it opens a ScreenCaptureSession, builds an image reader, grabs a bitmap on the IO dispatcher and
 * hands it to the callback. It then converts the bitmap to a result on IO and delivers that too.
 * Any failure goes to onError, and the session is closed whether or not capture succeeds. stop
 * cancels the job, and isActive reports whether it is still running.
 */
package capture

import android.media.projection.MediaProjectionManager
import android.view.WindowManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.CaptureRequest
import session.ScreenCaptureSession
import util.CaptureUtils

open class ScreenshotCapturer : Capturer {
    private var job: Job? = null

    override fun stop() {
        job?.cancel()
        job = null
    }

    override val isActive: Boolean
        get() = job?.isActive ?: false

    override fun startCapture(
        wm: WindowManager,
        mpm: MediaProjectionManager,
        params: CaptureRequest,
        callback: Capturer.Callback
    ) {
        job = MainScope().launch {
            if (params.delay > 0L) {
                delay(params.delay)
            }
            val session = ScreenCaptureSession()
            try {
                val reader = session.createImageReader(
                    wm,
                    mpm,
                    params
                )

                val bitmap = withContext(Dispatchers.IO) {
                    session.capture(reader, params.config)
                }
                // The raw bitmap reaches the callback before conversion starts, so a conversion
                // failure still follows a delivered bitmap.
                callback.onBitmapCaptured(bitmap)

                val result = withContext(Dispatchers.IO) {
                    CaptureUtils.toCaptureResult(bitmap, params)
                }
                callback.onCaptured(result)
            } catch (e: Throwable) {
                callback.onError(e)
            } finally {
                session.close()
            }
        }
    }

    companion object

    override val name: String
        get() = "ScreenshotCapturer1"
}
