package entitlement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A pro grant the server confirmed: the product, its expiry (null for none) and whether it was a
 * test purchase.
 */
public final class ProResult {
    @NonNull
    public final String productId;
    @Nullable
    public final Long expiresAt;
    public final boolean isTest;

    public ProResult(@NonNull String productId, @Nullable Long expiresAt, boolean isTest) {
        this.productId = productId;
        this.expiresAt = expiresAt;
        this.isTest = isTest;
    }

    @NonNull
    @Override
    public String toString() {
        return "ProResult{productId=" + productId + ", expiresAt=" + expiresAt + ", isTest=" + isTest + "}";
    }
}
