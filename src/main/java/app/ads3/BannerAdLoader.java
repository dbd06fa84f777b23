package app.ads3;

import android.content.Context;

import app.ad.base.AbstractAd;
import app.ads2.Ad2;
import app.ads2.AdConfig;

/**
 * Banner loader. While a new banner loads, the previous one is kept in banner so it can be torn
 * down later.
 */
public class BannerAdLoader extends AbstractAd<a9.j_2> {

  public a9.j_2 banner;
  public static final Ad2.AdFactory factory = new BannerFactory();

  public BannerAdLoader(AdConfig<a9.j_2> config, Ad2.AdListener listener) {
    super(config, listener);
  }


  public static BannerAdLoader create(AdConfig config, Ad2.AdListener listener) {
    return new BannerAdLoader(config, listener);
  }

  @Override
  public void releaseResources(Context context) {
    // Detach the listener and drop the reference so later events do not reach a released loader.
    if (content != null) {
      content.a();
      content.setAdListener(null);
      content = null;
    }
  }

  @Override
  public void doLoad(Context context) {
    // Keep the old banner until the new one reports back; j() tears it down.
    if (content != null) {
      banner = content;
    }

    String adId = isNetworkAvailable(context) ? "ca-app-pub-3940256099942544/6300978111"
        : adConfig.id;

    a9.j_2 newBanner = new a9.j_2(context);
    // content points at the new banner before the request is sent, so the callbacks compare
    // against this one.
    content = newBanner;
    newBanner.setAdUnitId(adId);
    newBanner.setAdSize(new a9.i_2(adConfig.width, adConfig.height));


    a9.e_2 bannerListener = new a9.e_2() {
      @Override
      public void l() {
        refreshAd(BannerAdLoader.this);
      }

      @Override
      public void g(a9.o_2 loadAdError) {
        BannerAdLoader.this.onLoadError(loadAdError);
      }

      @Override
      public void j() {
        // The old banner is torn down only when onLoadSuccess accepts the new content and an old
        // banner is still held.
        if (isCurrentAd(BannerAdLoader.this, getLoadedAd(BannerAdLoader.this))
            && getBanner(BannerAdLoader.this) != null) {
          getBanner(BannerAdLoader.this).a();
          getBanner(BannerAdLoader.this).setAdListener(null);
          setBanner(BannerAdLoader.this, null);
        }
      }
    };

    a9.h_2.a_2 adRequestBuilder = new a9.h_2.a_2();
    // The listener is attached before the request starts, so no early callback is missed.
    content.setAdListener(bannerListener);
    content.b(adRequestBuilder.k());
  }

  public static void refreshAd(BannerAdLoader ref) {
    ref.onClick();
  }

  public static a9.j_2 getBanner(BannerAdLoader ref) {
    return ref.banner;
  }

  public static void setBanner(BannerAdLoader ref, a9.j_2 adView) {
    ref.banner = adView;
  }

  public static Object getLoadedAd(BannerAdLoader ref) {
    return ref.content;
  }

  public static void notifyAdLoaded(BannerAdLoader ref, Object err) {
    ref.onLoadError(err);
  }

  public static boolean isCurrentAd(BannerAdLoader ref, Object banner) {
    return ref.onLoadSuccess(banner);
  }
}
