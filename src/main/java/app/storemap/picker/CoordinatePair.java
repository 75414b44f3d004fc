package app.storemap.picker;

public class CoordinatePair {
    public CoordinatePair(double latitude, double longitude) {
    }
}
