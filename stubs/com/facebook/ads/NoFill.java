// Stand-in for part of Facebook Audience Network (not served by the registry): how every load ends.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load on the main looper, as the SDK does: with a no-fill error. */
final class NoFill {
    private NoFill() {
    }

    static void answer(Ad ad, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !ad.isAdInvalidated()) {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
