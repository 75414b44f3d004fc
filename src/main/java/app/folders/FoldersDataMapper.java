/*
 * Picks the data LiveData out of a folders NonPagedListing without copying or observing it; the
 * mapper holds no state.
 */
package app.folders;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.home.remote.NonPagedListing;

import com.drarerex.vomar.model.AllFoldersDto;

public final class FoldersDataMapper implements Function<NonPagedListing<AllFoldersDto>, LiveData<AllFoldersDto>> {
    public static final FoldersDataMapper INSTANCE = new FoldersDataMapper();

    /**
     * Returns the listing's pagedList; the input must be a NonPagedListing.
     */
    @Override
    public final LiveData<AllFoldersDto> apply(NonPagedListing<AllFoldersDto> object) {
        // The same LiveData object comes back each time, so callers observe the listing's own
        // data.
        return object.pagedList;
    }
}
