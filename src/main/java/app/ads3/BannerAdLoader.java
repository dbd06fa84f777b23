/*
 * Loads a single banner AdView for one configured ad unit and reports clicks, load failures and
 * load successes to the AbstractAd base. While a reload runs, the banner already on screen stays
 * in the banner field and the fresh AdView loads in content. Once the base accepts the new one in
 * onAdLoaded, the kept one is destroyed. releaseResources destroys both views. The static call,
 * get and set helpers let the anonymous SDK listener reach base-class members through this loader.
 */
package app.ads3;

import android.content.Context;

import app.ad.base.AbstractAd;
import app.ads2.Ad2;
import app.ads2.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdLoader extends AbstractAd<AdView> {

  /**
   * Holds the previous banner alive during a reload. It is null when no reload is pending and
   * again after the new banner has been accepted.
   */
  public AdView banner;
  public static final Ad2.AdFactory factory = new BannerFactory();

  public BannerAdLoader(AdConfig<AdView> config, Ad2.AdListener listener) {
    super(config, listener);
  }


  public static BannerAdLoader create(AdConfig config, Ad2.AdListener listener) {
    return new BannerAdLoader(config, listener);
  }

  @Override
  public void releaseResources(Context context) {
    if (content != null) {
      content.destroy();
      content.setAdListener(null);
      content = null;
    }
    if (banner != null) {
      banner.destroy();
      banner.setAdListener(null);
      banner = null;
    }
  }

  @Override
  public void doLoad(Context context) {
    // Keep the old banner until the new one reports back; onAdLoaded() tears it down.
    if (content != null) {
      // Example: the first reload moves the shown view A here (banner = A) and then creates B. If
      // another reload starts before B reports back, banner still holds A, so the unfinished B is
      // destroyed instead and C replaces it in content.
      if (banner == null) {
        banner = content;
      } else {
        content.destroy();
        content.setAdListener(null);
      }
    }

    // A fixed test unit id replaces the configured one whenever useTestAds returns true for this
    // context.
    String adId = useTestAds(context) ? "ca-app-pub-3940256099942544/6300978111"
        : adConfig.id;

    AdView newBanner = new AdView(context);
    content = newBanner;
    newBanner.setAdUnitId(adId);
    newBanner.setAdSize(new AdSize(adConfig.width, adConfig.height));


    com.google.android.gms.ads.AdListener bannerListener = new com.google.android.gms.ads.AdListener() {
      @Override
      public void onAdClicked() {
        callOnClick(BannerAdLoader.this);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        BannerAdLoader.this.onLoadError(loadAdError);
      }

      @Override
      public void onAdLoaded() {
        // The base receives whatever content holds when the callback runs. Only when it returns
        // true is the kept old banner destroyed, so after a rejection or a load failure the old
        // banner stays in place.
        if (callOnLoadSuccess(BannerAdLoader.this, getLoadedAd(BannerAdLoader.this))
            && getBanner(BannerAdLoader.this) != null) {
          getBanner(BannerAdLoader.this).destroy();
          getBanner(BannerAdLoader.this).setAdListener(null);
          setBanner(BannerAdLoader.this, null);
        }
      }
    };

    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    content.setAdListener(bannerListener);
    content.loadAd(adRequestBuilder.build());
  }

  public static void callOnClick(BannerAdLoader ref) {
    ref.onClick();
  }

  public static AdView getBanner(BannerAdLoader ref) {
    return ref.banner;
  }

  public static void setBanner(BannerAdLoader ref, AdView adView) {
    ref.banner = adView;
  }

  public static Object getLoadedAd(BannerAdLoader ref) {
    return ref.content;
  }

  public static void callOnLoadError(BannerAdLoader ref, Object err) {
    ref.onLoadError(err);
  }

  public static boolean callOnLoadSuccess(BannerAdLoader ref, Object banner) {
    return ref.onLoadSuccess((AdView) banner);
  }
}
