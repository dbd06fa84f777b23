/*
 * Implements Capturer by running screencap as root on the IO dispatcher and decoding its output.
 * The wait, the capture and the file work run in one main-scope coroutine, kept in session so that
 * stop can cancel it and isRunning can report it.
 */
package capture

import android.graphics.BitmapFactory
import android.media.projection.MediaProjectionManager
import android.view.WindowManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.CaptureUtils

/**
 * Takes the shot with the system's screencap tool run as root, so no MediaProjection consent is
 * needed. Callbacks arrive on the main thread, like ScreenCapturer's.
 */
class RootCapturer : Capturer {
    override val name = "RootCapturer"

    private var session: Job? = null

    override val isRunning get() = session?.isActive == true

    override fun start(wm: WindowManager, mpm: MediaProjectionManager, params: CaptureRequest, callback: Capturer.Callback) {
        session = MainScope().launch {
            if (params.delay > 0) {
                delay(params.delay)
            }
            try {
                val bitmap = withContext(Dispatchers.IO) {
                    val process = Runtime.getRuntime().exec(arrayOf("su", "-c", "screencap -p"))
                    try {
                        // A null decode, meaning no image came out, is thrown and reaches onError.
                        process.inputStream.use { BitmapFactory.decodeStream(it) }
                            ?: throw IllegalStateException("root capture failed")
                    } finally {
                        // The process is destroyed even when decoding throws.
                        process.destroy()
                    }
                }
                callback.onBitmap(bitmap)

                // onBitmap comes first; onResult follows once CaptureUtils has built the result
                // off the main thread.
                val result = withContext(Dispatchers.IO) {
                    CaptureUtils.toCaptureResult(bitmap, params)
                }
                callback.onResult(result)
            } catch (e: CancellationException) {
                throw e
            } catch (th: Throwable) {
                callback.onError(th)
            }
        }
    }

    override fun stop() {
        session?.cancel()
        session = null
    }
}
