/*
 * Kotlin no-argument function passed in by showToggleDialog. It returns
 * checkOverlayPermission(enable) for the host, so the result is false whenever enable is false.
 */
package app.imageedit;

import kotlin.jvm.functions.Function0;

public final class ToggleOverlaySupplier implements Function0 {
    public final BaseActionActivity host;
    public final boolean enable;

    public ToggleOverlaySupplier(BaseActionActivity host, boolean enable) {
        this.host = host;
        this.enable = enable;
    }

    @Override
    public final Object invoke() {
        return BaseActionActivity.checkOverlayPermissionFor(this.host, this.enable);
    }
}
