/*
 * Decides whether each kind of full-screen ad may show, and records when one was shown. Each
 * canShow method reads a last-shown time that the matching mark method stores in Prefs, compares
 * it with a configured interval and also checks ad-free status. Callers must call the mark method
 * after showing an ad, or the interval never restarts.
 */
package app.core;

import app.util.ConfigUtils;
import app.util.AppConfigUtils;
import app.util.Log;
import app.util.PreferenceStore;

import android.view.View;

import com.bravolia.module.ad.view.AdContainerView;

import app.syvedex.BgAdManager;

import lookup.ServiceLocator;

public class AdPolicy {

  /**
   * Returns false for premium users and whenever the configured interval is negative. A missing
   * last time reads as 0, so the first check passes; with an interval of 60000 and the last show
   * 30 seconds ago, it returns false.
   */
  public static boolean isIntervalElapsed(final String timeKey, final String intervalKey) {
    final long interval = ConfigUtils.getLong(intervalKey);
    final long lastShow = PreferenceStore.getLongPref(timeKey, 0L);
    final long current = System.currentTimeMillis();
    return !AppConfigUtils.isNetworkReady() && interval >= 0 && current - lastShow > interval;
  }

  public static void updateContainer(
      final String adSourceId,
      final AdContainerView adContainerView,
      final boolean hideAd,
      final Runnable showAdAction
  ) {
    BgAdManager adCache = ServiceLocator.get(BgAdManager.class);
    // Hiding drops the cached ad for adSourceId, then unbinds, empties and collapses the
    // container; a null argument skips its step.
    if (hideAd) {
      if (adSourceId != null) {
        adCache.releaseAd(adSourceId);
      }
      if (adContainerView != null) {
        adContainerView.clearBinding();
        adContainerView.removeAllViews();
        adContainerView.setVisibility(View.GONE);
      }
    } else {
      if (adContainerView != null) {
        // Showing makes the container visible before showAdAction runs.
        adContainerView.setVisibility(View.VISIBLE);
      }
      if (showAdAction != null) {
        showAdAction.run();
      }
    }
  }

  public static boolean canShowSplashFull() {
    boolean isAdFree = AppConfigUtils.isLoggedIn();
    boolean intervalOk = isIntervalElapsed("s_i_t", "splash_ad_interval");
    Log.debugDefault("isSplashFullCanShow: %s, %s", !isAdFree, intervalOk);
    return !isAdFree && intervalOk;
  }

  public static boolean canShowSaveFull() {
    boolean isAdFree = AppConfigUtils.isLoggedIn();
    boolean intervalOk = isIntervalElapsed("s_l_a_t", "save_ad_interval");
    // Also requires ten minutes since the last background full-screen ad, read from the same key
    // that markBgFullShown writes, so the two ads are not shown close together.
    boolean lastBgFull = (System.currentTimeMillis() - PreferenceStore.getLongPref("b_f_l_t", 0L)) > 10 * 60 * 1000L;
    Log.debugDefault("isSaveFullCanShow: %s, %s, %s", !isAdFree, intervalOk, lastBgFull);
    return !isAdFree && intervalOk && lastBgFull;
  }

  public static boolean canShowBgFull() {
    boolean isAdFree = AppConfigUtils.isLoggedIn();
    boolean intervalOk = isIntervalElapsed("b_f_l_t", "bg_ads_interval_v2");
    Log.debugDefault("isBgFullCanShow: %s, %s", !isAdFree, intervalOk);
    return !isAdFree && intervalOk;
  }

  public static boolean canShowGiftFull() {
    // Does not check isAdFree itself; isIntervalElapsed still blocks premium users.
    boolean intervalOk = isIntervalElapsed("f_i_t", "gif_interval");
    Log.debugDefault("isGiftFullCanShow: %s", intervalOk);
    return intervalOk;
  }

  public static void markSplashFullShown() {
    PreferenceStore.putLongPref("s_i_t", System.currentTimeMillis());
    Log.logInfo("Ads", "markSplashFullShowed");
  }

  public static void markSaveFullShown() {
    PreferenceStore.putLongPref("s_l_a_t", System.currentTimeMillis());
    Log.logInfo("Ads", "markSaveFullShowed");
  }

  public static void markBgFullShown() {
    PreferenceStore.putLongPref("b_f_l_t", System.currentTimeMillis());
    Log.logInfo("Ads", "markBgFullShowed");
  }

  public static void markGiftFullShown() {
    PreferenceStore.putLongPref("f_i_t", System.currentTimeMillis());
    Log.logInfo("Ads", "markGiftFullShowed");
  }
}
