package app.imageedit;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import pro.capture.screenshot.activity.BaseActivity;

public final class PurchaseChangeMapper implements functions.Consumer {
    @Override
    public final Object apply(Object obj) {
        return BaseActivity.forwardPurchaseUpdated((PurChangeReceiver.PurChangeListener) obj);
    }
}
