/*
 * Bundles a user id, a token and a club code as strings under the JSON keys Gson maps them to.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubscribeToClubOutgoingModel(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("clubCode")
    val clubCode: String
)
