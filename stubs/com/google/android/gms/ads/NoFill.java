// Stand-in for part of Google Mobile Ads (play-services-ads), which the registry does not serve.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Posts an ad request's answer to the main looper, as the SDK answers: no ad ever fills. */
final class NoFill {
    static final int ERROR_CODE_NO_FILL = 3;

    private NoFill() {
    }

    static LoadAdError error() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
