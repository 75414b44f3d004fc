package app.storemap.picker;

import androidx.arch.core.util.Function;

import app.home.remote.NonPagedListing;

/**
 * Extracts only the list from a listing.
 */
public final class SelectedStoreMapper implements Function {
    public static final SelectedStoreMapper INSTANCE = new SelectedStoreMapper();

    @Override
    public final Object apply(Object obj) {
        return ((NonPagedListing) obj).pagedList;
    }
}
