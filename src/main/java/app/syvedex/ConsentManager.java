/*
 * Declares consent operations for ads: resetting and querying consent state, requesting an update,
 * and showing the consent or privacy options forms. The consent form reports back through a
 * listener that receives a boolean when gathering completes.
 */
package app.syvedex;

import androidx.fragment.app.FragmentActivity;

import app.service.Service;

public interface ConsentManager extends Service {
    void resetConsent();

    boolean isConsentRequired();

    boolean canRequestAds();

    void showConsentFormIfRequired(FragmentActivity fragmentActivity, ConsentGatheringListener consentGatheringListener);

    void requestConsentInfoUpdate(FragmentActivity activity);

    void showPrivacyOptionsForm(FragmentActivity fragmentActivity);

    public interface ConsentGatheringListener {
        void onConsentGatheringComplete(boolean success);
    }
}
