package entitlement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Outcome of an order-id recovery, called on the main thread.
 */
public interface RecoverCallback {
    void onSuccess(@NonNull ProResult result);

    void onError(@NonNull ErrorCode code, @Nullable String detail);
}
