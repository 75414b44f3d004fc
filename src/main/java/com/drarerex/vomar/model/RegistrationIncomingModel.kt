package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Reply to a registration; the app only logs it. */
@Keep
data class RegistrationIncomingModel(
    @SerializedName("customerId")
    val customerId: Int?,
    @SerializedName("kikCard")
    val kikCard: String?
)
