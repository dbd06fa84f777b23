/*
 * Configures a background ad service: it supplies the placement and key strings, allows showing
 * only when AdPolicy.canShowBgFull is true, and excludes ad and splash activities. Most ad
 * lifecycle callbacks are passed to AdCallbacks ignore helpers; only dismissal records state,
 * through AdPolicy.markBgFullShown.
 */
package app.capture3;

import android.app.Activity;

import app.ads2.Ad2;
import app.ads2.AdCallbacks;
import app.syvedex.BackgroundAdService;
import app.core.AdPolicy;
import com.google.android.gms.ads.AdActivity;
import kotlin.jvm.internal.Intrinsics;
import pro.capture.screenshot.activity.BasePermissionActivity;

public final class SyveDexController extends BackgroundAdService {


    @Override
    public void onAdStarted(Ad2 ad) {
        AdCallbacks.ignoreLoad(this, ad);
    }

    @Override
    public void onAdRewarded(Object rewardItem) {
        AdCallbacks.ignoreValue(this, rewardItem);
    }

    @Override
    public String getAdPlacement() {
        return "bg_ads_show_delay";
    }

    @Override
    public String getAdKey() {
        return "bg_ads_case_v2";
    }

    @Override
    public boolean isBgAdEnabled() {
        return AdPolicy.canShowBgFull();
    }

    @Override
    public boolean isActivityBlocked(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // An activity is blocked when it is an AdActivity, or a BasePermissionActivity that
        // reports itself as the splash page; all other activities are allowed.
        return activity instanceof AdActivity ||
                (activity instanceof BasePermissionActivity && ((BasePermissionActivity) activity).isSplashPage());
    }

    @Override
    public void onAdDismissed2() {
        AdPolicy.markBgFullShown();
    }

    @Override
    public void onAdClosed() {
        AdCallbacks.ignoreOpen(this);
    }

    @Override
    public void onAdLeftApp() {
        AdCallbacks.ignoreClose(this);
    }
}
