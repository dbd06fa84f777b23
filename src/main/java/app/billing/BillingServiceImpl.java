/*
 * Every query and the purchase-history call go through whenReady, which connects the one shared
 * BillingClient when needed and hands on the setup result. When setup fails, the caller's listener
 * gets that failed result with an empty list. Purchase flows start in launch, and their outcome
 * comes back later to onPurchasesUpdated. There, new purchases are acknowledged and passed to the
 * Listener given at construction. Successful owned-purchase queries also push their purchases to
 * that Listener.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

import app.core.BillingProducts;
import app.util.Log;
import product.ProductInfo;

/**
 * BillingService on the Play Billing client. Every request first connects to the store; when the
 * store cannot be reached the request gets the failed BillingResult, so nothing is ever reported
 * as bought. Purchase flow outcomes go to the Listener: purchases through onPurchasesUpdated, any
 * other response code through onStateChanged.
 */
public class BillingServiceImpl implements BillingService, PurchasesUpdatedListener {

    private static final String TAG = "Billing";

    public interface Listener {
        /** A purchase flow ended without purchases; state is the billing response code. */
        void onStateChanged(int state);

        /** Purchases of the user, from a purchase flow or an owned-purchases query. */
        void onPurchasesUpdated(List<Purchase> list);
    }

    public final BillingClient billingClient;
    public final Listener listener;

    public BillingServiceImpl(Context context, Listener listener) {
        this.listener = listener;
        // Registering this object as the client's listener is what routes every purchase flow's
        // result to onPurchasesUpdated; pending purchases are enabled for one-time products.
        this.billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    private interface Request {
        void run(BillingResult setupResult);
    }

    /**
     * Runs request once the client is connected, with the setup result: OK, or the code that
     * tells why the store could not be reached.
     */
    private void whenReady(Request request) {
        // When the client is already connected, a made-up OK result lets the request run at once
        // without reconnecting.
        if (billingClient.isReady()) {
            request.run(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
            return;
        }
        // A disconnected client starts a new connection for each request, and the request runs
        // from that connection's setup callback with its result.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.logInfo(TAG, "setup finished: %s", billingResult.getResponseCode());
                request.run(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged; nothing retries, and the next request reconnects
                // because isReady is then false.
                Log.logInfo(TAG, "service disconnected");
            }
        });
    }

    private static boolean isOk(BillingResult result) {
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    @Override
    public void queryProductDetails(List<String> productIds, ProductDetailsResponseListener listener) {
        // The type is INAPP only when every requested id is among the in-app ids, otherwise SUBS:
        // with in-app ids [a], the request [a, b] gives SUBS. An empty request gives INAPP, and
        // the query then covers all products of that type, not only the ids given.
        String productType = BillingProducts.getProductIds(BillingClient.ProductType.INAPP).containsAll(productIds)
                ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
        whenReady(setup -> {
            if (!isOk(setup)) {
                // On a failed setup the caller gets the setup result and no products, without
                // asking the store.
                listener.onProductDetailsResponse(setup, Collections.emptyList());
                return;
            }
            billingClient.queryProductDetailsAsync(BillingProducts.buildProductInfo(productType), listener);
        });
    }

    @Override
    public void queryProduct(String productType, String productId, ProductDetailsResponseListener listener) {
        whenReady(setup -> {
            if (!isOk(setup)) {
                listener.onProductDetailsResponse(setup, Collections.emptyList());
                return;
            }
            billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build())).build(), listener);
        });
    }

    @Override
    public void queryOwnedPurchases(String productType, PurchasesResponseListener listener) {
        whenReady(setup -> {
            if (!isOk(setup)) {
                listener.onQueryPurchasesResponse(setup, Collections.emptyList());
                return;
            }
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), (result, purchases) -> {
                // Only an OK result pushes the purchases to the Listener; the caller's own
                // listener gets every result, failed ones included.
                if (isOk(result)) {
                    this.listener.onPurchasesUpdated(purchases);
                }
                listener.onQueryPurchasesResponse(result, purchases);
            });
        });
    }

    @Override
    public void queryPurchaseHistory(Runnable onDone) {
        whenReady(setup -> {
            if (!isOk(setup)) {
                // onDone runs whether the setup fails or the history query returns, whatever its
                // result, so the caller always continues; the records themselves are not used.
                onDone.run();
                return;
            }
            billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    (result, records) -> onDone.run());
        });
    }

    @Override
    public void launchBillingFlow(Activity activity, ProductDetails details) {
        String offerToken = null;
        // A subscription uses the token of its first offer; in-app products have no subscription
        // offers, so the flow starts without a token.
        if (details != null && details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            offerToken = details.getSubscriptionOfferDetails().get(0).getOfferToken();
        }
        launch(activity, details, offerToken);
    }

    @Override
    public void launchOfferBillingFlow(Activity activity, ProductInfo product, String offerToken) {
        // A null product ends as ITEM_UNAVAILABLE in launch.
        launch(activity, product != null ? product.getDetails() : null, offerToken);
    }

    private void launch(Activity activity, ProductDetails details, String offerToken) {
        if (details == null) {
            // Without product details, nothing is sent to the store and the Listener is told the
            // item is unavailable.
            listener.onStateChanged(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        if (offerToken != null) {
            product.setOfferToken(offerToken);
        }
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(product.build())).build());
        // Only a failure to open the flow is reported here; the purchase itself arrives later
        // through onPurchasesUpdated.
        if (!isOk(result)) {
            listener.onStateChanged(result.getResponseCode());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.logInfo(TAG, "purchases updated: %s", billingResult.getResponseCode());
        // A non-OK code such as a user cancel, or an OK result with a null list, goes to
        // onStateChanged and nothing is acknowledged.
        if (!isOk(billingResult) || purchases == null) {
            listener.onStateChanged(billingResult.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) {
            // Only completed purchases that are not yet acknowledged are acknowledged, so pending
            // ones are skipped; the acknowledgement's outcome is only logged.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        result -> Log.logInfo(TAG, "acknowledge: %s", result.getResponseCode()));
            }
        }
        // The Listener gets the whole list, pending and already acknowledged purchases included.
        listener.onPurchasesUpdated(purchases);
    }
}
