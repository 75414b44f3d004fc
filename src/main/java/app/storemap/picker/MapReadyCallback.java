package app.storemap.picker;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

/**
 * Keeps the ready map on the fragment and sets up clustering if stores are already loaded.
 */
public final class MapReadyCallback implements d.f.a.b.i.d_2 {
    public final DrarerexMapFragment fragment;

    public MapReadyCallback(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(d.f.a.b.i.b map) {
        DrarerexMapFragment fragment = this.fragment;
        // Stored first so that StoresObserver can cluster stores that arrive later.
        fragment.map = map;
        d.f.a.b.i.h_2 uiSettings;
        try {
            // Lazily creates the map's UI settings wrapper.
            if (map.b == null) {
                map.b = new d.f.a.b.i.h_2(map.a.s());
            }
            uiSettings = map.b;
        } catch (RemoteException exception) {
            // Remote errors from the map service are rethrown unchecked.
            throw new RuntimeRemoteException(exception);
        }
        if (uiSettings != null) {
            try {
                uiSettings.a.u(false);
            } catch (RemoteException exception) {
                throw new RuntimeRemoteException(exception);
            }
        }
        StoreListProvider storeListProvider = fragment.getStorePickerViewModel().pagedStores.d();
        // If stores are not loaded yet, StoresObserver performs the setup when they arrive.
        if (storeListProvider != null) {
            fragment.setupClusterMap(storeListProvider, map);
            boolean isDefaultMode = fragment.getPickerMode() instanceof StorePickerModeDefault;
        }
    }
}
