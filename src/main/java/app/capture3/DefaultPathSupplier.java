package app.capture3;

import kotlin.jvm.functions.Function0;

public final class DefaultPathSupplier implements Function0 {
    @Override
    public final Object invoke() {
        // Supplies AppInfo.appVersionCode() on every invoke, not a cached value.
        return AppInfo.appVersionCode();
    }
}
