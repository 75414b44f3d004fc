package app.storemap.picker;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * On selection, gives the selected marker the favorite icon and puts the previous favorite's
 * marker back to the plain store icon.
 */
public final class StoreMarkerObserver implements Observer {
    public final DrarerexMapFragment fragment;

    public StoreMarkerObserver(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DrarerexMapFragment fragment = this.fragment;
        StoreInfo storeInfo = (StoreInfo) obj;
        // A null store leaves every marker unchanged.
        if (storeInfo != null) {
            StoreClusterRenderer clusterRenderer = fragment.clusterRenderer;
            StoreInfo selectedStore = null;
            StoreClusterItem storeClusterItem;
            if (clusterRenderer == null) {
                storeClusterItem = null;
            } else {
                storeClusterItem = clusterRenderer.selectedItem;
            }
            Marker selectedMarker;
            if (clusterRenderer == null) {
                selectedMarker = null;
            } else {
                selectedMarker = clusterRenderer.getMarker(storeClusterItem);
            }
            BitmapDescriptor favoriteIcon = BitmapDescriptorFactory.fromResource(fragment.myFavoriteIconClickedRes);
            if (selectedMarker != null) {
                selectedMarker.setIcon(favoriteIcon);
            }
            StoreClusterRenderer favoriteRenderer = fragment.clusterRenderer;
            StoreClusterItem storeClusterItem2;
            if (favoriteRenderer == null) {
                storeClusterItem2 = null;
            } else {
                storeClusterItem2 = favoriteRenderer.previousFavoriteItem;
            }
            // With no previous favorite, only the selected marker's icon changes and
            // favoriteStoreId is not updated.
            if (storeClusterItem2 != null) {
                String externalId = storeClusterItem2.store.getExternalId();
                StoreInfo itemStore;
                String str;
                if (storeClusterItem != null && (itemStore = storeClusterItem.store) != null) {
                    str = itemStore.getExternalId();
                } else {
                    str = null;
                }
                // Compares by external id, so selecting the current favorite again does not revert
                // its icon.
                if (!Intrinsics.areEqual(externalId, str)) {
                    DefaultClusterRenderer<StoreClusterItem> baseRenderer = fragment.clusterRenderer;
                    Marker previousMarker;
                    if (baseRenderer == null) {
                        previousMarker = null;
                    } else {
                        previousMarker = baseRenderer.getMarker(storeClusterItem2);
                    }
                    if (previousMarker != null) {
                        previousMarker.setIcon(BitmapDescriptorFactory.fromResource(fragment.storeIconRes));
                    }
                    if (storeClusterItem != null) {
                        selectedStore = storeClusterItem.store;
                    }
                    // favoriteStoreId is set only after the old marker is reset, and only for a
                    // non-null external id.
                    if (selectedStore != null) {
                        String externalId2 = selectedStore.getExternalId();
                        if (externalId2 != null) {
                            StoreClusterRenderer renderer = fragment.clusterRenderer;
                            if (renderer != null) {
                                renderer.favoriteStoreId = externalId2;
                            }
                        }
                    }
                }
            }
        }
    }
}
