/*
 * Service base that applies the saved language to itself and listens for purchase changes between
 * onCreate and onDestroy. The receiver is registered after super.onCreate and unregistered before
 * super.onDestroy. The three purchase callbacks do nothing until a subclass overrides them.
 */
package app.imageedit;

import android.app.Service;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import app.util.LocaleUtils;

import lookup.ServiceLocator;

import app.request.FileRequestCallback;

public abstract class PurchaseAwareService extends Service implements PurChangeReceiver.PurChangeListener {
    public PurChangeReceiver purChangeReceiver = new PurChangeReceiver(this);

    @Override
    public void onCreate() {
        LocaleUtils.applyLocale(this, ServiceLocator.get(FileRequestCallback.class).getTitle());
        super.onCreate();
        PurChangeReceiver.register(this, purChangeReceiver);
    }

    @Override
    public void onDestroy() {
        PurChangeReceiver.unregister(this, purChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onPurchaseUpdated(boolean success) {
    }

    @Override
    public void onPurchaseFailed() {
    }

    @Override
    public void onPurchaseCancelled() {
    }
}
