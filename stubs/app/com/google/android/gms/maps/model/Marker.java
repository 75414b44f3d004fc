/*
 * Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps): a marker of
 * the in-memory GoogleMap stand-in; remove() takes it off that map.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean visible;
    private boolean infoWindowShown;
    private Object tag;

    public Marker(GoogleMap map, MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("a position is required");
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.visible = options.isVisible();
    }

    public void remove() { map.removeMarker(this); }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    /**
     * Sets the flag even for a hidden marker, while on the real map this has no effect when the
     * marker is not visible.
     */
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    @Override
    public String toString() {
        return "Marker{title=" + title + ", position=" + position + "}";
    }
}
