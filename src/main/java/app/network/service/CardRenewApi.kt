/*
 * Declares one Retrofit POST that renews a user's card. The new card number and secure code go as
 * query parameters, and an untyped object is sent as the body.
 */
package app.network.service

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CardRenewApi {
    @POST("/api/customers/{userId}/kikcard/renew")
    fun renewCard(
        @Path("userId") userId: String?,
        @Query("newCardNumber") newCardNumber: Long,
        @Body data: Any?,
        @Query("secureCode") secureCode: Int
    ): Call<Void>


}
