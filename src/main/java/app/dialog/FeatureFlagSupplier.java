/*
 * Supplies the service-crash flag to AcsSupport's LazyValue by calling
 * AcsSupport.isServiceCrashEnabled each time invoke runs.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;

public final class FeatureFlagSupplier implements Function0 {
    public FeatureFlagSupplier() {
    }

    @Override
    public final Object invoke() {
        return AcsSupport.isServiceCrashEnabled();
    }
}
