/*
 * Stateless Kotlin function that casts its argument to PurChangeListener and returns the result of
 * BaseActivity.forwardPurchaseRefresh for it.
 */
package app.imageedit;

import kotlin.jvm.functions.Function1;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import pro.capture.screenshot.activity.BaseActivity;

public final class PurchaseEventMapper implements Function1 {
    @Override
    public final Object invoke(Object listener) {
        return BaseActivity.forwardPurchaseRefresh((PurChangeReceiver.PurChangeListener) listener);
    }
}
