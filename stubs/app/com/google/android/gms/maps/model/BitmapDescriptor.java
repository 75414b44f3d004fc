/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps): says
 * which image a marker shows (a drawable resource, a bitmap or a default marker hue).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    public final int resourceId;
    public final Bitmap bitmap;
    public final float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
