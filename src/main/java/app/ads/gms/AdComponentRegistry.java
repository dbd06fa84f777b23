/*
 * Holds one process-wide registry, created when the class loads, that owns one each of four stores
 * from the Google ads internals. Every static getter reads through INSTANCE, so all callers share
 * the same four objects. The constructor is public, so further registries can be made, but the
 * getters never return their stores.
 */
package app.ads.gms;

import com.google.android.gms.internal.ads.i30;
import com.google.android.gms.internal.ads.r30;
import com.google.android.gms.internal.ads.s30;
import com.google.android.gms.internal.ads.x30;

public final class AdComponentRegistry {
    public static final AdComponentRegistry INSTANCE = new AdComponentRegistry();
    public final r30 firstStore = new r30();
    public final s30 secondStore = new s30();
    public final x30 thirdStore = new x30();
    public final i30 fourthStore = new i30();

    public AdComponentRegistry() {
    }

    public static r30 getFirstStore() {
        return AdComponentRegistry.INSTANCE.firstStore;
    }

    public static s30 getSecondStore() {
        return AdComponentRegistry.INSTANCE.secondStore;
    }

    public static x30 getThirdStore() {
        return AdComponentRegistry.INSTANCE.thirdStore;
    }

    public static i30 getFourthStore() {
        return AdComponentRegistry.INSTANCE.fourthStore;
    }
}
