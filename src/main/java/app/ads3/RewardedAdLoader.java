/*
 * Loads and shows rewarded ads for one configured unit on top of BaseFullScreenAd. doLoad requests
 * a new ad without touching the current one; on success it attaches a show callback before handing
 * the ad to the base, and failures go to onLoadError. Show events become base onOpen and onClose
 * calls, with a failed show counted as a close. doShow passes a RewardListener so that an earned
 * reward reaches the ad listener through sendReward. Without a foreground activity, doShow closes
 * at once.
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
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdLoader extends BaseFullScreenAd<RewardedAd> {

  public static final Ad2.AdFactory factory = new RewardedFactory();

  public RewardedAdLoader(AdConfig<RewardedAd> config, Ad2.AdListener listener) {
    super(config, listener);
  }

  public static RewardedAdLoader create(AdConfig config, Ad2.AdListener listener) {
    return new RewardedAdLoader(config, listener);
  }

  @Override
  public void releaseResources(Context context) {
    content = null;
  }

  @Override
  public void doLoad(Context context) {
    // A fixed test unit id replaces the configured one whenever useTestAds returns true.
    String adId = useTestAds(context) ? "ca-app-pub-3940256099942544/5224354917"
        : adConfig.id;

    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The failure is logged and then reported as a close, so the listener sees the show end
        // even when the ad could not appear.
        AdLogger.logSuccess("AbRewardAd id: %s, show content error: %s",
            getConfig(RewardedAdLoader.this).id, adError);
        callOnClose(RewardedAdLoader.this);
      }

      @Override
      public void onAdShowedFullScreenContent() {
        callOnOpen(RewardedAdLoader.this);
      }

      @Override
      public void onAdDismissedFullScreenContent() {
        callOnClose(RewardedAdLoader.this);
      }
    };

    RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
      @Override
      public void onAdLoaded(RewardedAd ad) {
        // The callback is attached before the base receives the ad. The boolean returned by
        // onLoadSuccess is not used.
        ad.setFullScreenContentCallback(fullScreenContentCallback);
        RewardedAdLoader.this.callOnLoadSuccess(RewardedAdLoader.this, ad);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {

        RewardedAdLoader.this.callOnLoadError(RewardedAdLoader.this, loadAdError);
      }
    };

    RewardedAd.load(context, adId, adRequestBuilder.build(), adLoadCallback);
  }

  @Override
  public void doShow() {
    Activity activity = ServiceLocator.get(ActivityTracker.class).getForegroundActivity();
    if (activity != null) {
      // A new RewardListener is created for each show and routes that show's reward back to this
      // loader.
      content.show(activity, new RewardListener(RewardedAdLoader.this));
    } else {
      // Without an activity, nothing is shown; a log line is written and the listener is told the
      // ad closed.
      AdLogger.logSuccess("Ad id: %s, cannot show ad, cause foreground activity is null",
          adConfig.id);
      onClose();
    }
  }

  public static void callOnOpen(RewardedAdLoader ref) {
    ref.onOpen();
  }

  public static void callOnClose(RewardedAdLoader ref) {
    ref.onClose();
  }

  public static AdConfig getConfig(RewardedAdLoader ref) {
    return ref.adConfig;
  }

  public static boolean callOnLoadSuccess(RewardedAdLoader ref, Object ad) {
    return ref.onLoadSuccess((RewardedAd) ad);
  }

  public static void callOnLoadError(RewardedAdLoader ref, Object err) {
    ref.onLoadError(err);
  }

  public static void deliverReward(RewardedAdLoader ref, RewardItem reward) {
    ref.sendReward(reward);
  }

  /**
   * When no listener is set, the reward is dropped without notice; otherwise the item is passed on
   * unchanged.
   */
  public final void sendReward(RewardItem rewardItem) {
    if (listener != null) {
      listener.onAdRewarded(rewardItem);
    }
  }
}
