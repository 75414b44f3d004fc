package app.folders;

import app.home.remote.NonPagedListing;

public final class FolderIdMapper implements h.c.a.c.a {
    public static final FolderIdMapper INSTANCE = new FolderIdMapper();

    /**
     * Returns the listing's pagedList; the input must be a NonPagedListing.
     */
    @Override
    public final Object d(Object object) {
        return ((NonPagedListing) object).pagedList;
    }
}
