/*
 * Lazy initializer that reads, once, whether UMP consent handling is required.
 */
package app.syvedex;

import kotlin.jvm.functions.Function0;

public final class UmpRequiredSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return UmpConsentManager.readUmpRequired();
    }
}
