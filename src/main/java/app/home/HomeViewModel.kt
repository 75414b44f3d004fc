/*
 * Holds home-screen state as LiveData pipelines. Each pipeline starts from a MutableLiveData
 * trigger, maps it to a NonPagedListing, and exposes that listing's pagedList and networkState
 * through switchMap, so observers always follow the latest request. Setting a trigger value starts
 * a new load, but the mapped functions only run while something observes the outputs. Card changes
 * use a cold flow instead, and mail verification runs its repository call in a coroutine on the IO
 * dispatcher tied to viewModelScope.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.auth.openid.AuthService
import app.home.remote.EmptyResult
import app.home.remote.NonPagedListing
import app.home.remote.wrapInNonPagedList
import app.repository.CustomerRepository
import app.repository.DigitalCardRepository
import app.repository.HomeBannersRepository
import app.repository.StampsRepository
import com.drarerex.vomar.model.CustomerModel
import com.drarerex.vomar.model.DigitalStampsInfoIncomingModel
import com.drarerex.vomar.model.HomeScreenBannersDto
import com.drarerex.vomar.model.StampCardsIncomingModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow

class HomeViewModel(
    openIdStateHandler: AuthService,
    val customerRepository: CustomerRepository,
    val cardRepository: DigitalCardRepository,
    val homeScreenRepository: HomeBannersRepository,
    val stampCardsRepository: StampsRepository
) : ViewModel() {

    val openIdState = openIdStateHandler.observeLoggedIn()

    val fetchCustomerDataLiveData = MutableLiveData<String>()
    /**
     * Runs on each new trigger value while observed, so every fetchCustomerData call builds a
     * fresh listing; setting the same id twice still reloads, because LiveData dispatches every
     * setValue.
     */
    val fetchCustomerDataIntermediate: LiveData<NonPagedListing<CustomerModel>> =
        Transformations.map(fetchCustomerDataLiveData) { mWiseUserId ->
            customerRepository.getCustomerLiveData(mWiseUserId)
        }

    val customerPagedList =
        Transformations.switchMap(fetchCustomerDataIntermediate) { it.pagedList }

    val customerNetworkState =
        Transformations.switchMap(fetchCustomerDataIntermediate) { it.networkState }

    /**
     * Cold flow: the repository call runs only when the flow is collected, once per collection.
     */
    fun changeCard(mWiseUserId: String, newCardNumber: Long, secureCode: Int) = flow<EmptyResult> {
        emit(customerRepository.changeCard(mWiseUserId, newCardNumber, secureCode))
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun fetchCustomerData(mWiseUserId: String) {
        fetchCustomerDataLiveData.value = mWiseUserId
    }

    val getStampCardsLiveData = MutableLiveData<String>()
    val getStampCardsIntermediate: LiveData<NonPagedListing<StampCardsIncomingModel>> =
        Transformations.map(getStampCardsLiveData) { mWiseUserId ->
            wrapInNonPagedList { stampCardsRepository.getStampCards(mWiseUserId) }
        }

    val stampCardsPagedList =
        Transformations.switchMap(getStampCardsIntermediate) { it.pagedList }

    val stampCardsNetworkState =
        Transformations.switchMap(getStampCardsIntermediate) { it.networkState }

    val getInfoForCampaignLiveData = MutableLiveData<Boolean>()
    /**
     * The Boolean payload is ignored, so setting either true or false reloads the digital stamps
     * info.
     */
    val getInfoForCampaignIntermediate: LiveData<NonPagedListing<DigitalStampsInfoIncomingModel>> =
        Transformations.map(getInfoForCampaignLiveData) { _ ->
            wrapInNonPagedList { stampCardsRepository.getDigitalStampsInfo() }
        }

    val campaignInfoPagedList =
        Transformations.switchMap(getInfoForCampaignIntermediate) { it.pagedList }

    val getHomeDataLiveData = MutableLiveData<Boolean>()
    val getHomeImagesIntermediate: LiveData<NonPagedListing<HomeScreenBannersDto>> =
        Transformations.map(getHomeDataLiveData) {
            homeScreenRepository.getHomeCategory()
        }

    val homeImagesPagedList =
        Transformations.switchMap(getHomeImagesIntermediate) { it.pagedList }

    private val homeImagesNetworkState =
        Transformations.switchMap(getHomeImagesIntermediate) { it.networkState }

    val fetchMailVerificationLiveData = MutableLiveData<String>()
    /**
     * switchMap rather than map, so a new user id stops observation of the previous liveData
     * builder, which then cancels its block after its inactivity timeout.
     */
    val fetchMailVerificationIntermediate: LiveData<NonPagedListing<CustomerModel>> =
        Transformations.switchMap(fetchMailVerificationLiveData) { mWiseUserId ->
            liveData(context = viewModelScope.coroutineContext + Dispatchers.IO) {
                // Nothing reaches mailVerificationPagedList until this repository call returns;
                // the IO context keeps the wait off the main thread, and viewModelScope ends it
                // when the view model is cleared.
                emit(customerRepository.loopUntilUserVerifiesEmail(mWiseUserId))
            }
        }

    val mailVerificationPagedList =
        Transformations.switchMap(fetchMailVerificationIntermediate) { it.pagedList }

    val mailVerificationNetworkState =
        Transformations.switchMap(fetchMailVerificationIntermediate) { it.networkState }
}
