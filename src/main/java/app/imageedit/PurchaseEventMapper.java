package app.imageedit;

import functions.Consumer;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import pro.capture.screenshot.activity.BaseActivity;

/**
 * Stateless. Casts the argument to a purchase listener and forwards it to forwardPurchaseRefresh.
 */
public final class PurchaseEventMapper implements Consumer {
    @Override
    public final Object accept(Object listener) {
        return BaseActivity.forwardPurchaseRefresh((PurChangeReceiver.PurChangeListener) listener);
    }
}
