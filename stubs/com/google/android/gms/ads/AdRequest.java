// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not served by the registry).
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
