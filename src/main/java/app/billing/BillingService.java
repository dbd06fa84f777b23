package app.billing;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import product.ProductInfo;

/**
 * The app's billing: product details, owned purchases and purchase flows of the store. Results
 * come back through the listeners; purchase outcomes go to BillingServiceImpl.Listener.
 */
public interface BillingService {
    void queryProductDetails(List<String> productIds, ProductDetailsResponseListener listener);

    void queryProduct(String productType, String productId, ProductDetailsResponseListener listener);

    void queryOwnedPurchases(String productType, PurchasesResponseListener listener);

    void queryPurchaseHistory(Runnable onDone);

    void launchBillingFlow(Activity activity, ProductDetails details);

    void launchOfferBillingFlow(Activity activity, ProductInfo product, String offerToken);
}
