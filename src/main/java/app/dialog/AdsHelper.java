/*
 * Decides whether each kind of full-screen ad may show. Each check compares a remote interval from
 * ConfigUtils with a last-shown time kept in PreferenceStore. Each can-show check pairs with a
 * mark method that writes the same key ("b_f_l_t", "f_i_t", "s_l_a_t", "s_i_t"), so callers must
 * call the mark method after showing for the interval to take effect. updateAdContainer cancels
 * and hides an ad for VIP users and otherwise shows the container and runs the given work.
 */
package app.dialog;

import android.view.View;

import app.syvedex.BgAdManager;
import app.util.AppConfigUtils;
import app.util.ConfigUtils;
import app.util.Log;
import app.util.PreferenceStore;

import com.bravolia.module.ad.view.AdContainerView;

import lookup.ServiceLocator;

public class AdsHelper {

    public static boolean isIntervalElapsed(String key, String remoteKey) {
        long interval = ConfigUtils.getLong(remoteKey);
        long lastTime = PreferenceStore.getLongPref(key, 0L);
        long currentTime = System.currentTimeMillis();
        // A negative interval blocks the ad, and elapsed time must be strictly greater than the
        // interval. With interval 300000 and a last show 200000 ms ago, 200000 > 300000 fails. A
        // never-shown key reads 0, so elapsed equals the current epoch millis.
        return !AppConfigUtils.isNetworkReady() && interval >= 0 && (currentTime - lastTime) > interval;
    }

    public static void updateAdContainer(String aId, AdContainerView aAdContainer, boolean aOpenVip, Runnable aWork) {
        BgAdManager adManager = ServiceLocator.get(BgAdManager.class);
        // On the VIP path, a pending ad is cancelled by id and the container is emptied and
        // hidden; a null id or container is skipped.
        if (aOpenVip) {
            if (aId != null) {
                adManager.cancelAd(aId);
            }
            if (aAdContainer != null) {
                aAdContainer.removeAllViews();
                aAdContainer.setVisibility(View.GONE);
            }
        } else {
            if (aAdContainer != null) {
                aAdContainer.setVisibility(View.VISIBLE);
            }
            // The work runs only on the non-VIP path, after the container is made visible.
            if (aWork != null) aWork.run();
        }
    }

    public static boolean isBgFullCanShow() {
        final String key = "b_f_l_t";
        // A logged-in user counts as VIP, so logged-in users never get this ad.
        boolean isOpenVip = AppConfigUtils.isLoggedIn();
        boolean canShow = isIntervalElapsed(key, "bg_ads_interval_v2");
        Log.debugDefault("isBgFullCanShow: %s, %s", !isOpenVip, canShow);
        return !isOpenVip && canShow;
    }

    public static boolean isGiftFullCanShow() {
        final String key = "f_i_t";
        // Unlike the other checks, the gift ad has no login gate.
        boolean canShow = isIntervalElapsed(key, "gif_interval");
        Log.debugDefault("isGiftFullCanShow: %s", canShow);
        return canShow;
    }

    public static boolean isSaveFullCanShow() {
        final String key = "s_l_a_t";
        boolean isOpenVip = AppConfigUtils.isLoggedIn();
        boolean canShow = isIntervalElapsed(key, "save_ad_interval");
        // 距上次展示 Bg 全屏广告不足10分钟时不展示保存广告
        final boolean canShow0 = (System.currentTimeMillis() - PreferenceStore.getLongPref("b_f_l_t", 0L)) > (10 * 60 * 1000);
        Log.debugDefault("isSaveFullCanShow: %s, %s, %s", !isOpenVip, canShow, canShow0);
        return !isOpenVip && canShow && canShow0;
    }

    public static boolean isSplashFullCanShow() {
        final String key = "s_i_t";
        boolean isOpenVip = AppConfigUtils.isLoggedIn();
        boolean canShow = isIntervalElapsed(key, "splash_ad_interval");
        Log.debugDefault("isSplashFullCanShow: %s, %s", !isOpenVip, canShow);
        return !isOpenVip && canShow;
    }

    public static void markBgFullShowed() {
        final String key = "b_f_l_t";
        // Wall-clock millis, read back by isIntervalElapsed and by isSaveFullCanShow.
        PreferenceStore.putLongPref(key, System.currentTimeMillis());
        Log.logInfo("Ads", "markBgFullShowed");
    }

    public static void markGiftFullShowed() {
        final String key = "f_i_t";
        PreferenceStore.putLongPref(key, System.currentTimeMillis());
        Log.logInfo("Ads", "markGiftFullShowed");
    }

    public static void markSaveFullShowed() {
        final String key = "s_l_a_t";
        PreferenceStore.putLongPref(key, System.currentTimeMillis());
        Log.logInfo("Ads", "markSaveFullShowed");
    }

    public static void markSplashFullShowed() {
        final String key = "s_i_t";
        PreferenceStore.putLongPref(key, System.currentTimeMillis());
        Log.logInfo("Ads", "markSplashFullShowed");
    }
}
