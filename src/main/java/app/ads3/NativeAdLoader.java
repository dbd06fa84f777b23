/*
 * Loads native ads for one configured unit and hands each loaded NativeAd to the AbstractAd base.
 * doLoad saves the current ad in nativeAd, then builds an SDK AdLoader. That loader's
 * NativeAdListener2 routes loaded ads to replaceAd, and its AdListener routes failures and clicks
 * to the base. replaceAd destroys the saved ad only after the base accepts the new one, so a
 * failed reload leaves the old ad in place.
 */
package app.ads3;

import android.content.Context;

import app.ad.base.AbstractAd;
import app.ads2.Ad2;
import app.ads2.AdConfig;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class NativeAdLoader extends AbstractAd<NativeAd> {

  /**
   * Holds the ad that was current when the last reload started. replaceAd destroys and clears it
   * once a replacement is accepted.
   */
  public NativeAd nativeAd;
  public static final Ad2.AdFactory factory = new NativeFactory();

  public NativeAdLoader(AdConfig<NativeAd> config, Ad2.AdListener listener) {
    super(config, listener);
  }

  public static NativeAdLoader create(AdConfig config, Ad2.AdListener listener) {
    return new NativeAdLoader(config, listener);
  }

  @Override
  public void releaseResources(Context context) {
    if (content != null) {
      content.destroy();
      content = null;
    }
  }

  @Override
  public void doLoad(Context context) {
    if (content != null) {
      nativeAd = content;
    }

    // A fixed test unit id replaces the configured one whenever useTestAds returns true.
    String adId = useTestAds(context) ? "ca-app-pub-3940256099942544/2247696110"
        : adConfig.id;

    VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

    // A config option of -1 means no placement was given, so 1 is used; any other value is passed
    // on as is. Videos start muted.
    NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
        .setAdChoicesPlacement(adConfig.option != -1 ? adConfig.option
            : 1)
        .build();

    com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        NativeAdLoader.this.callOnLoadError(NativeAdLoader.this, loadAdError);
      }

      @Override
      public void onAdClicked() {
        NativeAdLoader.this.callOnClick(NativeAdLoader.this);
      }
    };

    NativeAdListener2 listener2 = new NativeAdListener2(
        NativeAdLoader.this);

    new AdLoader.Builder(context, adId)
        .forNativeAd(listener2)
        .withAdListener(adListener)
        .withNativeAdOptions(adOptions)
        .build()
        .loadAd(new AdRequest.Builder().build());
  }

  public final void replaceAd(NativeAd ad) {
    // Example: with A saved in nativeAd and B arriving, onLoadSuccess(B) returning true destroys A
    // and clears the field. Returning false keeps A in nativeAd.
    if (NativeAdLoader.this.onLoadSuccess(ad) && nativeAd != null) {
      nativeAd.destroy();
      nativeAd = null;
    }
  }

  public static void handleNativeAd(NativeAdLoader ref, NativeAd ad) {
    ref.replaceAd(ad);
  }

  public static void callOnClick(NativeAdLoader ref) {
    ref.onClick();
  }

  public static void callOnLoadError(NativeAdLoader ref, Object err) {
    ref.onLoadError(err);
  }
}
