/*
 * Holds card details read from JSON keys cardNumber, cardType, isBlocked, isRegistered and status;
 * every field is nullable, so absent keys stay null.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddPhysicalCardIncomingModel(

    @SerializedName("cardNumber")
    val cardNumber: String?,
    @SerializedName("cardType")
    val cardType: String?,
    @SerializedName("isBlocked")
    val isBlocked: Boolean?,
    @SerializedName("isRegistered")
    val isRegistered: Boolean?,
    @SerializedName("status")
    val status: String?
)
