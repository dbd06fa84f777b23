/*
 * Vendor overrides of VendorSettingsBase. Each action tries a vendor screen first and falls back
 * to the next candidate when tryStartIntent returns false. The notch height comes from a system
 * dimension resource, but only when a reflected vendor feature flag reports a fringe. Otherwise
 * the base default is used.
 */
package devicesettings

import android.content.ComponentName
import android.content.Context
import android.content.Intent

class MeizuSettings : VendorSettingsBase() {
  
  override fun onPrepare(context: Context) {
    val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    // Identifies this app to the target screen by context.packageName under the extra key
    // "packageName".
    intent.putExtra("packageName", context.packageName)
    if (!tryStartIntent(context, intent)) {
      val componentIntent = Intent()
      componentIntent.setComponent(ComponentName("com.meizu.safe",
          "com.meizu.safe.SecurityCenterActivity"))
      // The result is ignored, so if neither screen resolves, nothing is opened.
      tryStartIntent(context, componentIntent)
    }
  }
  
  override fun getNotchHeight(context: Context): Int {
    if (hasFringe()) {
      val resourceId = context.resources.getIdentifier("fringe_height", "dimen", "android")
      // getIdentifier returns 0 when the resource does not exist, so only a positive id is read.
      if (resourceId > 0) {
        return context.resources.getDimensionPixelSize(resourceId)
      }
    }
    // Reached when there is no fringe flag or no matching resource.
    return super.getNotchHeight(context)
  }
  
  override fun openAppDetails(context: Context) {
    val intent = Intent()
    intent.setComponent(
        ComponentName.unflattenFromString("com.meizu.safe/.SecurityCenterActivity"))
    if (!tryStartIntent(context, intent)) {
      intent.setComponent(ComponentName("com.meizu.safe",
          "com.meizu.safe.permission.SmartBGActivity"))
      if (!tryStartIntent(context, intent)) {
        // The base app-details screen is opened only after both vendor components fail to launch.
        super.openAppDetails(context)
      }
    }
  }
  
  private fun hasFringe(): Boolean = try {
    // IS_FRINGE_DEVICE is read as a static field, hence get(null). Any exception, such as a
    // missing class, yields false.
    val clazz = Class.forName("flyme.config.FlymeFeature")
    (clazz.getDeclaredField("IS_FRINGE_DEVICE").get(null) as Boolean)
  } catch (e: Exception) {
    false
  }
}
