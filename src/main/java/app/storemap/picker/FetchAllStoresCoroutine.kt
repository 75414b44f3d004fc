package app.storemap.picker

import androidx.lifecycle.MutableLiveData
import app.home.postRepositoryError
import app.home.remote.NetworkState

suspend fun fetchAllStoresCoroutine(
    stateLiveData: MutableLiveData<NetworkState>,
    resultLiveData: MutableLiveData<NetworkStoreDetailsRepository.StoreListResult>,
    repository: NetworkStoreDetailsRepository
) {
    try {
        stateLiveData.value = NetworkState.RUNNING

        val allStores =
            repository.networkClient.fetchAllStores()

        // The result is set before SUCCESS, so observers reacting to SUCCESS already see the list.
        // Any failure goes to postRepositoryError instead.
        resultLiveData.value = NetworkStoreDetailsRepository.StoreListResult(
            allStores = allStores
        )

        stateLiveData.value = NetworkState.SUCCESS
    } catch (e: Exception) {
        postRepositoryError(stateLiveData, e)
    }
}
