/*
 * Kotlin Function0 behind AppConstants.formatKeyProvider; it returns the format key when the key
 * is first accessed.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;

public final class FormatKeySupplier implements Function0 {

    @Override
    public final Object invoke() {
        return AppConstants.getFormatKey();
    }
}
