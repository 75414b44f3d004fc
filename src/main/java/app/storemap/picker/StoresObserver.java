/*
 * Rebuilds the clustered store markers each time a new store list arrives, but only once the
 * fragment has a map. Before that the list is skipped here, and MapReadyCallback builds the
 * markers from the current pagedStores value when the map arrives.
 */
package app.storemap.picker;

import androidx.lifecycle.Observer;

import com.google.android.gms.maps.GoogleMap;

import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

public final class StoresObserver implements Observer {
    public final DrarerexMapFragment fragment;

    public StoresObserver(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        StoreListProvider storeListProvider = (StoreListProvider) obj;
        GoogleMap map = fragment.map;
        if (map != null) {
            fragment.setupClusterMap(storeListProvider, map);
        }
    }
}
