/*
 * Maps a store listing to its network-state LiveData, as a LiveData-returning Function; the
 * stateless INSTANCE is shared.
 */
package app.storemap.picker;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.home.remote.NetworkState;
import app.home.remote.NonPagedListing;

/**
 * Extracts the network state from a store listing.
 */
public final class NetworkStateExtractor implements Function<NonPagedListing<StoreInfo>, LiveData<NetworkState>> {

    public static final NetworkStateExtractor INSTANCE = new NetworkStateExtractor();

    @Override
    public final LiveData<NetworkState> apply(NonPagedListing<StoreInfo> it) {
        // The listing's own LiveData is returned, so observers receive its later updates.
        return it.networkState;
    }
}
