/*
 * An immutable pair of a latitude and a longitude, both final doubles set once.
 */
package app.storemap.picker;

public class CoordinatePair {
    public final double latitude;

    public final double longitude;

    public CoordinatePair(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
