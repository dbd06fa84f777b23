/*
 * Before opening the ad inspector, openInspector checks that the feature is enabled, the activity
 * is alive, the ad SDK is initialized and consent is present. A failed readiness check is logged
 * and reported in a dialog. The SDK callback is posted through DelayedRunner and reaches the
 * activity only through a weak reference. Every dialog goes through showErrorDialog, which does
 * nothing for a null, finishing or destroyed activity.
 */
package app.core;

import a7.AppLogger;
import a7.DelayedRunner;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.markup.annotable.R;

import java.lang.ref.WeakReference;

import p5.AdSdkState;

import pa.AdInspectorSdk;

import s5.ConsentStore;

import sa.AdError;

import u6.ServiceLocator;

/**
 * Helper that opens the ad inspector.
 *
 * Shows errors in a dialog.
 */
public final class AdInspectorHelper {

  public static boolean isEnabled() {
    // Returns a fixed false, so openInspector exits at its first check.
    return false;
  }

  public static boolean isActivityAlive(final Activity activity) {
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  public static void openInspector(final Activity activity) {
    if (!isEnabled() || !isActivityAlive(activity)) return;
    final boolean initialized = AdSdkState.isInitialized();
    final ConsentStore consentStore = ServiceLocator.get(ConsentStore.class);
    final boolean consentReady = consentStore.hasConsent();
    if (!initialized || !consentReady) {
      AppLogger.log("AdInspector", "not ready; initialized=%s consentAllowsAds=%s",
          initialized,
          consentReady);
      // The not-ready message carries the SDK version and both flags as strings such as "true" and
      // "false".
      showErrorDialog(
          activity,
          activity.getString(
              R.string.ad_inspector_not_ready,
              AdInspectorSdk.getVersion().toString(),
              String.valueOf(initialized),
              String.valueOf(consentReady))
      );
      return;
    }

    // The callback may run after the activity is gone; the weak reference lets the activity be
    // collected, and the callback checks it again before use.
    final WeakReference<Activity> activityRef = new WeakReference<>(activity);
    AppLogger.log("AdInspector", "open requested; SDK=%s", AdInspectorSdk.getVersion());
    try {
      AdInspectorSdk.open(
          error -> DelayedRunner.post(
              () -> {
                // A null error means the inspector closed without failure, which is only logged.
                if (error == null) {
                  AppLogger.log("AdInspector", "closed normally");
                  return;
                }
                AppLogger.log("AdInspector", "open failed: code=%s message=%s",
                    error.getCode(),
                    error.getMessage());
                final Activity current = activityRef.get();
                if (!isActivityAlive(current)) return;
                String message = current.getString(R.string.ad_inspector_error,
                    error.getCode().toString(),
                    error.getMessage());
                // For NOT_IN_TEST_MODE, a second paragraph with the test-device hint is added to
                // the message.
                if (error.getCode() == AdError.AdErrorCode.NOT_IN_TEST_MODE) {
                  message += "\n\n" + current.getString(R.string.ad_inspector_test_device);
                }
                showErrorDialog(current, message);
              }
          )
      );
    } catch (RuntimeException e) {
      // A synchronous throw from open is shown with the exception's simple class name in place of
      // an error code; String.valueOf turns a null message into "null".
      AppLogger.log("AdInspector", "open exception: %s", e.toString());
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
        .t(R.string.ad_inspector_title)
        .i(message)
        .p(android.R.string.ok, null)
        .x();
  }
}
