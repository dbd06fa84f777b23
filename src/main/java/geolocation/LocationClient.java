package geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Location fixes from the fused provider of play-services-location. init reads the last known
 * fix, which getLastLocation then returns until newer fixes arrive; requestUpdates passes fixes
 * to one listener until stop. Callers check the location permission first.
 */
public class LocationClient {
    public static final long UPDATE_INTERVAL_MS = 5000;

    public final Context context;
    public final FragmentManager fragmentManager;
    public FusedLocationProviderClient fusedClient;
    public Location lastLocation;
    public LocationListener listener;

    public final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            Location location = result.getLastLocation();
            if (location == null) {
                return;
            }
            lastLocation = location;
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public LocationClient(Context context, FragmentManager fragmentManager) {
        this.context = context.getApplicationContext();
        this.fragmentManager = fragmentManager;
    }

    @SuppressLint("MissingPermission")
    public void init(Context context) {
        fusedClient = LocationServices.getFusedLocationProviderClient(context.getApplicationContext());
        fusedClient.getLastLocation().addOnSuccessListener(location -> {
            // A fix that arrived through updates meanwhile is newer and is kept.
            if (location != null && lastLocation == null) {
                lastLocation = location;
            }
        });
    }

    /**
     * With continuous false the provider stops after the first fix; otherwise fixes keep coming
     * every UPDATE_INTERVAL_MS until stop.
     */
    @SuppressLint("MissingPermission")
    public void requestUpdates(LocationListener listener, LocationPriority priority, boolean continuous) {
        if (fusedClient == null) {
            init(context);
        }
        this.listener = listener;
        LocationRequest.Builder builder = new LocationRequest.Builder(priority.value, UPDATE_INTERVAL_MS);
        if (!continuous) {
            builder.setMaxUpdates(1);
        }
        fusedClient.removeLocationUpdates(callback);
        fusedClient.requestLocationUpdates(builder.build(), callback, Looper.getMainLooper());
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
        if (fusedClient != null) {
            fusedClient.removeLocationUpdates(callback);
        }
    }
}
