/*
 * Sets out customer operations as a repository contract. It offers a LiveData-backed listing of
 * the customer record and suspend calls for newsletter subscription, registration, card attachment
 * and club management. Operations that only succeed or fail return EmptyResult; those that carry a
 * payload return the incoming model directly.
 */
package app.repository

import app.home.remote.EmptyResult
import app.home.remote.NonPagedListing
import com.drarerex.vomar.model.AddPhysicalCardIncomingModel
import com.drarerex.vomar.model.AddPhysicalCardOutgoingModel
import com.drarerex.vomar.model.CustomerModel
import com.drarerex.vomar.model.RegistrationIncomingModel
import com.drarerex.vomar.model.RegistrationOutgoingModel
import com.drarerex.vomar.model.SubscribeToClubIncomingModel

interface CustomerRepository {

    fun getCustomerLiveData(userId: String): NonPagedListing<CustomerModel>

    suspend fun loopUntilUserVerifiesEmail(userId: String): NonPagedListing<CustomerModel>

    suspend fun postSubscribeNewsletter(userId: String): EmptyResult

    suspend fun postUnsubscribeNewsletter(userId: String): EmptyResult

    suspend fun registerDigitalCardForUser(userId: String, body: RegistrationOutgoingModel): RegistrationIncomingModel

    suspend fun attachPhysicalCardToUser(userId: String, body: AddPhysicalCardOutgoingModel): AddPhysicalCardIncomingModel

    /**
     * Takes token and clubCode besides userId; the other calls take only userId and a body.
     */
    suspend fun postRegisterClubWithCode(userId: String, token: String, clubCode: String): SubscribeToClubIncomingModel
    suspend fun cancelClubSubscription(userId: String): EmptyResult
    /**
     * newCardNumber and secureCode have the same types as the query parameters of
     * CardRenewApi.renewCard.
     */
    suspend fun changeCard(userId: String, newCardNumber: Long, secureCode: Int): EmptyResult
    /**
     * Returns the same model type as postRegisterClubWithCode, so callers read club subscription
     * state from a single type.
     */
    suspend fun getCardSparen(userId: String): SubscribeToClubIncomingModel

}
