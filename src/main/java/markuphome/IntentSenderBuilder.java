package markuphome;

import android.app.PendingIntent;
import android.app.RemoteAction;

/**
 * The pending intent that starts the system's access prompt.
 */
public final class IntentSenderBuilder {

    public static PendingIntent build(RemoteAction action) {
        return action.getActionIntent();
    }
}
