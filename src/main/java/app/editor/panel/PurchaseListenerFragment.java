/*
 * Relays purchase outcomes down the fragment tree. Each of the three purchase callbacks wraps its
 * event in a Function1 and hands it to dispatchToCreatedChildren. That method invokes the Function1 on
 * every child fragment that implements the same listener interface and has reached CREATED.
 * Children that extend this class repeat the dispatch, so an event fans out level by level. The
 * constructor fetches a BgAdManager from ServiceLocator, and back presses stay unconsumed unless a
 * subclass overrides onBackPressed.
 */
package app.editor.panel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.syvedex.BgAdManager;

import base.BackPressHandler;
import base.BaseFragment;

import kotlin.jvm.functions.Function1;

import app.collection.CollectionUtil;

import com.bravolia.module.purchase.receiver.PurChangeReceiver;

import java.util.List;

import lookup.ServiceLocator;

import kotlin.Unit;

public class PurchaseListenerFragment extends BaseFragment implements PurChangeReceiver.PurChangeListener, BackPressHandler {

    public BgAdManager purchaseManager;

    public PurchaseListenerFragment() {
        purchaseManager = ServiceLocator.get(BgAdManager.class);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets the back press continue to other handlers; the editing subclasses
        // override this.
        return false;
    }

    @Override
    public void onPurchaseUpdated(final boolean premium) {
        dispatchToCreatedChildren(purChangeListener -> {
            purChangeListener.onPurchaseUpdated(premium);
            // Unit.INSTANCE only satisfies Function1's result type;
            // dispatchToCreatedChildren ignores the returned value.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onPurchaseFailed() {
        dispatchToCreatedChildren(purChangeListener -> {
            purChangeListener.onPurchaseFailed();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onPurchaseCancelled() {
        dispatchToCreatedChildren(purChangeListener -> {
            purChangeListener.onPurchaseCancelled();
            return Unit.INSTANCE;
        });
    }

    // Forwards a purchase event to every child fragment that listens and is at least created.
    public final void dispatchToCreatedChildren(Function1<? super PurChangeReceiver.PurChangeListener, Unit> action) {
        final FragmentManager fm = getChildFragmentManager();
        List<Fragment> children = fm.getFragments();
        if (!children.isEmpty()) {
            for (Fragment child : CollectionUtil.toList(children)) {
                // isAtLeast(CREATED) skips children still INITIALIZED and those already DESTROYED,
                // so a listener never gets an event before its onCreate or after its destruction.
                if (child instanceof PurChangeReceiver.PurChangeListener
                        && child.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    action.invoke((PurChangeReceiver.PurChangeListener) child);
                }
            }
        }
    }
}
