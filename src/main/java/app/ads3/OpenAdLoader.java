/*
 * Loads and shows app-open ads for one configured unit on top of BaseFullScreenAd. doLoad forgets
 * the current ad and requests a new one; on success it attaches a show callback before passing the
 * ad to the base, and failures go to onLoadError. Show events become base onOpen and onClose
 * calls, with a failed show treated as a close. doShow needs a foreground activity from the
 * ActivityTracker service and otherwise reports a close right away.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;

import app.ad.base.BaseFullScreenAd;
import app.ads2.Ad2;
import app.ads2.AdConfig;
import app.ads2.AdLogger;
import app.lifecycle.ActivityTracker;
import lookup.ServiceLocator;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class OpenAdLoader extends BaseFullScreenAd<AppOpenAd> {

  public static final Ad2.AdFactory factory = new OpenAdFactory();

  public OpenAdLoader(AdConfig<AppOpenAd> config, Ad2.AdListener listener) {
    super(config, listener);
  }

  @Override
  public void releaseResources(Context context) {

  }

  @Override
  public void doLoad(Context context) {
    if (content != null) {
      content = null;
    }
    // A fixed test unit id replaces the configured one whenever useTestAds returns true.
    String adId = useTestAds(context) ? "ca-app-pub-3940256099942544/9257395921"
        : adConfig.id;

    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show is logged and then reported as a close, so the listener's show cycle still
        // ends.
        AdLogger.logSuccess("Ad id: %s, show content error: %s",
            getConfig(OpenAdLoader.this).id,
            adError);
        OpenAdLoader.this.callOnClose(OpenAdLoader.this);
      }

      @Override
      public void onAdShowedFullScreenContent() {
        OpenAdLoader.this.callOnOpen(OpenAdLoader.this);
      }

      @Override
      public void onAdDismissedFullScreenContent() {
        OpenAdLoader.this.callOnClose(OpenAdLoader.this);
      }


    };

    AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
      @Override
      public void onAdLoaded(AppOpenAd appOpenAd) {
        // Attaching the callback first means the ad reports open and close as soon as the base
        // holds it. The success result is not used.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        OpenAdLoader.this.callOnLoadSuccess(OpenAdLoader.this, appOpenAd);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        OpenAdLoader.this.callOnLoadError(OpenAdLoader.this, loadAdError);
      }
    };

    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

    AppOpenAd.load(context, adId, adRequestBuilder.build(), loadCallback);
  }

  public static boolean callOnLoadSuccess(OpenAdLoader ref, Object object) {
    // The cast is required because the ad arrives as Object, so an argument of any other type
    // throws ClassCastException.
    return ref.onLoadSuccess((AppOpenAd) object);
  }

  @Override
  public void doShow() {
    Activity activity = ServiceLocator.get(ActivityTracker.class).getForegroundActivity();
    if (activity != null) {
      content.show(activity);
    } else {
      AdLogger.logSuccess("Open ad id: %s, cannot show ad, cause foreground activity is null",
          adConfig.id);
      // Closing immediately tells the listener that the show ended, although nothing was
      // displayed.
      onClose();
    }
  }

  public static void callOnLoadError(OpenAdLoader ref, Object err) {
    ref.onLoadError(err);
  }

  public static AdConfig getConfig(OpenAdLoader ref) {
    return ref.adConfig;
  }

  public static void callOnOpen(OpenAdLoader ref) {
    ref.onOpen();
  }

  public static void callOnClose(OpenAdLoader ref) {
    ref.onClose();
  }
}
