package app.dialog;

import function.Supplier;

/**
 * Supplies the quality setting key to AppConstants.qualityKeyProvider.
 */
public final class QualityKeySupplier implements Supplier {

    @Override
    public final Object get() {
        return AppConstants.getQualityKey();
    }
}
