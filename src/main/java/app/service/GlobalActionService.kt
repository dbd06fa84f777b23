/*
 * Runs three kinds of request that callers send as start-service intents through the companion
 * helpers: a delayed screenshot, a swipe followed by a center tap, and turning a running flag on
 * or off. onStartCommand passes every intent to handleIntent, which picks the work by the intent's
 * action. The running flag lives in the companion, so every instance in the process shares it. It
 * is set on connect, on unbind and by the start and stop actions, and each change is posted on the
 * event bus. Swipe progress is posted on the bus as 1, 2 or 3.
 */
package app.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Parcelable
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import ipc.IpcResultCallback
import ipc.IpcResultCaller
import capture.CaptureRequest
import app.core.AccessibilityGestures
import app.core.FeatureFlags
import lookup.ServiceLocator
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.util.Log
import app.util.MainThread
import app.util.SdkVersion
class GlobalActionService : AccessibilityService() {

    /**
     * Created on the first screenshot only; takeScreenshot delivers its callbacks on this single
     * thread, so the bitmap copy in onSuccess runs there.
     */
    private val executor: Lazy<ExecutorService> = lazy {
        Executors.newSingleThreadExecutor()
    }
    private val windowManager: Lazy<WindowManager> = lazy {
        getSystemService(WINDOW_SERVICE) as WindowManager
    }

    /**
     * Events are ignored; the service is used only to dispatch gestures and take screenshots.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent) {
    }

    override fun onInterrupt() {
        Log.logInfo(TAG, "onInterrupt")
    }

    override fun onServiceConnected() {
        setRunning(true)
        Log.logInfo(TAG, "onServiceConnected")
    }

    override fun onDestroy() {
        if (executor.isInitialized()) {
            executor.value.shutdown()
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleIntent(intent)
        return START_NOT_STICKY
    }

    /**
     * Clearing the flag here makes isActive report false once the system unbinds, even while the
     * service stays enabled in settings.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        Log.logInfo(TAG, "onUnbind")
        setRunning(false)
        return super.onUnbind(intent)
    }

    /**
     * A null intent, a null action or an unknown action does nothing.
     */
    private fun handleIntent(intent: Intent?) {
        Log.logInfo(TAG, "doAction: ${intent?.action}")
        val action = intent?.action
        if (intent != null && action != null) {
            when (action) {
                ACTION_R_SCROLL_SHOT -> {
                    val delay = intent.getLongExtra(KEY_DELAY, 0L)
                    // If the extra is missing or is not an IpcResultCaller, the request is dropped
                    // and no callback is told. A missing delay means the shot runs without
                    // waiting.
                    val callback = intent.getParcelableExtra<Parcelable>(KEY_CALLBACK) as? IpcResultCaller
                    if (callback != null) {
                        Log.logInfo(TAG, "start take shot: $delay")
                        MainThread.postOnMainDelayed({
                            doTakeShot(callback)
                        }, delay)
                    }
                }

                ACTION_S_S -> {
                    // Subscribers see 1 before the swipe, then 2 from onCompleted or 3 from
                    // onCancelled.
                    saveEvent(1)
                    // Defaults to 1 when the extra is absent, which matches what startOrientation
                    // sends for any value but 0.
                    val orientation = intent.getIntExtra(PARAM_ORI, 1)
                    dispatchSwipe(4096, orientation)
                }

                ACTION_R_START -> {
                    setRunning(true)
                }

                ACTION_R_STOP -> {
                    setRunning(false)
                }
            }
        }
    }

    private fun doTakeShot(callback: IpcResultCaller) {
        // Screenshots from an accessibility service need API R, so older versions throw here
        // instead of reporting through the callback.
        if (!SdkVersion.isSdkAtLeast(Build.VERSION_CODES.R)) {
            throw IllegalStateException("not support perform take shot")
        }

        val display = windowManager.value.defaultDisplay
        // With no default display the method returns and the callback is never called.
        if (display != null) {
            try {
                takeScreenshot(display.displayId, executor.value,
                    object : TakeScreenshotCallback {
                        override fun onFailure(errorCode: Int) {
                            callback.onFailure("take shot failed: $errorCode")
                        }

                        override fun onSuccess(screenshot: ScreenshotResult) {
                            var bitmap: Bitmap? = null
                            try {
                                // The hardware-backed bitmap is copied into an immutable ARGB_8888
                                // bitmap, and the hardware buffer is closed inside apply once that
                                // copy exists, and in finally on every path.
                                bitmap = android.graphics.Bitmap.wrapHardwareBuffer(
                                    screenshot.hardwareBuffer,
                                    screenshot.colorSpace
                                )?.copy(android.graphics.Bitmap.Config.ARGB_8888, false)?.apply {
                                    screenshot.hardwareBuffer.close()
                                }
                            } catch (e: Throwable) {
                                Log.errorWithStack(TAG, e, "take shot failed")
                            } finally {
                                screenshot.hardwareBuffer.close()
                            }

                            if (bitmap != null) {
                                // The bitmap goes back as an extra keyed by the action string, so
                                // the receiver must read it with that same key.
                                callback.onSuccess(Intent().putExtra(ACTION_R_SCROLL_SHOT, bitmap), true)
                            } else {
                                callback.onFailure("take shot failed: -1")
                            }
                        }
                    }
                )
            } catch (e: Throwable) {
                Log.errorWithStack(TAG, e, "take shot failed")
                // Errors thrown by the takeScreenshot call itself are reported here; the message
                // may be null.
                callback.onFailure(e.message)
            }
        }
    }

    private fun dispatchSwipe(distance: Int, orientation: Int) {
        // Gesture dispatch needs API N; older versions throw.
        if (!SdkVersion.isSdkAtLeast(Build.VERSION_CODES.N)) {
            throw IllegalStateException("not support perform scroll action")
        }
        val callback = object : GestureResultCallback() {
            override fun onCancelled(gestureDescription: GestureDescription) {
                Log.logDebug(TAG, "onCancelled")
                saveEvent(3)
            }

            override fun onCompleted(gestureDescription: GestureDescription) {
                Log.logDebug(TAG, "onCompleted")
                // The tap is sent with no callback, so its result is not observed; the value 2 is
                // posted right after it is dispatched.
                dispatchGesture(AccessibilityGestures.createCenterTap(), null, null)
                saveEvent(2)
            }
        }
        dispatchGesture(AccessibilityGestures.createSwipeGesture(distance, orientation), callback, null)
    }

    private fun saveEvent(v: Int) {
        ServiceLocator.lookup(ACCESSIBILITY_EVENT_KEY, Int::class.java).post(v)
    }

    /**
     * The shared flag is written before the post, so a subscriber that calls isActive sees the new
     * value.
     */
    private fun setRunning(v: Boolean) {
        running = v
        ServiceLocator.lookup(ACCESSIBILITY_SERVICE_KEY, Boolean::class.java).post(v)
    }

    companion object ServiceLauncher {

        @JvmStatic
        fun isActive(context: Context): Boolean {
            // Both conditions must hold. For example, a service that is enabled in settings but
            // has been unbound returns false.
            return isAccessibilityEnabled(context) && running
        }

        fun isAccessibilityEnabled(context: Context): Boolean {
            return AccessibilityGestures.isServiceEnabled(context, GlobalActionService::class.java)
        }

        fun startOrientation(context: Context, orientation: Int) {
            val intent = Intent(context, GlobalActionService::class.java).apply {
                action = ACTION_S_S
                // 0 is sent to the service as 2, every other value as 1
                val o = if (orientation == 0) {
                    2
                } else {
                    1
                }
                putExtra(PARAM_ORI, o)
            }
            // The mapped value travels as PARAM_ORI and reaches dispatchSwipe together with the
            // fixed distance.
            context.startService(intent)
        }

        @JvmStatic
        fun requestStart(context: Context) {
            val a = isAccessibilityEnabled(context)
            Log.logInfo(TAG, "requestStartService, checkAccessibilityEnabled = $a")
            // When the service is not enabled in settings, no intent is sent and the flag stays as
            // it is.
            if (a) {
                context.startService(Intent(context, GlobalActionService::class.java).apply {
                    action = ACTION_R_START
                })
            }
        }

        @JvmStatic
        fun requestStop(context: Context) {
            val a = isAccessibilityEnabled(context)
            Log.logInfo(TAG, "requestStartService, checkAccessibilityEnabled = $a")
            if (a) {
                context.startService(Intent(context, GlobalActionService::class.java).apply {
                    action = ACTION_R_STOP
                })
            }
        }

        fun requestScreenshot(context: Context, params: CaptureRequest, callback: IpcResultCaller) {
            // The forced delay sets a minimum. For example, a request of 200 ms with a forced
            // delay of 500 ms waits 500 ms.
            val now = Math.max(params.delay, FeatureFlags.getAcsCaptureForceDelay())
            context.startService(Intent(context, GlobalActionService::class.java).apply {
                action = ACTION_R_SCROLL_SHOT
                putExtra(KEY_DELAY, now)
                // The service reads this extra back with a safe cast to IpcResultCaller, so the
                // shot only runs if the parcelled wrapper is one.
                putExtra(KEY_CALLBACK, IpcResultCallback(callback))
            })
        }

        private const val TAG = "GlobalActionService"
        private const val ACTION_R_START = "access_req_start"
        private const val ACTION_R_STOP = "access_req_stop"
        private const val ACTION_S_S = "access_s_s"
        private const val ACTION_R_SCROLL_SHOT = "access_take_sc"
        private const val PARAM_ORI = "param_ori"
        private const val KEY_DELAY = "key_delay"
        private const val KEY_CALLBACK = "key_callback"
        private const val ACCESSIBILITY_EVENT_KEY = "g_acc_evn_k"
        private const val ACCESSIBILITY_SERVICE_KEY = "g_acc_sta_k"

        /**
         * Held in memory only, so a new process starts with false until the service connects or
         * receives a start action.
         */
        private var running = false
    }
}
