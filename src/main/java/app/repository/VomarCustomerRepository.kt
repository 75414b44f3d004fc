/*
 * Implements CustomerRepository on top of ApiService and runs every network call on
 * Dispatchers.IO. getCustomerLiveData hands back LiveData at once and fetches in the background,
 * while loopUntilUserVerifiesEmail keeps asking for the customer until the server stops answering
 * 400. The other suspend functions make a single call each; some pass an access token from
 * AuthService, and the club-related ones turn 404 or 500 responses into
 * UserDoesNotHaveAClubSetupException.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.auth.openid.AuthService
import app.home.hasNetworkErrorCode
import app.home.postRepositoryError
import app.home.remote.ApiService
import app.home.remote.EmptyResult
import app.home.remote.NetworkState
import app.home.remote.NonPagedListing
import com.drarerex.vomar.exception.UserDoesNotHaveAClubSetupException
import com.drarerex.vomar.exception.UserVerifiedEmailButNoAccountFoundException
import com.drarerex.vomar.exception.VomarNetworkException
import com.drarerex.vomar.model.AddPhysicalCardIncomingModel
import com.drarerex.vomar.model.AddPhysicalCardOutgoingModel
import com.drarerex.vomar.model.CustomerModel
import com.drarerex.vomar.model.RegistrationIncomingModel
import com.drarerex.vomar.model.RegistrationOutgoingModel
import com.drarerex.vomar.model.SubscribeToClubIncomingModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VomarCustomerRepository(val networkClient: ApiService, val openIdAuthStateHandler: AuthService) :
    CustomerRepository {
    /**
     * Read only by loopUntilUserVerifiesEmail.
     */
    val retryDelayMillis = 30000L
    override fun getCustomerLiveData(mWiseUserId: String): NonPagedListing<CustomerModel> {
        // Both LiveData objects are new on each call, so every listing has its own data and state.
        val liveDataToPostTo = MutableLiveData<CustomerModel>()
        val networkState = MutableLiveData<NetworkState>()
        // Kept as a lambda so refresh can rerun the same fetch. Each call launches its own
        // GlobalScope job, so refreshes can overlap.
        // Retry reruns it too.
        val workToDo = {
            GlobalScope.launch(Dispatchers.IO) {
                FetchCustomerTask(networkState, this@VomarCustomerRepository, mWiseUserId, liveDataToPostTo).run()
            }
        }
        // The first fetch starts here, and the listing is returned without waiting for it.
        workToDo()
        return NonPagedListing<CustomerModel>(
            liveDataToPostTo,
            networkState,
            MutableLiveData<NetworkState>(),
            retry = { workToDo() },
            refresh = { workToDo() }
        )
    }

    override suspend fun loopUntilUserVerifiesEmail(userId: String): NonPagedListing<CustomerModel> {
        val networkState = MutableLiveData<NetworkState>()
        val liveDataToPostTo = MutableLiveData<CustomerModel>()
        // This is a suspend lambda, so the call further down runs it inline rather than launching
        // a separate job.
        val workToDo: suspend () -> Unit = {
            withContext(Dispatchers.IO) {
                var hasNotCompletedFetching = true
                networkState.postValue(NetworkState.RUNNING)
                // The isActive check lets cancelling the caller's coroutine end the loop between
                // attempts, and the delay below can also be cancelled.
                while (hasNotCompletedFetching && isActive) {
                    try {
                        // Trace: 400, 400, then a customer means two 30 s waits, after which the
                        // model and SUCCESS are posted and the loop stops.
                        val customerModel = networkClient.getCustomer(userId)
                        liveDataToPostTo.postValue(customerModel)
                        hasNotCompletedFetching = false
                        networkState.postValue(NetworkState.SUCCESS)
                    } catch (e: Exception) {
                        when {
                            // A 400 means try again after a pause
                            e.hasNetworkErrorCode(400) -> {
                                // Waits retryDelayMillis (30 s) before asking again. A 400 keeps this
                                // going for as long as the coroutine stays active.
                                delay(retryDelayMillis)
                            }
                            // A 404 ends polling and is posted wrapped in
                            // UserVerifiedEmailButNoAccountFoundException, which keeps the
                            // original exception as its argument.
                            e.hasNetworkErrorCode(404) -> {
                                hasNotCompletedFetching = false
                                networkState.postRepositoryError(
                                    UserVerifiedEmailButNoAccountFoundException(e)
                                )
                            }
                            else -> {
                                // Any other failure also ends the loop and is posted unchanged.
                                hasNotCompletedFetching = false
                                networkState.postRepositoryError(e)
                            }
                        }
                    }
                }
            }
        }
        // This suspends until the loop finishes, so the listing reaches the caller only after
        // SUCCESS or an error has been posted.
        workToDo()
        return NonPagedListing<CustomerModel>(
            liveDataToPostTo,
            networkState,
            MutableLiveData<NetworkState>(),
            retry = {},
            refresh = {  }
        )
    }

    override suspend fun attachPhysicalCardToUser(
        userId: String,
        cardModel: AddPhysicalCardOutgoingModel
    ): AddPhysicalCardIncomingModel = withContext(Dispatchers.IO) {
        // No token is sent, and any exception reaches the caller unchanged.
        networkClient.addPhysicalCard(userId, cardModel)
    }

    override suspend fun getCardSparen(userId: String): SubscribeToClubIncomingModel =
        withContext(Dispatchers.IO) {
            try {
                // A fresh access token is requested from AuthService on every call.
                networkClient.getClubSubscription(userId, openIdAuthStateHandler.getAccessToken())
            } catch (e: Exception) {
                when {
                    (e is VomarNetworkException && listOf(404, 500).contains(e.statusCode)) -> {
                        throw UserDoesNotHaveAClubSetupException()
                    }
                }
                throw e
            }
        }

    override suspend fun registerDigitalCardForUser(
        userId: String,
        model: RegistrationOutgoingModel
    ): RegistrationIncomingModel = withContext(Dispatchers.IO) {
        try {
            val registration = networkClient.register(userId, model)
            // Its result is discarded. If this call throws, the caller gets the exception and not
            // the registration result, even though register already succeeded.
            networkClient.getKikCardId(userId, openIdAuthStateHandler.getAccessToken())
            return@withContext registration
        } catch (e: Exception) {
            when {
                (e is VomarNetworkException && listOf(404, 500).contains(e.statusCode) && e.subCode == 1) -> {
                    throw UserDoesNotHaveAClubSetupException()
                }
            }
            throw e
        }

    }

    override suspend fun changeCard(
        userId: String,
        newCardNumber: Long,
        secureCode: Int
    ): EmptyResult = withContext(Dispatchers.IO) {
        // Passes the new card number and secure code straight to the API.
        return@withContext networkClient.changeCard(userId, newCardNumber, secureCode)
    }

    override suspend fun postRegisterClubWithCode(
        userId: String,
        token: String,
        clubCode: String
    ): SubscribeToClubIncomingModel = withContext(Dispatchers.IO) {
        // Here the caller supplies the token instead of AuthService.
        return@withContext networkClient.subscribeToClub(userId, token, clubCode)
    }

    override suspend fun cancelClubSubscription(userId: String): EmptyResult =
        withContext(Dispatchers.IO) {
            // Uses a token from AuthService, the same way getCardSparen does.
            return@withContext networkClient.cancelClubSubscription(userId, openIdAuthStateHandler.getAccessToken())
        }

    override suspend fun postSubscribeNewsletter(userId: String): EmptyResult =
        withContext(Dispatchers.IO) {
            // Only the user id is sent, with no token.
            return@withContext networkClient.subscribeNewsletter(userId)
        }

    override suspend fun postUnsubscribeNewsletter(userId: String): EmptyResult =
        withContext(Dispatchers.IO) {
            // Mirrors postSubscribeNewsletter for the opposite request.
            return@withContext networkClient.unsubscribeNewsletter(userId)
        }

}
