/*
 * Lazy initializer that fetches the UMP ConsentInformation for the owner's context the first time
 * UmpConsentManager needs it.
 */
package app.syvedex;

import kotlin.jvm.functions.Function0;

public final class ConsentInfoSupplier implements Function0 {

    public final UmpConsentManager owner;

    public ConsentInfoSupplier(UmpConsentManager umpConsentManager) {
        this.owner = umpConsentManager;
    }

    @Override
    public final Object invoke() {
        return UmpConsentManager.createConsentInformation(this.owner);
    }
}
