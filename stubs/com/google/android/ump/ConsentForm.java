// Stand-in for com.google.android.ump.ConsentForm (Google UMP consent, not served by the registry).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
