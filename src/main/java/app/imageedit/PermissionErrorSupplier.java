/*
 * Kotlin Function0 whose invoke calls BaseActionActivity.showFloatingPermissionErrorFor on the
 * captured activity and returns that call's result unchanged.
 */
package app.imageedit;

import kotlin.jvm.functions.Function0;

public final class PermissionErrorSupplier implements Function0 {
    public final BaseActionActivity owner;

    public PermissionErrorSupplier(BaseActionActivity baseActionActivity) {
        this.owner = baseActionActivity;
    }

    @Override
    public final Object invoke() {
        return BaseActionActivity.showFloatingPermissionErrorFor(this.owner);
    }
}
