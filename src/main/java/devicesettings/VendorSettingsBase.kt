/*
 * Default AccessibilityHelper behavior that vendor subclasses specialize: opening app details,
 * opening battery optimization settings, and measuring the display cutout. Every launch goes
 * through tryStartIntent or startIntentForResult. These start an activity only if one resolves and
 * report success as a Boolean, which is what lets subclasses chain fallbacks. The cutout comes
 * from the public API on 29+, from hidden DisplayInfo on 28, and from the overridable
 * getNotchHeight on 26–27.
 */
package devicesettings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.provider.Settings
import android.view.Display
import android.view.DisplayCutout
import android.view.WindowManager
import app.util.AppConfigUtils
import app.util.Log
import app.util.PermissionUtils
import app.util.SdkVersion

abstract class VendorSettingsBase : AccessibilityHelper {
  /**
   * Read from AppConfigUtils on every access, not from a Context.
   */
  val packageName: String
    get() = AppConfigUtils.getPackageName()
  
  /**
   * The default is 0. It is consulted only by getCutoutRect on API 26–27.
   */
  open fun getNotchHeight(context: Context): Int = 0
  
  open fun openAppDetails(context: Context) {
    val intent = Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        .setData(Uri.parse("package:$packageName"))
    tryStartIntent(context, intent)
  }
  
  /**
   * Returns the first positive inset in the order top, left, bottom, right. For example, Rect(0,
   * 80, 0, 0) has top 80 and yields 80, and an empty Rect yields 0. Because the method is final,
   * subclasses change the result through getCutoutRect or getNotchHeight.
   */
  override final fun getSafeInset(context: Context): Int = getCutoutRect(context).run {
    arrayOf(top, left, bottom, right).firstOrNull { it > 0 } ?: 0
  }
  
  @SuppressLint("PrivateApi")
  override fun getCutoutRect(context: Context): Rect {
    if (SdkVersion.isSdkAtLeast(28)) {
      val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val display = windowManager.defaultDisplay
      var cutout: DisplayCutout?
      if (SdkVersion.isSdkAtLeast(29)) {
        cutout = display.cutout
      } else {
        // Below API 29 the cutout is only reachable through the hidden DisplayInfo
        try {
          val displayInfoClazz = Class.forName("android.view.DisplayInfo")
          val displayInfo = displayInfoClazz.newInstance()
          val getDisplayInfo = Display::class.java.getDeclaredMethod("getDisplayInfo", displayInfoClazz)
          getDisplayInfo.invoke(display, displayInfo)
          val cutoutField = displayInfoClazz.getDeclaredField("displayCutout")
          // The as? cast leaves cutout null if the field holds something else.
          cutout = cutoutField[displayInfo] as? DisplayCutout
        } catch (e: Exception) {
          cutout = null
          Log.errorWithThrowable(e, "getCutoutSizeByP failed")
        }
      }
      // A null cutout, whether from having no cutout or from a reflection failure, falls through
      // to the empty Rect.
      if (cutout != null) {
        return Rect(cutout.safeInsetLeft, cutout.safeInsetTop, cutout.safeInsetRight,
            cutout.safeInsetBottom)
      }
    } else if (SdkVersion.isSdkAtLeast(26)) {
      // Only the top inset is set, taken from the subclass notch height.
      return Rect(0, getNotchHeight(context), 0, 0)
    }
    // Empty Rect, meaning all insets are 0.
    return Rect()
  }
  
  override fun openBatterySettings(context: Context) {
    if (SdkVersion.isSdkAtLeast(23)) {
      val intent = Intent()
      // With this permission granted, the request targets this package directly. Without it, the
      // general optimization list is opened instead.
      if (PermissionUtils.isPermissionGranted("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        intent.setData(Uri.parse("package:${packageName}"))
      } else {
        intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
      }
      if (!tryStartIntent(context, intent)) {
        Log.logInfo("IDevice_Android", "start ignore batter optimize failed")
        // Falls back to the app-details screen, which subclasses may override with their own
        // chains.
        openAppDetails(context)
      }
    } else {
      openAppDetails(context)
    }
  }
  
  override fun onPrepare(context: Context) {
  }
  
  /**
   * A code of -1 forces plain startActivity, even when the context is an Activity.
   */
  fun tryStartIntent(context: Context, intent: Intent): Boolean =
      startIntentForResult(context, intent, -1)
  
  @Suppress("SameParameterValue")
  fun startIntentForResult(context: Context, intent: Intent, code: Int): Boolean {
    // MATCH_DEFAULT_ONLY counts only activities accepting CATEGORY_DEFAULT. An empty result
    // returns false without trying to start anything.
    val list = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    if (list.isNotEmpty()) {
      // Assignment replaces any flags already on the intent with NEW_TASK alone, which
      // startActivity needs from a non-Activity context.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      try {
        // A result is requested only from an Activity and only with a real request code.
        if (context is Activity && code != -1) {
          context.startActivityForResult(intent, code)
        } else {
          context.startActivity(intent)
        }
        return true
      } catch (e: Exception) {
        Log.errorWithThrowable(e, "Intent is not available!")
        return false
      }
    } else {
      return false
    }
  }
  
  companion object {
  }
}
