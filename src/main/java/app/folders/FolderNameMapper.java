package app.folders;

import app.home.remote.NonPagedListing;

public final class FolderNameMapper implements h.c.a.c.a {
    public static final FolderNameMapper INSTANCE = new FolderNameMapper();

    /**
     * Returns the listing's networkState; the input must be a NonPagedListing.
     */
    @Override
    public final Object d(Object object) {
        return ((NonPagedListing) object).networkState;
    }
}
