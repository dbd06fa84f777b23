// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads, not served by the
// registry); with no fill no instance is ever made.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
