package geolocation;

import android.location.Location;

/**
 * Receives the fixes a LocationClient reports.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
