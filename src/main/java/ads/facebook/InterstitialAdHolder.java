/*
 * Wraps an SDK interstitial ad in the shared full-screen base class and turns SDK callbacks into
 * base-class events. doLoad builds a fresh InterstitialAd with the configured id, registers this
 * holder as its listener and caches all content. The SDK then calls onAdLoaded or onError, and
 * later onInterstitialDisplayed, onAdClicked and onInterstitialDismissed, which map to
 * onLoadSuccess, onLoadError, onOpen, onClick and onClose. The content field is shared by load,
 * show and release.
 */
package ads.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.ad.base.BaseFullScreenAd;
import app.ads2.Ad2;
import app.ads2.AdConfig;

public class InterstitialAdHolder extends BaseFullScreenAd<InterstitialAd> implements InterstitialAdListener {

    public static final Ad2.AdFactory FACTORY = new InterstitialAdFactory();

    public static InterstitialAdHolder newInstance(AdConfig adConfig, Ad2.AdListener adLoadedListener) {
        return new InterstitialAdHolder(adConfig, adLoadedListener);
    }

    public InterstitialAdHolder(AdConfig<InterstitialAd> adConfig, Ad2.AdListener adLoadedListener) {
        super(adConfig, adLoadedListener);
    }

    @Override
    public boolean isAdLoaded() {
        // Both the base state and the SDK ad must report loaded; content must already be set by
        // doLoad.
        return super.isAdLoaded() && this.content.isAdLoaded();
    }

    @Override
    public void releaseResources(Context context) {
        if (this.content != null) {
            // Nulling content after destroying it lets a later doLoad skip a second destroy of the
            // same ad.
            this.content.destroy();
            this.content = null;
        }
    }

    @Override
    public void doShow() {
        this.content.show();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        onOpen();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        onClose();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        onLoadError(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        onLoadSuccess(content);
    }

    @Override
    public void onAdClicked(Ad ad) {
        onClick();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void doLoad(Context context) {
        // Any ad from an earlier load is destroyed before replacement, so the holder keeps one SDK
        // interstitial at a time.
        if (this.content != null) this.content.destroy();
        this.content = new InterstitialAd(context, adConfig.id);
        this.content.loadAd(
                this.content
                        .buildLoadAdConfig()
                        .withCacheFlags(CacheFlag.ALL)
                        .withAdListener(this)
                        .build());
    }

}
