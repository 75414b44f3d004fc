/*
 * Updates marker icons when the observed store changes; the store value only gates the update, and
 * null does nothing. If the selected item has a marker, that marker gets the clicked-favourite
 * icon. Then, if the renderer holds a previous favourite whose external id differs from the
 * selected one, that marker goes back to the plain store icon and the renderer's favoriteStoreId
 * becomes the selected store's id. The renderer is read from the fragment at each step, and any
 * step that finds it null is skipped.
 */
package app.storemap.picker;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

import kotlin.jvm.internal.Intrinsics;

public final class StoreMarkerObserver implements Observer {
    public final DrarerexMapFragment fragment;

    public StoreMarkerObserver(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        StoreInfo storeInfo = (StoreInfo) obj;
        if (storeInfo != null) {
            StoreClusterRenderer clusterRenderer = fragment.clusterRenderer;
            StoreInfo selectedStore = null;
            StoreClusterItem selectedItem;
            if (clusterRenderer == null) {
                selectedItem = null;
            } else {
                selectedItem = clusterRenderer.selectedItem;
            }
            Marker selectedMarker;
            if (clusterRenderer == null) {
                selectedMarker = null;
            } else {
                selectedMarker = clusterRenderer.getMarker(selectedItem);
            }
            BitmapDescriptor favoriteIcon = BitmapDescriptorFactory.fromResource(fragment.myFavoriteIconClickedRes);
            if (selectedMarker != null) {
                selectedMarker.setIcon(favoriteIcon);
            }
            StoreClusterRenderer favoriteRenderer = fragment.clusterRenderer;
            StoreClusterItem previousFavoriteItem;
            if (favoriteRenderer == null) {
                previousFavoriteItem = null;
            } else {
                previousFavoriteItem = favoriteRenderer.previousFavoriteItem;
            }
            if (previousFavoriteItem != null) {
                String previousExternalId = previousFavoriteItem.store.getExternalId();
                StoreInfo itemStore;
                String selectedExternalId;
                if (selectedItem != null && (itemStore = selectedItem.store) != null) {
                    selectedExternalId = itemStore.getExternalId();
                } else {
                    selectedExternalId = null;
                }
                // areEqual counts two nulls as equal. For example, a previous id "12" and a
                // selected id "12" skip the reset, so that marker keeps the favourite icon it was
                // just given. A previous id "12" against a selected id "15" resets marker 12 and
                // records 15.
                if (!Intrinsics.areEqual(previousExternalId, selectedExternalId)) {
                    DefaultClusterRenderer<StoreClusterItem> baseRenderer = fragment.clusterRenderer;
                    Marker previousMarker;
                    if (baseRenderer == null) {
                        previousMarker = null;
                    } else {
                        previousMarker = baseRenderer.getMarker(previousFavoriteItem);
                    }
                    if (previousMarker != null) {
                        previousMarker.setIcon(BitmapDescriptorFactory.fromResource(fragment.storeIconRes));
                    }
                    if (selectedItem != null) {
                        selectedStore = selectedItem.store;
                    }
                    // favoriteStoreId is written only inside this branch. It stays unchanged when
                    // there is no previous favourite or when the two ids match.
                    if (selectedStore != null) {
                        String selectedStoreId = selectedStore.getExternalId();
                        if (selectedStoreId != null) {
                            StoreClusterRenderer renderer = fragment.clusterRenderer;
                            if (renderer != null) {
                                renderer.favoriteStoreId = selectedStoreId;
                            }
                        }
                    }
                }
            }
        }
    }
}
