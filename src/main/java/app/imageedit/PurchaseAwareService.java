/*
 * Service base that registers itself with ServiceRegistry and listens for purchase changes between
 * onCreate and onDestroy. The receiver is registered after super.onCreate and unregistered before
 * super.onDestroy. The three purchase callbacks do nothing until a subclass overrides them.
 */
package app.imageedit;

import android.app.Service;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import util.ServiceRegistry;

import lookup.ServiceLocator;

import storage.FolderUriStore;

public abstract class PurchaseAwareService extends Service implements PurChangeReceiver.PurChangeListener {
    public PurChangeReceiver purChangeReceiver = new PurChangeReceiver(this);

    @Override
    public void onCreate() {
        ServiceRegistry.register(this, ServiceLocator.get(FolderUriStore.class).getValue());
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
