/*
 * Kotlin Function0 behind AppConstants.qualityKeyProvider; it returns the quality key when the key
 * is first accessed.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;

public final class QualityKeySupplier implements Function0 {

    @Override
    public final Object invoke() {
        return AppConstants.getQualityKey();
    }
}
