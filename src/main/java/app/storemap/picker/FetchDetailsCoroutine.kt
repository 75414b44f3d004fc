/*
 * Loads one store's opening hours and turns the store and those hours into a binding model for a
 * details screen. The state is posted RUNNING first and SUCCESS only after the result. Any
 * exception along the way is posted as a repository error, including a missing store number or a
 * store that is not a SingleStoreModel.
 */
package app.storemap.picker

import androidx.lifecycle.MutableLiveData
import app.home.postRepositoryError
import app.home.remote.NetworkState
import com.drarerex.vomar.exception.InputDataIncompleteInRepositoryException
import com.drarerex.vomar.model.SingleStoreModel

suspend fun fetchDetailsCoroutine(
    stateLiveData: MutableLiveData<NetworkState>,
    resultLiveData: MutableLiveData<StoreDetailsBindingModel>,
    storeModel: StoreInfo,
    repository: NetworkStoreDetailsRepository
) {
    try {
        stateLiveData.postValue(NetworkState.RUNNING)

        val storeNumber = storeModel.storeNumber
            ?: throw InputDataIncompleteInRepositoryException()
        val currentDay = repository.timeGenerator.now().dayOfWeek

        val storeOpeningHours =
            repository.networkClient.fetchStoreOpeningHours(storeNumber)

        // Marks today's entry before the current week is passed on below; a missing week or a
        // missing day simply skips the mark.
        storeOpeningHours.currentWeek
            ?.getDayFromIntDayOfWeek(currentDay)
            ?.isToday = true

        val storeInfo = storeModel as SingleStoreModel

        resultLiveData.postValue(StoreDetailsBindingModel(
            storeInfo.streetAndNumber ?: "",
            "Filiaalmanager: ${storeInfo.shopManagerName}",
            listOf(
                storeInfo.streetAndNumber ?: "",
                "${storeInfo.zipcode} ${storeInfo.city}",
                "Nederland"
            ).map { StoreDetailsBindingModel.StoreNotice(it) },
            storeInfo.allServices?.map { StoreDetailsBindingModel.StoreBanner(it) },
            storeInfo.telephone,
            storeInfo.locationValue,
            storeModel,
            storeInfo.externalId
        ).apply {
            // Both weeks go through the same formatting call, but only the current week can carry
            // a today mark.
            hoursCurrentWeek = NetworkStoreDetailsRepository.weekOpeningHours(
                repository,
                storeOpeningHours.currentWeek)
            hoursNextWeek = NetworkStoreDetailsRepository.weekOpeningHours(
                repository,
                storeOpeningHours.nextWeek)
        })

        stateLiveData.postValue(NetworkState.SUCCESS)
    } catch (e: java.lang.Exception) {
        stateLiveData.postRepositoryError(e)
    }
}
