/*
 * Kotlin no-argument function that finishes the host through closeWithoutResultFor and returns
 * that call's value, which is null.
 */
package app.imageedit;

import kotlin.jvm.functions.Function0;

public final class FinishSupplier implements Function0 {
    public final BaseActionActivity host;

    public FinishSupplier(BaseActionActivity host) {
        this.host = host;
    }

    @Override
    public final Object invoke() {
        return BaseActionActivity.closeWithoutResultFor(this.host);
    }
}
