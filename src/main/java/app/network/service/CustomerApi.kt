/*
 * Declares Retrofit endpoints for customer data, registration, newsletter subscription and
 * attaching a physical card, each addressed by userId as a path segment. Every method returns an
 * unexecuted Call. Endpoints typed Void give the caller only a status.
 */
package app.network.service

import com.drarerex.vomar.model.AddPhysicalCardIncomingModel
import com.drarerex.vomar.model.AddPhysicalCardOutgoingModel
import com.drarerex.vomar.model.CustomerModel
import com.drarerex.vomar.model.RegistrationIncomingModel
import com.drarerex.vomar.model.RegistrationOutgoingModel
import com.drarerex.vomar.model.points.PointsTransactions
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomerApi {
    /**
     * userId is nullable only here; Retrofit throws IllegalArgumentException when a path
     * parameter's value is null. startRecord and endRecord select the slice of transactions to
     * return.
     */
    @GET("/api/customers/{userId}/transactions")
    fun getTransactions(@Path("userId") userId: String?,
                        @Query("startRecord") startRecord: Int,
                        @Query("endRecord") endRecord: Int): Call<PointsTransactions?>

    @GET("/api/customers/{userId}")
    fun getCustomer(@Path("userId") userId: String): Call<CustomerModel?>

    @POST("/api/registrations/{userId}")
    fun register(@Path("userId") userId: String, @Body data: RegistrationOutgoingModel?): Call<RegistrationIncomingModel?>

    /**
     * subscribe and unsubscribe take an untyped body, so whatever object is passed is serialized
     * by the converter configured on the Retrofit instance.
     */
    @POST("/api/customers/{userId}/subscribe")
    fun subscribe(@Path("userId") userId: String, @Body data: Any?): Call<Void?>

    @POST("/api/customers/{userId}/unsubscribe")
    fun unsubscribe(@Path("userId") userId: String, @Body data: Any?): Call<Void?>

    @POST("/api/redcards/{userId}")
    fun addPhysicalCard(
        @Path("userId") userId: String,
        @Body data: AddPhysicalCardOutgoingModel?): Call<AddPhysicalCardIncomingModel?>

}
