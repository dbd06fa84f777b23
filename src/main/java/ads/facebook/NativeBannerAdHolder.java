/*
 * Holds an SDK native banner ad for the shared ad base class, starting a fresh ad on each doLoad
 * while keeping the prior one alive until its replacement succeeds. doLoad parks the current ad in
 * previousAd, or destroys it if previousAd is taken. It then creates a NativeBannerAd with the
 * configured id and loads it with this holder as listener. onAdLoaded passes the new ad to
 * onLoadSuccess and, when that returns true, destroys previousAd. Errors and clicks go to
 * onLoadError and onClick.
 */
package ads.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import app.ad.base.AbstractAd;
import app.ads2.Ad2;
import app.ads2.AdConfig;

public class NativeBannerAdHolder extends AbstractAd<NativeBannerAd> implements NativeAdListener {

    public static final Ad2.AdFactory FACTORY = new NativeBannerAdFactory();

    public static NativeBannerAdHolder newInstance(AdConfig adConfig, Ad2.AdListener adLoadedListener) {
        return new NativeBannerAdHolder(adConfig, adLoadedListener);
    }

    // Ad replaced by a new load; destroyed once the new one has loaded.
    public NativeBannerAd previousAd;

    public NativeBannerAdHolder(AdConfig<NativeBannerAd> adConfig, Ad2.AdListener adLoadedListener) {
        super(adConfig, adLoadedListener);
    }

    @Override
    public boolean canShow() {
        // An ad the SDK reports as invalidated is not shown even when the base class would allow
        // it.
        return super.canShow() && !content.isAdInvalidated();
    }

    @Override
    public boolean isAdLoaded() {
        return super.isAdLoaded() && this.content.isAdLoaded();
    }

    @Override
    public void releaseResources(Context context) {
        if (this.content != null) {
            this.content.destroy();
            // Clearing content here means a following doLoad sees no current ad, so nothing is
            // parked in previousAd.
            this.content = null;
        }
        if (previousAd != null) {
            previousAd.destroy();
            previousAd = null;
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onLoadError(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        final NativeBannerAd nativeAd = this.content;
        // previousAd is released only when onLoadSuccess returns true; otherwise it stays held
        // until a later successful load or releaseResources.
        if (onLoadSuccess(nativeAd)) {
            if (previousAd != null) {
                previousAd.destroy();
                previousAd = null;
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        onClick();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void doLoad(Context context) {
        if (this.content != null) {
            // The current ad is kept unless an earlier ad is still held, in which case the current
            // one never replaced it and is destroyed here. onAdLoaded destroys the held ad after the
            // replacement loads successfully.
            if (previousAd != null) {
                this.content.destroy();
            } else {
                previousAd = this.content;
            }
        }
        // Example: loads of A, then B, then C while B is still pending. The second load moves A
        // into previousAd, and the third destroys B. A is destroyed once C loads successfully.
        this.content = new NativeBannerAd(context, adConfig.id);
        this.content.loadAd(
                this.content.buildLoadAdConfig()
                        .withAdListener(this)
                        .build());
    }


}
