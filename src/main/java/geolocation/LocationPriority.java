package geolocation;

import android.location.LocationManager;

/**
 * How hard the location service should try for a fix; each value names the platform provider that
 * gives it.
 */
public enum LocationPriority {
    HIGH_ACCURACY(LocationManager.GPS_PROVIDER),
    BALANCED_POWER_ACCURACY(LocationManager.NETWORK_PROVIDER),
    LOW_POWER(LocationManager.NETWORK_PROVIDER),
    PASSIVE(LocationManager.PASSIVE_PROVIDER);

    public final String provider;

    LocationPriority(String provider) {
        this.provider = provider;
    }
}
