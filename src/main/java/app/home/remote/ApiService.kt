/*
 * Declares the synchronous remote calls that the repository and view-model factories hand to their
 * objects. Because each call blocks, it belongs off the main thread, such as inside
 * wrapInNonPagedList, which runs its block on Dispatchers.IO.
 */
package app.home.remote

import com.drarerex.vomar.model.AddPhysicalCardIncomingModel
import com.drarerex.vomar.model.AddPhysicalCardOutgoingModel
import com.drarerex.vomar.model.CustomerModel
import com.drarerex.vomar.model.DigitalCardIncomingModel
import com.drarerex.vomar.model.DigitalStampsInfoIncomingModel
import com.drarerex.vomar.model.HomeCategory
import com.drarerex.vomar.model.RegistrationIncomingModel
import com.drarerex.vomar.model.RegistrationOutgoingModel
import com.drarerex.vomar.model.SingleStoreModel
import com.drarerex.vomar.model.StampCardsIncomingModel
import com.drarerex.vomar.model.StoreOpeningHoursModel
import com.drarerex.vomar.model.SubscribeToClubIncomingModel
import com.drarerex.vomar.model.points.PointsTransactions

/**
 * Blocking facade over the three back ends; each call returns the body or throws
 * [com.drarerex.vomar.exception.VomarNetworkException].
 */
interface ApiService {
    fun getDigitalStampsInfo(): DigitalStampsInfoIncomingModel
    fun fetchAllStores(): List<SingleStoreModel>
    fun getFoldersMagazinesCategory(): HomeCategory
    /**
     * Like the other EmptyResult calls, this reports only success or a thrown error; it takes a
     * token as well as the user id.
     */
    fun redeemStampCard(userId: String, token: String, stampCardId: String): EmptyResult
    fun getCustomer(userId: String): CustomerModel
    fun getStampCards(userId: String, token: String): StampCardsIncomingModel
    fun getHomeCategoryLatest(): HomeCategory
    fun unsubscribeNewsletter(userId: String): EmptyResult
    fun subscribeNewsletter(userId: String): EmptyResult
    fun fetchStoreOpeningHours(storeNumber: String): StoreOpeningHoursModel
    /**
     * Paging is driven by the caller's skip and limit on each call.
     */
    fun getPointsTransactions(userId: String, skip: Int, limit: Int): PointsTransactions
    fun subscribeToClub(userId: String, token: String, clubCode: String): SubscribeToClubIncomingModel
    fun addPhysicalCard(userId: String, body: AddPhysicalCardOutgoingModel): AddPhysicalCardIncomingModel
    fun getDigitalCard(userId: String): DigitalCardIncomingModel
    /**
     * Returns the id as a bare String rather than a model, and needs the token too.
     */
    fun getKikCardId(userId: String, token: String): String
    fun register(userId: String, body: RegistrationOutgoingModel): RegistrationIncomingModel
    fun getClubSubscription(userId: String, token: String): SubscribeToClubIncomingModel
    fun cancelClubSubscription(userId: String, token: String): EmptyResult
    /**
     * Identifies the new card by a Long number and an Int secure code, not by a model body.
     */
    fun changeCard(userId: String, newCardNumber: Long, secureCode: Int): EmptyResult
}
