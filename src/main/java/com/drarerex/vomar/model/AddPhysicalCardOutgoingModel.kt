package com.drarerex.vomar.model

import androidx.annotation.Keep
import d.f.e.w.b

/**
 * Both fields are non-null, so a card number and secure code are always supplied.
 */
@Keep
data class AddPhysicalCardOutgoingModel(

    @b("cardNumber")
    val cardNumber: String,
    @b("secureCode")
    val secureCode: String
)
