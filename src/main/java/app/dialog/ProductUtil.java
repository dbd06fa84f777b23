/*
 * Lists the Play Billing product ids for one-time and subscription products and builds
 * product-detail queries for one product type. It also caches display prices in preferences under
 * K_bill_price_ plus the product id, with fixed fallback prices.
 */
package app.dialog;

import app.util.PreferenceStore;
import app.util.StringUtils;

import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductUtil {
    public static final String[] inAppSkus = new String[] { "pro_life_time" };
    public static final String[] subscriptionSkus = new String[] {
        "pro_monthly_v1", "pro_yearly"
    };

    public static final Map<String, String> defaultPrices = new HashMap<String, String>() {{
        put("pro_life_time", "US$4.99");
        put("pro_yearly", "US$1.99");
        put("pro_monthly_v1", "US$0.99");
    }};

    /**
     * Returns a new list with the in-app ids first, then the subscription ids; changing it leaves
     * the arrays untouched.
     */
    public static List<String> getAllSkus() {
        List<String> inApp = Arrays.asList(inAppSkus);
        List<String> subs = Arrays.asList(subscriptionSkus);
        return new ArrayList<String>() {{
            addAll(inApp);
            addAll(subs);
        }};
    }

    /**
     * type both selects the ids through getSkusForType and is set as each entry's product type, so
     * any type other than inapp queries the subscription ids tagged with that type.
     */
    public static QueryProductDetailsParams buildProductParams(String type) {
        List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
        for (String sku : getSkusForType(type)) {
            skuList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(type).build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(skuList).build();
    }

    /**
     * Fallback order: the cached price, then defaultPrices, then "*" for an id with neither.
     */
    public static String getCachedPrice(String sku) {
        return PreferenceStore.getStringPref("K_bill_price_" + sku,
            ProductUtil.defaultPrices.containsKey(sku) ? ProductUtil.defaultPrices.get(sku) : "*");
    }

    /**
     * Anything other than exactly "inapp", null included, yields the subscription ids; the list is
     * fixed-size and backed by the shared array.
     */
    public static List<String> getSkusForType(String type) {
        if ("inapp".equals(type)) {
            return Arrays.asList(inAppSkus);
        }
        return Arrays.asList(subscriptionSkus);
    }

    /**
     * Null or empty prices are ignored, so an earlier cached value or the default stays in effect.
     */
    public static void cachePrice(String sku, String price) {
        if (!StringUtils.isNullOrEmpty(price)) {
            PreferenceStore.putStringPref("K_bill_price_" + sku, price);
        }
    }
}
