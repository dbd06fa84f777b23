/*
 * Binder interface whose two methods each take a MuteEvent.
 */
package app.ads.gms;

import android.os.IInterface;

public interface MuteCallbackInterface extends IInterface {
    void handleMuteEvent(MuteEvent event);

    void reportMuteEvent(MuteEvent event);
}
