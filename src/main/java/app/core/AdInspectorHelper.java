/*
 * Before opening the ad inspector, openInspector checks that the feature is enabled, the activity
 * is alive, the ad SDK is initialized and consent is present. A failed readiness check is logged
 * and reported in a dialog. The SDK callback is posted through MainThread and reaches the
 * activity only through a weak reference. Every dialog goes through showErrorDialog, which does
 * nothing for a null, finishing or destroyed activity.
 */
package app.core;

import app.util.AppConfigUtils;
import app.util.Log;
import app.util.MainThread;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.markup.annotable.R;

import java.lang.ref.WeakReference;

import app.adcore.AdCore;

import com.google.android.gms.ads.MobileAds;

import app.syvedex.ConsentManager;

import com.google.android.gms.ads.AdInspectorError;

import lookup.ServiceLocator;

/**
 * Helper that opens the ad inspector.
 *
 * Shows errors in a dialog.
 */
public final class AdInspectorHelper {

  public static boolean isEnabled() {
    // On while the debug mode that tapping the version entry in settings switches is on.
    return AppConfigUtils.isDebugMode();
  }

  public static boolean isActivityAlive(final Activity activity) {
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  public static void openInspector(final Activity activity) {
    if (!isEnabled() || !isActivityAlive(activity)) return;
    final boolean initialized = AdCore.isInitialized();
    final ConsentManager consentStore = ServiceLocator.get(ConsentManager.class);
    final boolean consentReady = consentStore.canRequestAds();
    if (!initialized || !consentReady) {
      Log.logInfo("AdInspector", "not ready; initialized=%s consentAllowsAds=%s",
          initialized,
          consentReady);
      // The not-ready message carries the SDK version and both flags as strings such as "true" and
      // "false".
      showErrorDialog(
          activity,
          activity.getString(
              R.string.ad_inspector_not_ready,
              MobileAds.getVersion().toString(),
              String.valueOf(initialized),
              String.valueOf(consentReady))
      );
      return;
    }

    // The callback may run after the activity is gone; the weak reference lets the activity be
    // collected, and the callback checks it again before use.
    final WeakReference<Activity> activityRef = new WeakReference<>(activity);
    Log.logInfo("AdInspector", "open requested; SDK=%s", MobileAds.getVersion());
    try {
      MobileAds.openAdInspector(
          activity,
          error -> MainThread.postOnMainDelayed(
              () -> {
                // A null error means the inspector closed without failure, which is only logged.
                if (error == null) {
                  Log.logInfo("AdInspector", "closed normally");
                  return;
                }
                Log.logInfo("AdInspector", "open failed: code=%s message=%s",
                    error.getCode(),
                    error.getMessage());
                final Activity current = activityRef.get();
                if (!isActivityAlive(current)) return;
                String message = current.getString(R.string.ad_inspector_error,
                    String.valueOf(error.getCode()),
                    error.getMessage());
                // For NOT_IN_TEST_MODE, a second paragraph with the test-device hint is added to
                // the message.
                if (error.getCode() == AdInspectorError.ERROR_CODE_NOT_IN_TEST_MODE) {
                  message += "\n\n" + current.getString(R.string.ad_inspector_test_device);
                }
                showErrorDialog(current, message);
              }
          , 0L)
      );
    } catch (RuntimeException e) {
      // A synchronous throw from open is shown with the exception's simple class name in place of
      // an error code; String.valueOf turns a null message into "null".
      Log.logInfo("AdInspector", "open exception: %s", e.toString());
      showErrorDialog(
          activity,
          activity.getString(
              R.string.ad_inspector_error,
              e.getClass().getSimpleName(),
              String.valueOf(e.getMessage()))
      );
    }
  }

  public static void showErrorDialog(final Activity activity, final String message) {
    if (!isActivityAlive(activity)) return;
    new AlertDialog.Builder(activity)
        .setTitle(R.string.ad_inspector_title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }
}
