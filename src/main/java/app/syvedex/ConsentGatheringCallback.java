/*
 * Adapts the UMP consent-form dismissal callback to a ConsentGatheringListener. It forwards the
 * form error, null when there was none, to UmpConsentManager.onConsentGatheringResult.
 */
package app.syvedex;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentGatheringCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentManager.ConsentGatheringListener listener;

    public ConsentGatheringCallback(ConsentManager.ConsentGatheringListener consentGatheringListener) {
        this.listener = consentGatheringListener;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        UmpConsentManager.onConsentGatheringResult(this.listener, formError);
    }
}
