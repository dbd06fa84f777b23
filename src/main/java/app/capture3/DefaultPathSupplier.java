package app.capture3;

import app.util.AppConfigUtils;

import kotlin.jvm.functions.Function0;

public final class DefaultPathSupplier implements Function0 {
    @Override
    public final Object invoke() {
        // Supplies AppConfigUtils.getAppId() on every invoke, not a cached value.
        return AppConfigUtils.getAppId();
    }
}
