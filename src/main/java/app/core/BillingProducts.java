/*
 * Lists the one-time purchase and subscription product ids and builds a product details query for the
 * products of one type. It also stores display prices in Prefs under KEY_PRICE plus the product
 * id, with built-in fallback prices.
 */
package app.core;

import app.util.PreferenceStore;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.billingclient.api.QueryProductDetailsParams;

/**
 * 产品信息等
 */
public final class BillingProducts {

    public static List<String> getAllProductIds() {
        List<String> inappProducts = Arrays.asList(inAppProductIds);
        List<String> subscriptionProducts = Arrays.asList(subscriptionProductIds);
        // Returns a new mutable list with the in-app ids first: pro_life_time, pro_monthly_v1,
        // pro_yearly.
        return new ArrayList<String>() {
            {
                addAll(inappProducts);
                addAll(subscriptionProducts);
            }
        };
    }

    public static QueryProductDetailsParams buildProductInfo(String productType) {

        List<QueryProductDetailsParams.Product> productInfoList = new ArrayList<>();
        // Adds one product entry for each id of the given type, passing the id and the type to the
        // chained builder.
        for (String productId : getProductIds(productType)) {
            productInfoList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(productType)
                            .build()
            );
        }

        return QueryProductDetailsParams.newBuilder().setProductList(productInfoList).build();
    }

    /**
     * 保存的价格
     */
    public static String getSavedPrice(String productId) {
        String cachedKey = KEY_PRICE + productId;
        Map<String, String> priceMap = priceByProductId;
        // The lookup order is the saved pref, then the built-in price, then "*". For example,
        // pro_yearly with nothing saved gives "US$1.99".
        return PreferenceStore.getStringPref(cachedKey, priceMap.containsKey(productId) ? priceMap.get(productId) : "*");
    }

    /**
     * 保存价格
     */
    public static void savePrice(String productId, String price) {
        // An empty price is never written, so an earlier saved price survives.
        if (!StringUtils.isNullOrEmpty(price)) {
            String cachedKey = KEY_PRICE + productId;
            PreferenceStore.putStringPref(cachedKey, price);
        }
    }

    public static List<String> getProductIds(String productType) {
        // Any type other than "inapp", including null, gets the subscription ids. Arrays.asList
        // returns a fixed-size list backed by the public array.
        if ("inapp".equals(productType)) {
            return Arrays.asList(inAppProductIds);
        } else {
            return Arrays.asList(subscriptionProductIds);
        }
    }

    public static final String[] inAppProductIds = {
            "pro_life_time"
    };

    public static final String[] subscriptionProductIds = {
            "pro_monthly_v1",
            "pro_yearly",
    };

    /**
     * These are the fallback prices used by getSavedPrice until a real price has been saved.
     */
    public static final Map<String, String> priceByProductId = new HashMap<String, String>(){{
        put("pro_life_time", "US$4.99");
        put("pro_yearly", "US$1.99");
        put("pro_monthly_v1", "US$0.99");
    }};

    private static final String KEY_PRICE = "K_bill_price_";

}
