/*
 * Runnable that, when run, reports a load failure with code 1 to the owner's load-manager
 * listener. A RemoteException from that call is passed to p_2.g instead of propagating.
 */
package app.ads.gms;

import android.os.RemoteException;

import java.util.Objects;

import m9.p_2;

public final class AdFailureNotifier implements Runnable {
    public final AdLoadHandler owner;

    public AdFailureNotifier(AdLoadHandler owner) {
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdLoadManager manager = this.owner.loadManager;
        // If no listener is registered, the run does nothing.
        if (manager.getAdListener() != null) {
            try {
                manager.getAdListener().onAdFailedToLoad(1);
            } catch (RemoteException e) {
                p_2.g("Could not notify onAdFailedToLoad event.", e);
            }
        }
    }
}
