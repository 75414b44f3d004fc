/*
 * Picks the loading-state LiveData out of a folders NonPagedListing; it is the status counterpart
 * of FoldersDataMapper.
 */
package app.folders;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.home.remote.NetworkState;
import app.home.remote.NonPagedListing;

import com.drarerex.vomar.model.AllFoldersDto;

public final class FoldersStateMapper implements Function<NonPagedListing<AllFoldersDto>, LiveData<NetworkState>> {
    public static final FoldersStateMapper INSTANCE = new FoldersStateMapper();

    /**
     * Returns the listing's networkState; the input must be a NonPagedListing.
     */
    @Override
    public final LiveData<NetworkState> apply(NonPagedListing<AllFoldersDto> object) {
        // This is the initial-load state, not refreshState; a null listing throws
        // NullPointerException.
        return object.networkState;
    }
}
