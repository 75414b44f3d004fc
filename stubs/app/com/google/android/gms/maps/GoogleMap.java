/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps, whose renderer
 * can't run here). It draws nothing: it keeps the markers, the camera (moved with Web Mercator
 * maths over the map view's size), the padding, the UI settings and the listeners in memory, and
 * calls the listeners as the real map does (camera idle after a camera move, marker click).
 * getMarkers() and clickMarker(Marker) are the host's hands: they stand for looking at and
 * tapping the map.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final View mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowLongClickListener infoWindowLongClickListener;
    private OnMarkerDragListener markerDragListener;
    private InfoWindowAdapter infoWindowAdapter;

    /**
     * The real class has no public constructor; maps come only through getMapAsync.
     */
    public GoogleMap(View mapView) {
        this.mapView = mapView;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** Called by Marker.remove(). */
    public final void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public final void clear() {
        markers.clear();
    }

    public final void moveCamera(CameraUpdate update) {
        cameraPosition = apply(update);
        notifyCameraIdle();
    }

    /**
     * Jumps at once like moveCamera; the real map animates over time before the idle callback.
     */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final Projection getProjection() {
        return new Projection(visibleRegion());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }
    /**
     * The info window, long-click and drag listeners and the adapter are only stored; this stub
     * never calls them, while the real map does on user taps and drags.
     */
    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) { infoWindowLongClickListener = listener; }
    public final void setOnMarkerDragListener(OnMarkerDragListener listener) { markerDragListener = listener; }
    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    /** The markers on the map now (what a user would see), in the order they were added. */
    public final List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * A tap on a marker: the click listener first; when it does not consume the tap, the map's
     * default (info window shown, camera centred on the marker).
     */
    public final boolean clickMarker(Marker marker) {
        if (!markers.contains(marker)) return false;
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return true;
        marker.showInfoWindow();
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        return false;
    }

    private void notifyCameraIdle() {
        mainHandler.post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    // --- Web Mercator over the map view's size ---

    private float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    /**
     * Falls back to the screen size before layout, so a bounds update works early here, while the
     * real map throws IllegalStateException for newLatLngBounds before the map has a size.
     */
    private int width() {
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return Math.max(1, (mapView.getWidth() > 0 ? mapView.getWidth() : metrics.widthPixels) - paddingLeft - paddingRight);
    }

    private int height() {
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return Math.max(1, (mapView.getHeight() > 0 ? mapView.getHeight() : metrics.heightPixels) - paddingTop - paddingBottom);
    }

    private double worldSize(double zoom) {
        return 256.0 * density() * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    private CameraPosition apply(CameraUpdate update) {
        if (update.bounds != null) {
            LatLngBounds bounds = update.bounds;
            double west = mercatorX(bounds.southwest.longitude);
            double east = mercatorX(bounds.northeast.longitude);
            if (east < west) east += 1.0;
            double north = mercatorY(bounds.northeast.latitude);
            double south = mercatorY(bounds.southwest.latitude);
            double usableWidth = Math.max(1, width() - 2 * update.padding);
            double usableHeight = Math.max(1, height() - 2 * update.padding);
            double zoomX = east > west ? log2(usableWidth / (worldSize(0) * (east - west))) : MAX_ZOOM;
            double zoomY = south > north ? log2(usableHeight / (worldSize(0) * (south - north))) : MAX_ZOOM;
            float zoom = clampZoom((float) Math.min(zoomX, zoomY));
            LatLng center = new LatLng(latitudeOf((north + south) / 2), longitudeOf(((west + east) / 2) % 1.0));
            return new CameraPosition(center, zoom, cameraPosition.tilt, cameraPosition.bearing);
        }
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        float zoom = Float.isNaN(update.zoom) ? cameraPosition.zoom : clampZoom(update.zoom);
        return new CameraPosition(target, zoom, cameraPosition.tilt, cameraPosition.bearing);
    }

    private VisibleRegion visibleRegion() {
        double size = worldSize(cameraPosition.zoom);
        double halfWidth = width() / 2.0 / size;
        double halfHeight = height() / 2.0 / size;
        double x = mercatorX(cameraPosition.target.longitude);
        double y = mercatorY(cameraPosition.target.latitude);
        // Clamps to the world's edges, so this region never crosses the 180th meridian, while the
        // real map's visible bounds can wrap across it.
        double west = longitudeOf(Math.max(0, x - halfWidth));
        double east = longitudeOf(Math.min(1, x + halfWidth));
        double north = latitudeOf(Math.max(0, y - halfHeight));
        double south = latitudeOf(Math.min(1, y + halfHeight));
        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
