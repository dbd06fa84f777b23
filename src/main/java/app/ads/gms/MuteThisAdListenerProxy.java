/*
 * Client-side binder proxy: onAdMuted passes transaction code 1 and the parcel built by J() to i0
 * under the IMuteThisAdListener descriptor.
 */
package app.ads.gms;

import android.os.IBinder;

import com.google.android.gms.internal.ads.zv;

public final class MuteThisAdListenerProxy extends zv implements MuteThisAdListener {
    public MuteThisAdListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    }

    @Override
    public final void onAdMuted() {
        i0(1, J());
    }
}
