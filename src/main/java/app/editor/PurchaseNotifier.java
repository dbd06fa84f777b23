/*
 * Host fragment that takes purchase-change callbacks and relays each one to its child fragments
 * that implement PurChangeListener and have reached at least CREATED. onPurchaseUpdated,
 * onPurchaseFailed and onPurchaseCancelled each build a lambda that goes through a static notify
 * helper to the matching listener method, and forEachPurchaseFragment applies that lambda to each
 * qualifying child. The BgAdManager is looked up once, in the constructor.
 */
package app.editor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.base.BackPressHandler;
import app.base.BaseFragment;
import app.syvedex.BgAdManager;
import lookup.ServiceLocator;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public class PurchaseNotifier extends BaseFragment implements PurChangeReceiver.PurChangeListener, BackPressHandler {
    public BgAdManager purchaseHelper;

    public PurchaseNotifier() {
        Object object = ServiceLocator.get(BgAdManager.class);
        this.purchaseHelper = (BgAdManager) object;
    }

    /**
     * Each helper calls one listener method and returns Unit.INSTANCE, so it can serve as the
     * consumer's result.
     */
    public static final Unit resetAction(PurChangeReceiver.PurChangeListener listener) {
        listener.onPurchaseCancelled();
        return Unit.INSTANCE;
    }

    public static final Unit notifyStateAction(boolean purchased, PurChangeReceiver.PurChangeListener listener) {
        listener.onPurchaseUpdated(purchased);
        return Unit.INSTANCE;
    }

    public static final Unit notifyFailedAction(PurChangeReceiver.PurChangeListener listener) {
        listener.onPurchaseFailed();
        return Unit.INSTANCE;
    }

    // passes the call on to every child fragment that listens and is at least created
    public final void forEachPurchaseFragment(Function1<? super PurChangeReceiver.PurChangeListener, Unit> consumer) {
        FragmentManager fm = this.getChildFragmentManager();
        List fs = fm.getFragments();
        // An empty child list returns without copying.
        boolean hasFs = !((Collection) fs).isEmpty();
        if (hasFs) {
            // Iterates a copy of the child list, so a listener that adds or removes child
            // fragments does not change the list being walked.
            Iterator iterator = CollectionsKt.toList((Iterable) fs).iterator();

            while (iterator.hasNext()) {
                Fragment fr = (Fragment) iterator.next();
                if (fr instanceof PurChangeReceiver.PurChangeListener) {
                    // Children below CREATED, including destroyed ones, are skipped.
                    if (fr.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        ((Function1) consumer).invoke(fr);
                    }
                }
            }

        }
    }

    @Override
    public void onPurchaseUpdated(boolean purchased) {
        // The lambda captures purchased and passes it through notifyStateChanged to each child's
        // onPurchaseUpdated.
        forEachPurchaseFragment(listener -> PurchaseNotifier.notifyStateChanged(purchased, listener));
    }

    @Override
    public void onPurchaseFailed() {
        forEachPurchaseFragment(listener -> PurchaseNotifier.notifyFailed(listener));
    }

    @Override
    public void onPurchaseCancelled() {
        forEachPurchaseFragment(listener -> PurchaseNotifier.notifyReset(listener));
    }

    /**
     * The notify helpers only forward to the matching Action helper and return its Unit.
     */
    public static Unit notifyStateChanged(boolean isPurchased, PurChangeReceiver.PurChangeListener listener) {
        return PurchaseNotifier.notifyStateAction(isPurchased, listener);
    }

    public static Unit notifyFailed(PurChangeReceiver.PurChangeListener listener) {
        return PurchaseNotifier.notifyFailedAction(listener);
    }

    public static Unit notifyReset(PurChangeReceiver.PurChangeListener listener) {
        return PurchaseNotifier.resetAction(listener);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment never consumes the back press.
        return false;
    }
}
