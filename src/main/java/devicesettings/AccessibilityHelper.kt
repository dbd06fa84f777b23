package devicesettings

import android.content.Context
import android.graphics.Rect
import android.os.Build

/**
 * Device-specific screens and display facts: the display cutout and the vendor's startup and
 * battery settings. getInstance picks the vendor's implementation once per process.
 */
interface AccessibilityHelper {

  fun getSafeInset(context: Context): Int

  fun getCutoutRect(context: Context): Rect

  fun openBatterySettings(context: Context)

  fun onPrepare(context: Context)

  companion object {
    private val helper: AccessibilityHelper by lazy {
      when (Build.MANUFACTURER.lowercase()) {
        "huawei", "honor" -> HuaweiSettings()
        "meizu" -> MeizuSettings()
        else -> object : VendorSettingsBase() {}
      }
    }

    fun getInstance(): AccessibilityHelper = helper
  }
}
