/*
 * Stand-in for com.google.android.gms.maps.model.VisibleRegion (Google Play services maps): the
 * part of the world the stand-in map's camera shows.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
