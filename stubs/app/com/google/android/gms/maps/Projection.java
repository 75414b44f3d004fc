/*
 * Stand-in for com.google.android.gms.maps.Projection (Google Play services maps): the visible
 * region of the stand-in map at the moment it was asked for.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
