package geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import android.location.LocationManager;

/**
 * Location fixes from the platform's LocationManager (the fused provider of play-services-location
 * needs Google Play services). init reads the last known fix, which getLastLocation then returns
 * until newer fixes arrive; requestUpdates passes fixes to one listener until stop. Callers check
 * the location permission first.
 */
public class LocationClient {
    public static final long UPDATE_INTERVAL_MS = 5000;

    public final Context context;
    public final FragmentManager fragmentManager;
    public LocationManager locationManager;
    public Location lastLocation;
    public LocationListener listener;
    public boolean continuous;

    public final android.location.LocationListener callback = location -> {
        lastLocation = location;
        if (listener != null) {
            listener.onLocationChanged(location);
        }
        if (!continuous) {
            locationManager.removeUpdates(this.callback);
        }
    };

    public LocationClient(Context context, FragmentManager fragmentManager) {
        this.context = context.getApplicationContext();
        this.fragmentManager = fragmentManager;
    }

    @SuppressLint("MissingPermission")
    public void init(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime())) {
                lastLocation = location;
            }
        }
    }

    /**
     * With continuous false the provider stops after the first fix; otherwise fixes keep coming
     * every UPDATE_INTERVAL_MS until stop.
     */
    @SuppressLint("MissingPermission")
    public void requestUpdates(LocationListener listener, LocationPriority priority, boolean continuous) {
        if (locationManager == null) {
            init(context);
        }
        this.listener = listener;
        this.continuous = continuous;
        locationManager.removeUpdates(callback);
        locationManager.requestLocationUpdates(priority.provider, UPDATE_INTERVAL_MS, 0, callback, Looper.getMainLooper());
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * The client starts no activity of its own, so no result is its to consume.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void stop() {
        listener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(callback);
        }
    }
}
