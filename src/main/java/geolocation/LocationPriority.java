package geolocation;

import com.google.android.gms.location.Priority;

/**
 * How hard the fused provider should try for a fix; each value carries the provider's priority.
 */
public enum LocationPriority {
    HIGH_ACCURACY(Priority.PRIORITY_HIGH_ACCURACY),
    BALANCED_POWER_ACCURACY(Priority.PRIORITY_BALANCED_POWER_ACCURACY),
    LOW_POWER(Priority.PRIORITY_LOW_POWER),
    PASSIVE(Priority.PRIORITY_PASSIVE);

    public final int value;

    LocationPriority(int value) {
        this.value = value;
    }
}
