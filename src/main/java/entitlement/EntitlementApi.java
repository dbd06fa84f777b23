package entitlement;

import androidx.annotation.NonNull;

import app.service.Service;

/**
 * Pro entitlement as the app asks for it: billing results, cloud refresh and order-id recovery.
 */
public interface EntitlementApi extends Service {
    boolean isAvailable();

    boolean isRecoveryEnabled();

    void pokeRefresh();

    void onBillingResult(boolean queryHasPro);

    void recoverByOrderId(@NonNull String orderId, @NonNull RecoverCallback callback);
}
