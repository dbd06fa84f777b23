// Stand-in for com.facebook.ads.AudienceNetworkAds (Facebook Audience Network, not served by the
// registry): initialization does nothing; no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
