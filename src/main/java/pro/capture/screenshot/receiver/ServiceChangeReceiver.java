/*
 * Maps a state code carried in a broadcast extra to stored capture flags.
 */
package pro.capture.screenshot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.Log;

import app.core.AppConstants;
import app.core.ConfigUtil;

public class ServiceChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing extra reads as 0, which matches no branch. 3000 clears the
            // notification-shown flag, 2000 marks capture stopped and 2001 marks it started; any
            // other code is only logged.
            int serviceChangeState = intent.getIntExtra(AppConstants.serviceChangeAction, 0);
            Log.logInfo("ServiceChangeReceiver",
                    "media service change %s", serviceChangeState);
            if (serviceChangeState == 3000) {
                ConfigUtil.setCaptureNotifyShown(false);
            } else if (serviceChangeState == 2000) {
                ConfigUtil.setCaptureStarted(context, false);
            } else if (serviceChangeState == 2001) {
                ConfigUtil.setCaptureStarted(context, true);
            }
        }
    }
}
