package app.ads3;

import android.content.Context;

import app.ad.base.AbstractAd;
import app.ads2.Ad2;
import app.ads2.AdConfig;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native ad loader. The previous ad is kept in nativeAd until a new one is accepted, then
 * destroyed.
 */
public class NativeAdLoader extends AbstractAd<NativeAd> {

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
      content.a();
      content = null;
    }
  }

  @Override
  public void doLoad(Context context) {
    // Keep the current ad so replaceAd can destroy it once its replacement is accepted.
    if (content != null) {
      nativeAd = content;
    }

    String adId = isNetworkAvailable(context) ? "ca-app-pub-3940256099942544/2247696110"
        : adConfig.id;

    a9.a0_2 videoOptions = new a9.a0_2.a_2().d(true).a();

    // adConfig.option of -1 means unset and falls back to 1; any other value, such as 3, is passed
    // as is.
    r9.b_2 adOptions = new r9.b_2.a_2().h(videoOptions)
        .c(adConfig.option != -1 ? adConfig.option
            : 1)
        .a();

    a9.e_2 adListener = new a9.e_2() {

      @Override
      public void g(a9.o_2 loadAdError) {
        NativeAdLoader.this.notifyAdLoaded(NativeAdLoader.this, loadAdError);
      }

      @Override
      public void l() {
        NativeAdLoader.this.reloadAd(NativeAdLoader.this);
      }
    };

    NativeAdListener2 listener2 = new NativeAdListener2(
        NativeAdLoader.this);

    // Listeners and options go on the builder before the request is built and sent.
    new a9.g_2.a_2(context, adId)
        .b(listener2)
        .c(adListener)
        .d(adOptions)
        .a()
        .a(new a9.h_2.a_2().k());
  }

  public final void replaceAd(NativeAd ad) {
    // The old ad is destroyed only when onLoadSuccess returns true and an old ad is still held.
    if (NativeAdLoader.this.onLoadSuccess(ad) && nativeAd != null) {
      nativeAd.a();
      nativeAd = null;
    }
  }

  public static void handleNativeAd(NativeAdLoader ref, NativeAd ad) {
    ref.replaceAd(ad);
  }

  public static void reloadAd(NativeAdLoader ref) {
    ref.onClick();
  }

  public static void notifyAdLoaded(NativeAdLoader ref, Object err) {
    ref.onLoadError(err);
  }
}
