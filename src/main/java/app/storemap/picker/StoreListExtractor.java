/*
 * Maps a listing of store lists to its pagedList LiveData; the shared stateless INSTANCE works
 * like NetworkStateExtractor, which selects the network state instead.
 */
package app.storemap.picker;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.home.remote.NonPagedListing;

/**
 * Extracts the store list LiveData from a store listing.
 */
public final class StoreListExtractor implements Function<NonPagedListing<List<StoreInfo>>, LiveData<List<StoreInfo>>> {

    public static final StoreListExtractor INSTANCE = new StoreListExtractor();

    @Override
    public final LiveData<List<StoreInfo>> apply(NonPagedListing<List<StoreInfo>> input) {
        // The returned LiveData carries the plain List of StoreInfo the listing holds, and
        // observers receive its later updates.
        return input.pagedList;
    }
}
