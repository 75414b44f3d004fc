/*
 * Declares Retrofit endpoints for card club subscriptions and digital stamp cards. Each method
 * returns an unexecuted Call, which the caller must execute or enqueue. Most reads identify the
 * user through userId and token query parameters, while subscribe and cancel send a model in the
 * request body.
 */
package app.network.service

import com.drarerex.vomar.model.CancelToClubOutgoingModel
import com.drarerex.vomar.model.DigitalStampsInfoIncomingModel
import com.drarerex.vomar.model.StampCardsIncomingModel
import com.drarerex.vomar.model.SubscribeToClubIncomingModel
import com.drarerex.vomar.model.SubscribeToClubOutgoingModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

interface CardClubApi {

    /**
     * Shares its GET path and query keys with getClubSubscription, but returns the response as a
     * raw String instead of parsing it into a model.
     */
    @GET("/api/v1/cardClubs")
    fun getClubInfo(
        @Query("userId") userId: String,
        @Query("token") token: String
    ): Call<String>

    @POST("/api/v1/cardClubs")
    fun subscribeToClub(@Body data: SubscribeToClubOutgoingModel?): Call<SubscribeToClubIncomingModel?>

    @GET("/api/v1/cardClubs")
    fun getClubSubscription(
        @Query("userId") userId: String,
        @Query("token") token: String
    ): Call<SubscribeToClubIncomingModel?>

    @GET("/api/v1/digitalstamps/stampcards")
    fun getStampCards(
        @Query("userId") userId: String,
        @Query("token") token: String
    ): Call<StampCardsIncomingModel?>

    @HTTP(method = "DELETE", path = "/api/v1/cardClubs", hasBody = true)
    fun cancelClub(@Body data: CancelToClubOutgoingModel?): Call<Void?>

    /**
     * The response type is Void, so any body is discarded and the caller sees only the status. The
     * card id goes under the query key ID.
     */
    @GET("/api/v1/digitalstamps/stampcardcode")
    fun getStampCardCode(
        @Query("userId") userId: String,
        @Query("token") token: String,
        @Query("ID") stampCardId: String
    ): Call<Void?>

    @GET("/api/v1/digitalstamps/info")
    fun getDigitalStampsInfo(): Call<DigitalStampsInfoIncomingModel?>
}
