/*
 * Tests the billing and entitlement rules under Robolectric with PreferenceStore backed by the
 * application's default shared preferences. Product ids and saved prices are checked directly
 * through BillingProducts. A BillingServiceImpl is built with no store behind it, and the
 * EntitlementService is taken from ServiceLocator. Their replies come back on the main looper, so
 * each of these tests pumps it with idleMain before asserting.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.BillingProducts;
import app.util.PreferenceStore;
import entitlement.EntitlementService;
import entitlement.ErrorCode;
import entitlement.ProResult;
import entitlement.RecoverCallback;
import lookup.ServiceLocator;

/**
 * Product ids and saved prices, the paid state with no store, and the entitlement service's
 * refusal when no server is set.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceStore.prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        PreferenceStore.prefs = null;
    }

    /**
     * Runs whatever is queued on the main looper again and again for the given wall-clock time,
     * sleeping 20 ms between passes, so results posted from other threads get delivered; 3000 ms
     * gives about 150 passes.
     */
    private static void idleMain(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void productIdsAndSavedPrices() {
        assertEquals(Arrays.asList("pro_life_time"), BillingProducts.getProductIds("inapp"));
        assertEquals(Arrays.asList("pro_monthly_v1", "pro_yearly"), BillingProducts.getProductIds("subs"));
        assertEquals(Arrays.asList("pro_life_time", "pro_monthly_v1", "pro_yearly"), BillingProducts.getAllProductIds());

        // With nothing saved, a known id gets its built-in default and an unknown one gets "*".
        assertEquals("US$1.99", BillingProducts.getSavedPrice("pro_yearly"));
        assertEquals("*", BillingProducts.getSavedPrice("unknown"));
        BillingProducts.savePrice("pro_yearly", "€2.49");
        // An empty price is not saved, so "€2.49" stays.
        BillingProducts.savePrice("pro_yearly", "");
        assertEquals("€2.49", BillingProducts.getSavedPrice("pro_yearly"));
        // Saving the yearly price leaves the monthly default untouched.
        assertEquals("US$0.99", BillingProducts.getSavedPrice("pro_monthly_v1"));
    }

    @Test
    public void staysUnpaidWhenTheStoreIsUnavailable() throws InterruptedException {
        List<Integer> responses = new ArrayList<>();
        List<List<Purchase>> updates = new ArrayList<>();
        BillingServiceImpl billing = new BillingServiceImpl(app, new BillingServiceImpl.Listener() {
            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> list) {
                updates.add(list);
            }
        });
        // The callback asserts the empty purchase list itself and records the code so that the
        // test can check after waiting.
        billing.queryOwnedPurchases("inapp", (result, purchases) -> {
            responses.add(result.getResponseCode());
            assertTrue(purchases.isEmpty());
        });
        // The store connection fails asynchronously, so the test waits up to three seconds for the
        // reply.
        idleMain(3000);

        assertEquals(1, responses.size());
        assertNotEquals(BillingClient.BillingResponseCode.OK, (int) responses.get(0));
        // No purchase update arrives and the paid flag is never set.
        assertTrue(updates.isEmpty());
        assertFalse(PreferenceStore.getBooleanPref("is_p_u", false));
    }

    @Test
    public void entitlementRefusesWithoutServer() throws InterruptedException {
        EntitlementService service = ServiceLocator.get(EntitlementService.class);
        List<ErrorCode> errors = new ArrayList<>();
        service.recoverByOrderId("GPA.1234-5678-9012-34567", new RecoverCallback() {
            @Override
            public void onSuccess(ProResult result) {
                throw new AssertionError("recovered without a server: " + result);
            }

            @Override
            public void onError(ErrorCode code, String detail) {
                errors.add(code);
            }
        });
        // An earlier paid user whose store shows nothing is checked with the server: none is set.
        PreferenceStore.putBooleanPref("ec_ever_used", true);
        // With the flag set and the store showing no purchase, the service turns to the server
        // check, and pokeRefresh starts it now.
        service.onBillingResult(false);
        service.pokeRefresh();
        idleMain(500);

        // Only the recovery call reaches this callback; it fails with FEATURE_DISABLED, and the
        // refresh adds nothing to the list.
        assertEquals(Collections.singletonList(ErrorCode.FEATURE_DISABLED), errors);
        assertFalse(PreferenceStore.getBooleanPref("is_p_u", false));
        assertFalse(service.isEntitled());
    }

    @Test
    public void expiredPaidStateIsRevoked() throws InterruptedException {
        EntitlementService service = ServiceLocator.get(EntitlementService.class);
        // Paid by the test itself, with an expiry in the past.
        PreferenceStore.putBooleanPref("is_p_u", true);
        PreferenceStore.putLongPref("ec_expires_at", System.currentTimeMillis() - 1000L);

        // The past expiry alone makes isEntitled false, even with the paid flag still set.
        assertFalse(service.isEntitled());
        idleMain(200);
        // The default of true means the test passes only if the flag was actually written as
        // false, which happens after a short idle.
        assertFalse(PreferenceStore.getBooleanPref("is_p_u", true));
    }
}
