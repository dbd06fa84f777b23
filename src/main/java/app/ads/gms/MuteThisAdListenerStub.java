/*
 * Abstract base for mute-listener implementations; asInterface turns a binder into a
 * MuteThisAdListener.
 */
package app.ads.gms;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.aw;

public abstract class MuteThisAdListenerStub extends aw implements MuteThisAdListener {
    public static MuteThisAdListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder whose local interface for this descriptor is a MuteThisAdListener is returned
        // directly. Any other binder is wrapped in a MuteThisAdListenerProxy, and a null binder
        // yields null.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdListener");
        if (localInterface instanceof MuteThisAdListener) {
            return (MuteThisAdListener) localInterface;
        }
        return new MuteThisAdListenerProxy(binder);
    }

    protected MuteThisAdListenerStub() {
        super(null);
    }
}
