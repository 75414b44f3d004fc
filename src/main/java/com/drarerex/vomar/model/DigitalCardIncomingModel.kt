package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The user's digital card: number and secure code, both numeric strings. */
@Keep
data class DigitalCardIncomingModel(
    @SerializedName("cardNumber")
    val cardNumber: String?,
    @SerializedName("secureCode")
    val secureCode: String?
)
