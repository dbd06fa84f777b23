package app.dialog;

import function.Supplier;

/**
 * Supplies the format setting key to AppConstants.formatKeyProvider.
 */
public final class FormatKeySupplier implements Supplier {

    @Override
    public final Object get() {
        return AppConstants.getFormatKey();
    }
}
