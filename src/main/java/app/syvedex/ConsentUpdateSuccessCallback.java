/*
 * Forwards a successful UMP consent info update to UmpConsentManager, which only logs it.
 */
package app.syvedex;

import com.google.android.ump.ConsentInformation;

public final class ConsentUpdateSuccessCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    @Override
    public final void onConsentInfoUpdateSuccess() {
        UmpConsentManager.onConsentUpdateSuccess();
    }
}
