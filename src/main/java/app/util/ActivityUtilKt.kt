/*
 * Activity and Context extension helpers for window style, screen orientation, activity launch and
 * service start. startActivitySafely tries a PendingIntent before a direct start, and both paths
 * log failures instead of throwing. requestNotificationThenStart first asks for the notification
 * permission through the foreground activity, then always ends in startServiceCompat. The
 * orientation helpers read and write the activity's requested orientation, or its ActivityInfo by
 * reflection. They use isTranslucentOrFloating to leave alone activities on API 26 that cannot
 * take a fixed orientation.
 */
@file:JvmName("ActivityUtilKt")

package app.util

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.lifecycle.ActivityTracker
import lookup.ServiceLocator
import app.request.RequestLauncher
import ipc.IpcResultCaller

fun lockOrientation(screenOrientation: Int) {
    when (screenOrientation) {
        Configuration.ORIENTATION_PORTRAIT -> {
            AppCompatDelegate.setDefaultNightMode(Configuration.ORIENTATION_PORTRAIT)
        }

        Configuration.ORIENTATION_LANDSCAPE -> {
            AppCompatDelegate.setDefaultNightMode(Configuration.ORIENTATION_LANDSCAPE)
        }

        else -> {
            if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.Q)) {
                AppCompatDelegate.setDefaultNightMode(-1)
            } else {
                AppCompatDelegate.setDefaultNightMode(3)
            }
        }
    }
}

/**
 * API 23 及以上时为 flag 追加 0x4000000 标志位
 */
fun withTranslucentStatusFlag(flag: Int): Int {
    return if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M)) {
        flag or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
    } else {
        flag
    }
}


@RequiresApi(Build.VERSION_CODES.O)
fun Activity.isTranslucentOrFloating(): Boolean {
    return try {
        // Reads the hidden Window styleable array and calls ActivityInfo's hidden static check by
        // reflection. Any lookup, access or invoke failure yields false, so an activity that
        // cannot be checked is treated as opaque.
        val styleableField = Class.forName("com.android.internal.R\$styleable").getField("Window")
        val windowStyleable = styleableField.get(null) as IntArray

        val typedArray = obtainStyledAttributes(windowStyleable)
        try {
            val isTranslucentOrFloatingMethod = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            isTranslucentOrFloatingMethod.isAccessible = true
            val result = isTranslucentOrFloatingMethod.invoke(null, typedArray) as Boolean
            result
        } finally {
            typedArray.recycle()
        }
    } catch (e: Exception) {
        false
    }
}

/**
 * 非 Activity 的 Context 先尝试通过 PendingIntent 启动，失败后再直接 startActivity
 */
fun Context.startActivitySafely(intent: Intent) {
    // Only non-Activity contexts take the PendingIntent path. They need FLAG_ACTIVITY_NEW_TASK
    // because there is no current task to start into. A successful send returns at once, while a
    // failed one falls through to a direct startActivity.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pending =
            PendingIntent.getActivity(
                this,
                0,
                intent,
                withTranslucentStatusFlag(PendingIntent.FLAG_ONE_SHOT)
            )
        try {
            pending.send()
            return
        } catch (e: Exception) {
            Log.errorWithStack("ActivityUtil", e, "pending start activity failed")
        }
    }

    // Errors from the direct start are logged and swallowed, so the caller gets no signal that
    // nothing was launched.
    try {
        startActivity(intent)
    } catch (e: Exception) {
        Log.errorWithStack("ActivityUtil", e, "start activity failed")
    }
}

fun Context.requestNotificationThenStart(fromBackground: Boolean, intent: Intent) {
    // The foreground activity both shows the permission request and serves as the context that
    // starts the service afterwards.
    val app = ServiceLocator.get(ActivityTracker::class.java).getForegroundActivity()
    // A request is made only when the permission is missing and some activity is in front.
    // Otherwise the service starts at once from this context.
    if (!PermissionUtils.isPermissionGrantedForSdk(
            Manifest.permission.POST_NOTIFICATIONS,
            Build.VERSION_CODES.TIRAMISU
        ) && app != null
    ) {
        ServiceLocator.get(RequestLauncher::class.java).startRequest(
            app,
            Manifest.permission.POST_NOTIFICATIONS,
            Bundle.EMPTY,
            object : IpcResultCaller.ActivityResultCallback() {
                // Grant and denial lead to the same start; the request only gives the user a
                // chance to allow notifications first.
                override fun onSuccess(data: Intent?, pushing: Boolean) {
                    Log.logInfo("ActivityUtil", "startScreenshotService, check permission grant")
                    startServiceCompat(app, intent, fromBackground)
                }

                override fun onFailure(errorCode: String?) {
                    Log.logInfo("ActivityUtil", "startScreenshotService, check permission denied")
                    startServiceCompat(app, intent, fromBackground)
                }
            }
        )
    } else {
        startServiceCompat(this, intent, fromBackground)
    }
}

/**
 * 稳健的启动Service，支持处理后台启动时出现的异常
 */
private fun startServiceCompat(context: Context, intent: Intent, fromBackground: Boolean) {
    // A foreground start is used only on O and later when the caller says it runs from the
    // background. A failure there is logged with its message, and the service does not start.
    if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.O) && fromBackground) {
        try {
            Log.logInfo("ActivityUtil", "startForegroundService")
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            Log.logInfo("ActivityUtil", "startForegroundService failed: fromBackground, msg=%s", e.message)
        }
    } else {
        try {
            Log.logInfo("ActivityUtil", "startService")
            // Only IllegalStateException is caught here; any other exception from startService
            // reaches the caller.
            context.startService(intent)
        } catch (e: IllegalStateException) {
            Log.logInfo("ActivityUtil", "startService error from background")
        }
    }
}


/**
 * The translucent flags are cleared because while they are set the window ignores statusBarColor
 * and navigationBarColor. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the transparent colors
 * take effect.
 */
@RequiresApi(Build.VERSION_CODES.KITKAT)
fun Activity.setImmersiveFullscreen() {
    // 确保清除特殊标志
    window.clearFlags(
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
    )

    // 设置系统UI标志，让内容布局延伸到状态栏和导航栏下方
    window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )

    // 由窗口绘制系统栏背景
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    // 确保状态栏和导航栏都是透明的
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}

/**
 * @param isReverse 为 true 时恢复为未指定方向，否则固定为竖屏；当前为横屏时不做处理
 */
fun Activity?.lockActivityOrientation(isReverse: Boolean = true) {

    // On API 26 exactly, a translucent or floating activity is left unchanged, since that release
    // rejects a fixed orientation request from such a window.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && this != null && this.isTranslucentOrFloating()) {
        return
    }
    // A null receiver does nothing.
    if (this != null) {

        if (isReverse) {

            // In either mode, an activity already fixed to landscape keeps that orientation.
            if (this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return

            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            if (this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return

            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }


}

/**
 * 锁定屏幕方向
 */
fun Activity.setScreenOrientation(screenOrientation: Int) {
    try {
        // Writes the orientation into the private ActivityInfo field by reflection.
        // setRequestedOrientation is not called, so only the stored value changes. Any failure is
        // swallowed with no log.
        val activityInfoField = Activity::class.java.getDeclaredField("mActivityInfo")
        activityInfoField.setAccessible(true)
        val activityInfo = activityInfoField.get(this) as ActivityInfo
        activityInfo.screenOrientation = screenOrientation
    } catch (e: Exception) {
    }
}

/**
 * 判断生命周期是否至少处于 CREATED 状态。
 */
fun FragmentActivity?.isAtLeastCreated(): Boolean {
    // A null activity, lifecycle or state gives false.
    return this?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED)
        ?: false
}
