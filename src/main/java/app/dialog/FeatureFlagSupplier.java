package app.dialog;

import app.function.ValueSource;

/**
 * Value source for lazyServiceCrashFlag; the remote flag is read when the lazy value evaluates it.
 */
public final class FeatureFlagSupplier implements ValueSource {
    public FeatureFlagSupplier() {
    }

    @Override
    public final Object get() {
        return AcsSupport.isServiceCrashEnabled();
    }
}
