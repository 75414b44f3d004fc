/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Play services maps): the map
 * renderer can't run here, so the stand-in map in this package hands itself to this callback.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
