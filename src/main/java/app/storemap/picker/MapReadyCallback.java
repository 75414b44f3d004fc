/*
 * Runs when the map is ready. It stores the map in the fragment, turns off the map toolbar and, if
 * the store list has already loaded, builds the clustered markers. StoresObserver covers the
 * opposite order, building clusters when stores arrive after the map, so setup happens whichever
 * of the two comes last.
 */
package app.storemap.picker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final DrarerexMapFragment fragment;

    public MapReadyCallback(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        fragment.map = map;
        UiSettings uiSettings = map.getUiSettings();
        if (uiSettings != null) {
            uiSettings.setMapToolbarEnabled(false);
        }
        StoreListProvider storeListProvider = fragment.getMapViewModel().getPagedStores().getValue();
        if (storeListProvider != null) {
            fragment.setupClusterMap(storeListProvider, map);
        }
    }
}
