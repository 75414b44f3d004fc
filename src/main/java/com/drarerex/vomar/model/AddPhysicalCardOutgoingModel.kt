/*
 * Pairs a card number with its secure code under fixed JSON keys; neither field is nullable.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddPhysicalCardOutgoingModel(

    @SerializedName("cardNumber")
    val cardNumber: String,
    @SerializedName("secureCode")
    val secureCode: String
)
