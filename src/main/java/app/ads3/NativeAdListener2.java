/*
 * Forwards each native ad the SDK loads to its owning NativeAdLoader. The loader decides whether
 * to keep the ad and destroys the ad it replaces.
 */
package app.ads3;

import com.google.android.gms.ads.nativead.NativeAd;

 public final class NativeAdListener2 implements NativeAd.OnNativeAdLoadedListener {

    public final NativeAdLoader owner;

    public NativeAdListener2(NativeAdLoader owner) {
      this.owner = owner;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
      NativeAdLoader.handleNativeAd(this.owner, nativeAd);
    }
  }
