/*
 * Turns trigger LiveData into repository fetches. Each new value of storeDetailsTrigger or
 * allStoresTrigger makes map start a fetch, and switchMap then moves observers onto the newest
 * listing's result and state holders. The mappings run only while something observes the derived
 * values.
 */
package app.storemap.picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.home.remote.NetworkState
import app.home.remote.NonPagedListing

class StorePickerViewModel(val fetchDetailsRepository: FetchDetailsRepository) : ViewModel() {
    // Trigger values
    val searchQuery = MutableLiveData<String>()
    val allStoresTrigger = MutableLiveData<Boolean>()
    val storeDetailsTrigger = MutableLiveData<StoreInfo>()
    val selectedLocation = MutableLiveData<StoreInfo>()

    val storeSelection = MutableLiveData<StoreInfo>()

    // private
    private val storeDetailsResult: LiveData<NonPagedListing<StoreDetailsBindingModel>> = Transformations.map(storeDetailsTrigger) {
        fetchDetailsRepository.fetchDetails(it)
    }

    val allStoresResult = Transformations.map(allStoresTrigger) {
        fetchDetailsRepository.fetchAllStores()
    }

    // public
    val storeDetailsItem: LiveData<StoreDetailsBindingModel> = Transformations.switchMap(storeDetailsResult) { it.pagedList }
    val storeDetailsState: LiveData<NetworkState> = Transformations.switchMap(storeDetailsResult) { it.networkState }
    val pagedStores = Transformations.switchMap(allStoresResult) { it.pagedList }
    val networkState = Transformations.switchMap(allStoresResult) { it.networkState }

    private val isSearching = MutableLiveData<Boolean>()
}
