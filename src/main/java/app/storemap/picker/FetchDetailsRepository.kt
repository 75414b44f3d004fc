package app.storemap.picker

import app.home.remote.NonPagedListing

/**
 * Repository for the details of a single store and for the list of all stores.
 */
interface FetchDetailsRepository {
    /**
     * The listing's pagedList carries one details model, not paged data.
     */
    fun fetchDetails(storeInfo: StoreInfo): NonPagedListing<StoreDetailsBindingModel>
    fun fetchAllStores(): NonPagedListing<StoreListProvider>
}
