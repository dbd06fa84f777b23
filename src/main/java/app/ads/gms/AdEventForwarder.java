/*
 * Relays each ad lifecycle event that reaches AdEventListenerStub to the n_2 listener given at
 * construction, mapping each of the five events to its own n_2 method.
 */
package app.ads.gms;

import a9.n_2;

public final class AdEventForwarder extends AdEventListenerStub {
    public final n_2 listener;

    public AdEventForwarder(n_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        // Every handler copies the field into a local and null-checks it, so a null listener turns
        // each event into a no-op.
        n_2 callback = this.listener;
        if (callback != null) {
            callback.d();
        }
    }

    @Override
    public final void onAdDismissed() {
        n_2 callback = this.listener;
        if (callback != null) {
            callback.a();
        }
    }

    @Override
    public final void onAdFailedToShow(AdErrorParcel error) {
        n_2 callback = this.listener;
        if (callback != null) {
            // The error parcel is converted with toAdError before it is forwarded.
            callback.c(error.toAdError());
        }
    }

    @Override
    public final void onAdImpression() {
        n_2 callback = this.listener;
        if (callback != null) {
            callback.e();
        }
    }

    @Override
    public final void onAdShown() {
        n_2 callback = this.listener;
        if (callback != null) {
            callback.b();
        }
    }
}
