/*
 * Starts continuous capture on a broadcast when the auto-boot setting is on. Also lets the app
 * switch this receiver component on or off in the package manager.
 */
package pro.capture.screenshot.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.util.AppConfigUtils;
import app.util.Log;
import app.util.ToastUtils;

import app.core.ConfigUtil;
import app.core.Analytics;
import app.core.NavUtil;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception or error thrown while handling the broadcast is caught and dropped, so no
        // failure escapes onReceive.
        try {
            if (AppConfigUtils.isOverseas()) {
                ToastUtils.showShortToast("Screenshot boot receiver");
            }
            if (ConfigUtil.isAutoBoot()) {
                Log.logInfo("BootReceiver", "boot: start service");
                Analytics.logCommon("boot", "startService");
                NavUtil.startContinuousCapture(context, true);
            }
        } catch (Throwable t) {
        }
    }

    public static void setEnabled(Context context, boolean enabled) {
        // DONT_KILL_APP keeps the running process alive when the component state changes.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, BootReceiver.class),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
