/*
 * Forwards a failed UMP consent info update to UmpConsentManager, which only logs the error code
 * and message.
 */
package app.syvedex;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentUpdateFailureCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        UmpConsentManager.onConsentUpdateFailure(formError);
    }
}
