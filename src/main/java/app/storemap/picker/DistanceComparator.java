package app.storemap.picker;

import app.home.AppExtensionsKt;

import java.util.Comparator;

/**
 * Comparator to sort store list by distance between a given location and each store's GPS coords.
 */
public class DistanceComparator implements Comparator<StoreInfo> {

    /**
     * The reference point is fixed at construction, so a new location needs a new comparator.
     */
    public final double latitude;

    public final double longitude;

    public DistanceComparator(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * NB  Returns a negative integer, zero, or a positive integer as the
     * 	     first argument is less than, equal to, or greater than the
     * 	     second.
     */
    @Override
    public int compare(StoreInfo first, StoreInfo second) {
        // Each call computes two distances per store from the fixed point. A store 300 m away
        // sorts before one 1200 m away (-1), and equal distances give 0.
        return AppExtensionsKt.distanceInMetersBetween(latitude, this.longitude, first.getLocationLat(), first.getLocationLon()) < AppExtensionsKt.distanceInMetersBetween(latitude, this.longitude, second.getLocationLat(), second.getLocationLon()) ? -1 : (
            (AppExtensionsKt.distanceInMetersBetween(latitude, this.longitude, first.getLocationLat(), first.getLocationLon()) > AppExtensionsKt.distanceInMetersBetween(latitude, this.longitude, second.getLocationLat(), second.getLocationLon()))?1:0);
    }
}
