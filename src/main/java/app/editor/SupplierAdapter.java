/*
 * Stateless Function0 whose invoke returns whatever MainFragment.overlaySettingsFailed returns.
 */
package app.editor;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class SupplierAdapter implements Function0 {
    @Override
    public final Object invoke() {
        return MainFragment.overlaySettingsFailed();
    }
}
