/*
 * Forwards the privacy options form dismissal, with any form error, to UmpConsentManager for
 * logging.
 */
package app.syvedex;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class PrivacyOptionsCallback implements ConsentForm.OnConsentFormDismissedListener {

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        UmpConsentManager.onPrivacyOptionsResult(formError);
    }
}
