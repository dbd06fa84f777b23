/*
 * Client-side binder proxy for IVideoLifecycleCallbacks. Each callback sends the parcel from J()
 * through i0 with its own transaction code: start 1, play 2, pause 3, end 4 and mute 5.
 */
package app.ads.gms;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.bw;
import com.google.android.gms.internal.ads.zv;

public final class VideoLifecycleCallbacksProxy extends zv implements VideoLifecycleCallbacks {
    public VideoLifecycleCallbacksProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
    }

    @Override
    public final void onVideoMute(boolean muted) {
        Parcel parcel = J();
        ClassLoader classLoader = bw.a;
        // Mute is the only call that carries an argument: the flag is written as the int 1 or 0
        // after whatever J() has already put in the parcel.
        parcel.writeInt(muted ? 1 : 0);
        i0(5, parcel);
    }

    @Override
    public final void onVideoStart() {
        i0(1, J());
    }

    @Override
    public final void onVideoPlay() {
        i0(2, J());
    }

    @Override
    public final void onVideoPause() {
        i0(3, J());
    }

    @Override
    public final void onVideoEnd() {
        i0(4, J());
    }
}
