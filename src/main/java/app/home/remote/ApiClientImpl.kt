/*
 * Implements ApiService over three Retrofit clients, each bound to its own base URL and
 * OkHttpClient, and creates typed API interfaces from them. Every method runs its call
 * synchronously with execute(), so it blocks the calling thread and must run off the Android main
 * thread. Methods that return data hand back the parsed body. Methods that return EmptyResult only
 * check for a 2xx status. A missing body, or a non-2xx status in the EmptyResult calls, is turned
 * into a VomarNetworkException by createNetworkException and thrown.
 */
package app.home.remote

import com.drarerex.vomar.exception.VomarNetworkException
import com.drarerex.vomar.model.AddPhysicalCardIncomingModel
import com.drarerex.vomar.model.AddPhysicalCardOutgoingModel
import com.drarerex.vomar.model.CancelToClubOutgoingModel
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
import com.drarerex.vomar.model.SubscribeToClubOutgoingModel
import com.drarerex.vomar.model.points.PointsTransactions
import app.network.service.CardClubApi
import app.network.service.CardRenewApi
import app.network.service.CategoryApi
import app.network.service.CustomerApi
import app.network.service.DigitalCardApi
import app.network.service.StoreApi
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The three URL and client pairs are plain constructor parameters. Only the lazy initialisers
 * below capture them, passing each pair to createRetrofit.
 */
class ApiClientImpl(
    mWiseUrl: String,
    mWiseOkHttpClient: OkHttpClient,
    snakewareUrl: String,
    snakeWareOkHttpClient: OkHttpClient,
    vomarApiUrl: String,
    vomarApiOkHttpClient: OkHttpClient
) : ApiService {

    /**
     * These are wrapped in lazy, yet all three are forced during construction, because the service
     * fields below read them through the getters at the end of the class. They must stay declared
     * above those fields, or a getter would read a delegate that is still null.
     */
    private val mWiseRetrofitLazy = lazy { createRetrofit(mWiseUrl, mWiseOkHttpClient) }
    private val snakeWareRetrofitLazy = lazy { createRetrofit(snakewareUrl, snakeWareOkHttpClient) }
    private val vomarApiRetrofitLazy = lazy { createRetrofit(vomarApiUrl, vomarApiOkHttpClient) }

    /**
     * All three interfaces share the mWise Retrofit instance, so they share its base URL and
     * OkHttpClient.
     */
    private val customerApi = mWiseRetrofit.create(CustomerApi::class.java)
    private val digitalCardService = mWiseRetrofit.create(DigitalCardApi::class.java)
    private val changeCardAPI = mWiseRetrofit.create(CardRenewApi::class.java)

    /**
     * Card-club and store calls go through the snakeware base URL and client.
     */
    private val snakewareService = snakeWareRetrofit.create(CardClubApi::class.java)
    private val storeApi = snakeWareRetrofit.create(StoreApi::class.java)

    private val categoryApi = vomarApiRetrofit.create(CategoryApi::class.java)

    /**
     * Scalars is registered before Gson, and Retrofit tries converters in the order they were
     * added. String and primitive bodies, such as getKikCardId's result, are therefore read as
     * plain text, and every other type falls through to Gson.
     */
    private fun createRetrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    override fun getDigitalStampsInfo(): DigitalStampsInfoIncomingModel {
        val response = snakewareService.getDigitalStampsInfo().execute()
        // body() is null both for a non-2xx response and for a 2xx response with an empty body, so
        // either case throws here. The same pattern repeats in every method below that returns a
        // body.
        return response.body() ?: throw createNetworkException(response, null)
    }

    override fun fetchAllStores(): List<SingleStoreModel> {
        val response = storeApi.getStoreList().execute()
        // Null entries inside the received list are dropped, but a missing list still throws.
        return response.body()?.filterNotNull() ?: throw createNetworkException(response, null)
    }

    override fun getFoldersMagazinesCategory(): HomeCategory {
        val response = categoryApi.getFoldersMagazinesCategory("5").execute()
        return response.body() ?: throw createNetworkException(response, null)
    }

    override fun redeemStampCard(userId: String, token: String, stampCardId: String): EmptyResult {
        val response = snakewareService.getStampCardCode(userId, token, stampCardId).execute()
        // Only the status is checked and any response content is discarded; a 2xx status yields a
        // fresh EmptyResult.
        return if (response.isSuccessful) {
            EmptyResult()
        } else {
            throw createNetworkException(response, null)
        }
    }

    override fun getCustomer(userId: String): CustomerModel {
        val response = customerApi.getCustomer(userId).execute()
        return response.body() ?: throw createNetworkException(response, null)
    }

    override fun getStampCards(userId: String, token: String): StampCardsIncomingModel {
        val response = snakewareService.getStampCards(userId, token).execute()
        return response.body() ?: throw createNetworkException(response, null)
    }

    override fun getHomeCategoryLatest(): HomeCategory {
        val response = categoryApi.getCategory("5").execute()
        return response.body() ?: throw createNetworkException(response, null)
    }

    override fun unsubscribeNewsletter(userId: String): EmptyResult {
        val response = customerApi.unsubscribe(userId, Any()).execute()
        return if (response.isSuccessful) {
            EmptyResult()
        } else {
            throw createNetworkException(response, null)
        }
    }

    override fun subscribeNewsletter(userId: String): EmptyResult {
        val response = customerApi.subscribe(userId, Any()).execute()
        return if (response.isSuccessful) {
            EmptyResult()
        } else {
            throw createNetworkException(response, null)
        }
    }

    override fun fetchStoreOpeningHours(storeNumber: String): StoreOpeningHoursModel {
        val response = storeApi.getOpeningHours(storeNumber).execute()
        return response.body() ?: throw createNetworkException(response, null)
    }

    /**
     * skip and limit are forwarded unchanged for paging, with no bounds check here.
     */
    override fun getPointsTransactions(userId: String, skip: Int, limit: Int): PointsTransactions {
        val response = customerApi.getTransactions(userId, skip, limit).execute()
        return response.body() ?: throw createNetworkException(response, null)
    }

    override fun subscribeToClub(userId: String, token: String, clubCode: String): SubscribeToClubIncomingModel {
        // The request body is assembled here from the three arguments, so callers pass only plain
        // values.
        val body = SubscribeToClubOutgoingModel(userId, token, clubCode)
        val response = snakewareService.subscribeToClub(body).execute()
        return response.body() ?: throw createNetworkException(response, null)
    }

    override fun addPhysicalCard(userId: String, body: AddPhysicalCardOutgoingModel): AddPhysicalCardIncomingModel {
        val response = customerApi.addPhysicalCard(userId, body).execute()
        return response.body() ?: throw createNetworkException(response, null)
    }

    override fun getDigitalCard(userId: String): DigitalCardIncomingModel {
        val response = digitalCardService.getDigitalCard(userId).execute()
        return response.body() ?: throw createNetworkException(response, null)
    }

    override fun getKikCardId(userId: String, token: String): String {
        val response = snakewareService.getClubInfo(userId, token).execute()
        // This is the only call in the class that passes a non-null crash string id, so its
        // failures use the three-argument exception variant.
        return response.body() ?: throw createNetworkException(response, 1)
    }

    override fun register(userId: String, body: RegistrationOutgoingModel): RegistrationIncomingModel {
        val response = customerApi.register(userId, body).execute()
        return response.body() ?: throw createNetworkException(response, null)
    }

    override fun getClubSubscription(userId: String, token: String): SubscribeToClubIncomingModel {
        val response = snakewareService.getClubSubscription(userId, token).execute()
        return response.body() ?: throw createNetworkException(response, null)
    }

    override fun cancelClubSubscription(userId: String, token: String): EmptyResult {
        val body = CancelToClubOutgoingModel(userId, token)
        val response = snakewareService.cancelClub(body).execute()
        return if (response.isSuccessful) {
            EmptyResult()
        } else {
            throw createNetworkException(response, null)
        }
    }

    override fun changeCard(userId: String, newCardNumber: Long, secureCode: Int): EmptyResult {
        val response = changeCardAPI.renewCard(userId, newCardNumber, Any(), secureCode).execute()
        return if (response.isSuccessful) {
            EmptyResult()
        } else {
            throw createNetworkException(response, null)
        }
    }

    /**
     * Builds the exception but does not throw it; callers throw the returned value. The HTTP
     * status is read from the raw OkHttp response.
     */
    fun createNetworkException(response: Response<*>, crashStringId: Int?): Exception {
        val httpCode = response.raw().code
        // errorBody() is null for a 2xx response, such as a 200 with no content that failed the
        // body() check, so those cases get the fixed fallback message. string() consumes the
        // stream, so the error body can be read only once.
        val message = response.errorBody()?.string()
            ?: "Helaas is er iets mis gegaan. Probeer het nogmaals."

        // A null id selects the two-argument constructor. For example, getKikCardId's 1 with a 404
        // status gives VomarNetworkException(1, 404, message).
        return crashStringId
            ?.let { VomarNetworkException(it, httpCode, message) }
            ?: VomarNetworkException(httpCode, message)
    }

    /**
     * Unlike the two getters below, this one is public. Each getter only reads its lazy, whose
     * default mode synchronizes the first creation across threads.
     */
    val mWiseRetrofit: Retrofit
        get() = mWiseRetrofitLazy.value

    private val snakeWareRetrofit: Retrofit
        get() = snakeWareRetrofitLazy.value

    private val vomarApiRetrofit: Retrofit
        get() = vomarApiRetrofitLazy.value
}
