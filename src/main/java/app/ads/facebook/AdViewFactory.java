/*
 * Wraps the Facebook ads SDK constructors for interstitial, rewarded video, media and banner views
 * in instance methods. Each method passes its arguments straight to the matching constructor and
 * returns the new object; nothing is cached, so every call builds a fresh instance.
 */
package app.ads.facebook;

import android.content.Context;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.RewardedVideoAd;

public class AdViewFactory {
    public InterstitialAd newInterstitialAd(Context context, String placementId) {
        return new InterstitialAd(context, placementId);
    }

    public RewardedVideoAd newRewardedVideoAd(Context context, String placementId) {
        return new RewardedVideoAd(context, placementId);
    }

    public MediaView newMediaView(Context context) {
        return new MediaView(context);
    }

    public AdView newAdView(Context context, String placementId, String bidPayload) {
        return new AdView(context, placementId, bidPayload);
    }
}
