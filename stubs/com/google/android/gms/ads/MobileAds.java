// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads, not served by the registry):
// initialization completes at once with no ad source (ads never fill); there is no test device, so
// the ad inspector closes at once with NOT_IN_TEST_MODE. Callbacks run on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        NoFill.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setAppMuted(boolean muted) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(0, 0, 0);
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        NoFill.post(() -> listener.onAdInspectorClosed(new AdInspectorError(
                AdInspectorError.ERROR_CODE_NOT_IN_TEST_MODE, "Not in test mode.",
                "com.google.android.gms.ads")));
    }
}
