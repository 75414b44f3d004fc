/*
 * Carries a user id and token under fixed JSON keys; both are required strings.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CancelToClubOutgoingModel(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("token")
    val token: String
)
