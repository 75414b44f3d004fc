/*
 * Fetches the full store list and reports it through two LiveData values: RUNNING first, then the
 * result and SUCCESS in that order.
 */
package app.storemap.picker

import androidx.lifecycle.MutableLiveData
import app.home.postRepositoryError
import app.home.remote.NetworkState

suspend fun fetchAllStoresCoroutine(
    stateLiveData: MutableLiveData<NetworkState>,
    resultLiveData: MutableLiveData<StoreListProvider>,
    repository: NetworkStoreDetailsRepository
) {
    try {
        stateLiveData.postValue(NetworkState.RUNNING)

        val allStores =
            repository.networkClient.fetchAllStores()

        resultLiveData.postValue(StoreListResult(
            stores = allStores
        ))

        stateLiveData.postValue(NetworkState.SUCCESS)
    } catch (e: Exception) {
        // A failure after RUNNING leaves the result LiveData untouched and posts only the error
        // state.
        stateLiveData.postRepositoryError(e)
    }
}
