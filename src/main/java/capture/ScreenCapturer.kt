/*
 * Takes one screenshot per start call in a coroutine: after an optional delay it prepares an
 * executor, captures a bitmap with retries on the IO dispatcher, and reports the bitmap, then its
 * converted result, to the callback. Failures go to onError, and once created the executor is
 * destroyed however the session ends.
 */
package capture

import android.media.projection.MediaProjectionManager
import android.view.WindowManager
import screen.capture.ScreenCaptureSyncExecutor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.CaptureUtils

class ScreenCapturer : Capturer {
    override val name = "ScreenshotCapturer1"

    private var session: Job? = null

    /**
     * False when no session was started, after stop, or once the job has finished.
     */
    override val isRunning get() = session?.isActive == true

    override fun start(wm: WindowManager, mpm: MediaProjectionManager, params: CaptureRequest, callback: Capturer.Callback) {
        // The session runs on the main dispatcher, so all callbacks arrive on the main thread.
        // stop() cancels it, and a cancellation after the delay reaches no callback.
        session = MainScope().launch {
            if (params.delay > 0) {
                delay(params.delay)
            }

            val capturer = ScreenCaptureSyncExecutor()
            try {
                val reader = capturer.prepare(wm, mpm, params)
                val bitmap = withContext(Dispatchers.IO) {
                    capturer.captureWithRetry(reader, params.retryDelay())
                }
                // Sent before conversion, so a failure in toCaptureResult can reach onError after
                // onBitmap.
                callback.onBitmap(bitmap)

                val result = withContext(Dispatchers.IO) {
                    CaptureUtils.toCaptureResult(bitmap, params)
                }
                callback.onResult(result)
            } catch (e: CancellationException) {
                throw e
            } catch (th: Throwable) {
                callback.onError(th)
            } finally {
                capturer.destroy()
            }
        }
    }

    override fun stop() {
        session?.cancel()
        session = null
    }

    companion object
}
