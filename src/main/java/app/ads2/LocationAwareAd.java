/*
 * Service contract that supplies a Location through getLocation.
 */
package app.ads2;

import android.location.Location;

import app.service.Service;

public interface LocationAwareAd extends Service {

    Location getLocation();
}
