package app.adcore;

import android.content.Context;

/**
 * Start state of the ad layer. The Application calls init once at start, just before it starts
 * the Mobile Ads SDK; the ad inspector opens only once this has happened.
 */
public final class AdCore {
    private static volatile boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
