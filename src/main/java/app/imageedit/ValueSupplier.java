/*
 * Kotlin Function0 that calls BaseActionActivity.openOverlaySettingsFor on the captured activity
 * each time it is invoked and returns the result.
 */
package app.imageedit;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final BaseActionActivity owner;

    public ValueSupplier(BaseActionActivity baseActionActivity) {
        this.owner = baseActionActivity;
    }

    @Override
    public final Object invoke() {
        return BaseActionActivity.openOverlaySettingsFor(this.owner);
    }
}
