/*
 * Keeps one screen-capture consent Intent in a static field shared by all callers, and asks
 * CaptureUtils whether that Intent is still valid.
 */
package capture2;

import android.content.Intent;

import util.CaptureUtils;

public final class ConsentHolder {

    public static Intent consent;

    public static final ConsentHolder INSTANCE = new ConsentHolder();

    public Intent getConsent() {
        return consent;
    }

    public boolean isExpired() {
        return !CaptureUtils.isValidConsent(consent);
    }

    public void clearConsent() {
        consent = null;
    }

    /**
     * A null result or the Intent already held leaves the stored value unchanged. The return value
     * tells whether any consent is held, so a null result still returns true when an earlier
     * consent exists.
     */
    public boolean storeConsent(Intent result) {
        if (consent != result && result != null) {
            consent = result;
            CaptureUtils.prepareConsent(result);
        }
        return consent != null;
    }

}
