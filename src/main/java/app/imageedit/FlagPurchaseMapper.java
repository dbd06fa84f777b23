/*
 * Kotlin function with a boolean fixed at construction. Invoking it with a PurChangeListener
 * returns BaseActivity.forwardPurchaseState(enabled, listener), so every call uses the same flag.
 */
package app.imageedit;

import kotlin.jvm.functions.Function1;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import pro.capture.screenshot.activity.BaseActivity;

public final class FlagPurchaseMapper implements Function1 {
    public final boolean enabled;

    public FlagPurchaseMapper(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object listener) {
        return BaseActivity.forwardPurchaseState(enabled, (PurChangeReceiver.PurChangeListener) listener);
    }
}
