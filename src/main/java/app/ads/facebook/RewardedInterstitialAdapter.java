/*
 * Passes its configuration, load callback and view factory unchanged to AdExperienceBase; its one
 * override reports the rewarded-interstitial ad experience type.
 */
package app.ads.facebook;

import com.facebook.ads.AdExperienceType;

import o9.w_2;
import o9.x_2;
import o9.y_2;

public class RewardedInterstitialAdapter extends AdExperienceBase {
    public RewardedInterstitialAdapter(y_2 adConfiguration, o9.e_2<w_2, x_2> loadCallback, AdViewFactory adViewFactory) {
        super(adConfiguration, loadCallback, adViewFactory);
    }

    @Override
    public AdExperienceType getAdExperienceType() {
        return AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL;
    }
}
