/*
 * Vendor overrides of VendorSettingsBase. onPrepare and openAppDetails try a chain of explicit
 * settings screens through tryStartIntent, stopping at the first one that launches. openAppDetails
 * ends with the base app-details screen if none of them launch. Notch detection and notch size are
 * read by reflection from a vendor utility class. A reflection failure counts as "no notch" in
 * hasNotch and as a height of 0 in getNotchHeight.
 */
package devicesettings

import android.content.ComponentName
import android.content.Context
import android.content.Intent

class HuaweiSettings : VendorSettingsBase() {
  
  override fun onPrepare(context: Context) {
    if (!tryStartIntent(context, Intent("huawei.intent.action.HSM_BOOTAPP_MANAGER"))) {
      // One Intent is reused for each fallback, and each setComponent call replaces the previous
      // target.
      val intent = Intent()
      intent.setComponent(ComponentName("com.miui.securitycenter",
          "com.miui.permcenter.autostart.AutoStartManagementActivity"))
      if (!tryStartIntent(context, intent)) {
        intent.setComponent(ComponentName("com.huawei.systemmanager",
            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"))
        if (!tryStartIntent(context, intent)) {
          intent.setComponent(ComponentName("com.huawei.systemmanager",
              "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"))
          if (!tryStartIntent(context, intent)) {
            intent.setComponent(ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"))
            // The result of the last attempt is ignored, so if no screen resolves, onPrepare does
            // nothing.
            tryStartIntent(context, intent)
          }
        }
      }
    }
  }
  
  override fun getNotchHeight(context: Context): Int {
    if (hasNotch(context)) {
      try {
        val clazz = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        val getNotchSize = clazz.getMethod("getNotchSize")
        // The method is static, so the receiver passed to invoke is ignored.
        val notchSizes = getNotchSize.invoke(clazz)
        // Takes the second array element as the height. For example, [40, 80] returns 80, while a
        // one-element array falls through to return 0.
        if (1 < (notchSizes as IntArray).size) {
          return notchSizes[1]
        }
      } catch (ignore: Exception) {
      }
    } else {
      // Deferring to the base class happens only when hasNotch is false. A notched device whose
      // size lookup fails returns 0 instead.
      return super.getNotchHeight(context)
    }
    return 0
  }
  
  override fun openAppDetails(context: Context) {
    if (!tryStartIntent(context, Intent("huawei.intent.action.HSM_PROTECTED_APPS"))) {
      val intent = Intent()
      intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.power.ui.HwPowerManagerActivity"))
      if (!tryStartIntent(context, intent)) {
        intent.setComponent(ComponentName("com.huawei.systemmanager",
            "com.huawei.systemmanager.optimize.process.ProtectActivity"))
        if (!tryStartIntent(context, intent)) {
          // The generic app-details screen is opened only after every vendor screen has failed to
          // launch.
          super.openAppDetails(context)
        }
      }
    }
  }
  
  /**
   * Any exception, including a missing class or a result that is not a Boolean, yields false.
   */
  private fun hasNotch(context: Context): Boolean = try {
    val clazz = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
    (clazz.getMethod("hasNotchInScreen").invoke(clazz) as Boolean)
  } catch (e: Exception) {
    false
  }
}
