/*
 * Loads and shows full-screen interstitial ads for one configured unit on top of BaseFullScreenAd.
 * doLoad drops the previous ad and requests a new one; on success it attaches a show callback
 * before passing the ad to the base, and load failures go to onLoadError. The show callback turns
 * SDK events into base onOpen, onClose and onClick calls, treating a failed show like a close.
 * doShow needs a foreground activity from the ActivityTracker service and otherwise reports a
 * close at once.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdLoader extends BaseFullScreenAd<InterstitialAd> {

  public static final Ad2.AdFactory factory = new InterstitialFactory();

  public InterstitialAdLoader(AdConfig<InterstitialAd> config, Ad2.AdListener listener) {
    super(config, listener);
  }

  public static InterstitialAdLoader create(AdConfig config, Ad2.AdListener listener) {
    return new InterstitialAdLoader(config, listener);
  }

  @Override
  public void releaseResources(Context context) {
    if (content != null) {
      content.setFullScreenContentCallback(null);
      content = null;
    }
  }

  @Override
  public void doLoad(Context context) {
    // The old ad's show callback is cleared, so events from that ad stop reaching this loader once
    // a new load begins.
    if (content != null) {
      content.setFullScreenContentCallback(null);
      content = null;
    }
    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
      @Override
      public void onAdClicked() {
        InterstitialAdLoader.this.callOnClick(InterstitialAdLoader.this);
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show is logged and then reported as a close, so the listener is not left
        // waiting for a dismissal that never comes.
        AdLogger.logSuccess("Ad id: %s, onAdFailedToShowFullScreenContent: %s",
            getConfig(InterstitialAdLoader.this).id, adError);
        InterstitialAdLoader.this.callOnClose(InterstitialAdLoader.this);
      }

      @Override
      public void onAdShowedFullScreenContent() {
        InterstitialAdLoader.this.callOnOpen(InterstitialAdLoader.this);
      }

      @Override
      public void onAdDismissedFullScreenContent() {
        InterstitialAdLoader.this.callOnClose(InterstitialAdLoader.this);
      }
    };


    InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
      @Override
      public void onAdLoaded(InterstitialAd ad) {
        // The callback is attached before the base sees the ad, so the ad is already wired for
        // open, close and click reports when the base holds it. The boolean returned by
        // onLoadSuccess is not used here.
        ad.setFullScreenContentCallback(fullScreenContentCallback);
        InterstitialAdLoader.this.callOnLoadSuccess(InterstitialAdLoader.this, ad);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstitialAdLoader.this.callOnLoadError(InterstitialAdLoader.this, loadAdError);
      }
    };

    // A fixed test unit id replaces the configured one whenever useTestAds returns true.
    InterstitialAd.load(context,
        useTestAds(context) ? "ca-app-pub-3940256099942544/1033173712" : adConfig.id,
        adRequestBuilder.build(),
        adLoadCallback);
  }


  @Override
  public void doShow() {
    Activity activity = ServiceLocator.get(ActivityTracker.class).getForegroundActivity();
    if (activity != null) {
      // content is expected to have been set by an earlier successful load.
      content.show(activity);
    } else {
      AdLogger.logSuccess("Full ad id: %s, cannot show ad, cause foreground activity is null",
          adConfig.id);
      // Reporting a close lets the caller's show flow finish even though nothing was displayed.
      onClose();
    }
  }

  public static void callOnOpen(InterstitialAdLoader ref) {
    ref.onOpen();
  }

  public static void callOnClose(InterstitialAdLoader ref) {
    ref.onClose();
  }

  public static AdConfig getConfig(InterstitialAdLoader ref) {
    return ref.adConfig;
  }

  public static void callOnLoadError(InterstitialAdLoader ref, Object err) {
    ref.onLoadError(err);
  }

  public static boolean callOnLoadSuccess(InterstitialAdLoader ref, Object ad) {
    return ref.onLoadSuccess((InterstitialAd) ad);
  }

  public static void callOnClick(InterstitialAdLoader ref) {
    ref.onClick();
  }
}
