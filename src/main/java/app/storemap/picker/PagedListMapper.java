/*
 * Casts the input to NonPagedListing and returns its pagedList field; a non-listing input throws
 * ClassCastException, and a null one NullPointerException.
 */
package app.storemap.picker;

import androidx.arch.core.util.Function;

import app.home.remote.NonPagedListing;

/**
 * Extracts only the list from a listing.
 */
public final class PagedListMapper implements Function {
    public static final PagedListMapper INSTANCE = new PagedListMapper();

    @Override
    public final Object apply(Object obj) {
        return ((NonPagedListing) obj).pagedList;
    }
}
