/*
 * Loads an app-open ad each time the app goes to the background, and on return to the foreground
 * asks the ad manager to show it only if an ad is loaded, the foreground activity is not blocked,
 * and enough time has passed since the last full-screen ad activity started. When the placement
 * config gives a positive delay, a cover view is first added over the activity's content.
 * ShowBgAdTask then runs after that delay and requests the ad, and ViewRemover removes the cover
 * 200 ms later. lastFullAdTime links the activity-start hook to the foreground check. Subclasses
 * supply the key, placement, enable flag and blocking rule.
 */
package app.syvedex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads2.AccessibilityServiceRef;
import app.ads2.Ad2;
import app.ads2.AdCallbacks;
import app.ads2.AdResourceIds1;
import app.ads2.AdSize;
import app.lifecycle.ActivityTracker;
import app.lifecycle.ForegroundListener;
import lookup.ServiceLocator;
import app.util.AppConfigUtils;
import app.util.ConfigUtils;
import app.util.Log;
import app.util.MainThread;
import app.util.ThemeUtils;

import com.google.android.gms.ads.AdActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads an app-open ad when the app goes to the background and shows it,
 * behind a short-lived cover view, when the app comes back to the foreground.
 */
public abstract class BackgroundAdService implements Ad2.AdListener, ForegroundListener {

    private static final String TAG = "AppBgAdLoadService";

    private static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    /**
     * Minimum gap in milliseconds (ten minutes) between the last full-screen ad activity start and
     * the next background ad. Debug mode drops the gap to zero.
     */
    private static final int AD_INTERVAL_MS = 600000;

    /**
     * Stays -1 until an ad activity starts, so the first foreground check sees an elapsed time of
     * current time plus one, far above the gap.
     */
    private long lastFullAdTime = -1L;

    /**
     * Config key whose long value is the delay passed to MainThread.postOnMainDelayed before the
     * ad is requested. A value of zero or less skips the cover view.
     */
    public abstract String getAdPlacement();

    public abstract String getAdKey();

    /**
     * Read each time ShowAdCondition.check runs; that condition is passed as the gate when loading
     * in onBackground.
     */
    public abstract boolean isBgAdEnabled();

    /**
     * Returning true for the current foreground activity stops onForeground from showing anything.
     */
    public abstract boolean isActivityBlocked(Activity activity);

    /**
     * Called from onAdDismissed, so subclasses can react without overriding the listener method.
     */
    public abstract void onAdDismissed2();

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onForeground() {
        Activity foreAct = ServiceLocator.get(ActivityTracker.class).getForegroundActivity();
        boolean isAdLoad = ServiceLocator.get(BgAdManager.class).isAdLoaded(this.getAdKey());
        boolean isNotPreventShowBgAd = foreAct != null && !this.isActivityBlocked(foreAct);
        // Example: if an ad activity started 300000 ms ago, elapsed is 300000, which is not above
        // 600000. Nothing is shown, and the log reports 300000 ms remaining.
        long elapsed = System.currentTimeMillis() - this.lastFullAdTime;
        int gap = AppConfigUtils.isDebugMode() ? 0 : AD_INTERVAL_MS;
        boolean isFullAdIntervalEnough = elapsed > gap;
        Log.infoDefault("pre show bg ad, isAdLoad: %s, isNotPreventShowBgAd: %s, isFullAdIntervalEnough: %s,%s",
            isAdLoad, isNotPreventShowBgAd, isFullAdIntervalEnough, AD_INTERVAL_MS - elapsed);

        if (isAdLoad && isNotPreventShowBgAd && isFullAdIntervalEnough) {
            if (!AppConfigUtils.isNetworkReady()) {
                Log.logInfo(TAG, "show bg ad, foreAct: %s, lastFullTime: %s",
                    foreAct, this.lastFullAdTime);
                long delayShowCard = ConfigUtils.getLong(this.getAdPlacement());
                // foreAct cannot be null here, because isNotPreventShowBgAd already required it.
                // Only the delay decides whether a cover is used.
                if (delayShowCard > 0 && foreAct != null) {
                    // Cover the content first; the ad is shown once the configured delay has passed.
                    ViewGroup decorView = (ViewGroup) foreAct.findViewById(android.R.id.content);
                    // Inflated unattached so its background colour can be set before addView
                    // places it as the last child of the content view.
                    View cardView = foreAct.getLayoutInflater().inflate(
                        AccessibilityServiceRef.bgAdCoverLayout, decorView, false);
                    cardView.setBackgroundColor(
                        ThemeUtils.getThemeColor(AdResourceIds1.value));
                    decorView.addView(cardView);

                    // The early return makes the delayed task the only place the ad is requested
                    // on this path.
                    MainThread.postOnMainDelayed(new ShowBgAdTask(this, decorView, cardView), delayShowCard);
                    return;
                }

                // With no positive delay, the ad is requested at once and no cover is added.
                ServiceLocator.get(BgAdManager.class)
                    .showAd(this.getAdKey());
            }
        }
    }

    /**
     * Matches the Google Mobile Ads activity by type and the Audience Network activity by class
     * name. Any other started activity leaves lastFullAdTime unchanged.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Remember when a full-screen ad activity was last started.
        if (activity instanceof AdActivity
            || Intrinsics.areEqual(activity.getClass().getName(), "com.facebook.ads.AudienceNetworkActivity")) {
            this.lastFullAdTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onBackground() {
        // Starts an OPEN-size load under getAdKey() on every move to the background. This service
        // is the listener and ShowAdCondition is the gate. Flag 16 makes maxSize null, so the
        // request gets width and height 0.
        BgAdManager.AdsControllerHelper.loadAd(
            ServiceLocator.get(BgAdManager.class),
            this.getAdKey(), AdSize.OPEN, this,
            new ShowAdCondition(this), null, 16, null);
    }

    /**
     * Load, close, leave-app and reward events go to AdCallbacks helpers. Failure and start events
     * are ignored.
     */
    @Override
    public void onAdLoaded(Ad2 ad) {
        AdCallbacks.ignoreLoad(this, ad);
    }

    @Override
    public void onAdFailed(Ad2 ad) {
    }

    @Override
    public void onAdClosed() {
        AdCallbacks.ignoreClose(this);
    }

    @Override
    public void onAdLeftApp() {
        AdCallbacks.ignoreOpen(this);
    }

    @Override
    public void onAdRewarded(Object rewardItem) {
        AdCallbacks.ignoreValue(this, rewardItem);
    }

    @Override
    public void onAdDismissed() {
        this.onAdDismissed2();
    }

    @Override
    public void onAdStarted(Ad2 ad) {
    }

    /**
     * Entry point used by ShowBgAdTask once the configured delay has elapsed.
     */
    public static void scheduleBgAdRemoval(BackgroundAdService service, ViewGroup decorView, View cardView) {
        service.markShownAndScheduleRemoval(decorView, cardView);
    }

    /**
     * The ad is requested before the removal is posted, so the content stays covered for 200 ms
     * after the request.
     */
    private final void markShownAndScheduleRemoval(ViewGroup decorView, View cardView) {
        ServiceLocator.get(BgAdManager.class)
            .showAd(this.getAdKey());
        // Take the cover view away shortly after the ad was asked to show.
        decorView.postDelayed(new ViewRemover(decorView, cardView), 200L);
    }

    /**
     * Run by ViewRemover from the decor view's message queue.
     */
    public static void removeBgAdView(ViewGroup decorView, View cardView) {
        decorView.removeView(cardView);
    }
}
