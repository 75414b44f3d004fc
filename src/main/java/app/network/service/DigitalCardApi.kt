/*
 * Declares one Retrofit GET that fetches a user's digital card by the userId path segment.
 */
package app.network.service

import com.drarerex.vomar.model.DigitalCardIncomingModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface DigitalCardApi {
    @GET("/api/digitalcards/{userId}")
    fun getDigitalCard(@Path("userId") userId: String): Call<DigitalCardIncomingModel?>
}
