/*
 * A map cluster item for one store, holding the marker position, title, snippet and the StoreInfo
 * it came from. Equality and hash code rest on the store's external id alone, so two items for the
 * same store match even if their positions or titles differ. The getClass check keeps subclasses
 * from matching.
 */
package app.storemap.picker;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class StoreClusterItem implements ClusterItem {
    public final StoreInfo store;
    public final String snippet;
    public final LatLng position;
    public final String title;

    public StoreClusterItem(double latitude, double longitude, String title, String snippet, StoreInfo storeInfo) {
        this.store = storeInfo;
        this.position = new LatLng(latitude, longitude);
        this.title = title;
        this.snippet = snippet;
    }

    @Override
    public LatLng getPosition() {
        return this.position;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getSnippet() {
        return this.snippet;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || StoreClusterItem.class != obj.getClass()) {
            return false;
        }
        // Both this method and hashCode require the store and its external id to be non-null.
        return this.store.getExternalId().equals(((StoreClusterItem) obj).store.getExternalId());
    }

    @Override
    public int hashCode() {
        return this.store.getExternalId().hashCode();
    }
}
