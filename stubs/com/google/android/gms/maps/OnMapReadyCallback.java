// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps; the served SDK hands over no
// map without Google Play services).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
