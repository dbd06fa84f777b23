package markuphome;

import android.app.RecoverableSecurityException;
import android.app.RemoteAction;

/**
 * The action the system offers to grant access to the item.
 */
public final class IntentSenderExtractor {

    public static RemoteAction extract(RecoverableSecurityException exception) {
        return exception.getUserAction();
    }
}
