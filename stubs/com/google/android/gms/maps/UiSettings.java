// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps): whether the map shows its
// my-location button.
package com.google.android.gms.maps;

public final class UiSettings {
    private final GoogleMap map;
    boolean myLocationButtonEnabled = true;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        map.view.invalidate();
    }
}
