/*
 * Kotlin function that casts its argument to a PurChangeListener and returns
 * BaseActivity.forwardPurchaseUpdated's result for it.
 */
package app.imageedit;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import pro.capture.screenshot.activity.BaseActivity;
import kotlin.jvm.functions.Function1;

public final class PurchaseChangeMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return BaseActivity.forwardPurchaseUpdated((PurChangeReceiver.PurChangeListener) obj);
    }
}
