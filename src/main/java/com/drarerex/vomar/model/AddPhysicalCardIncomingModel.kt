package com.drarerex.vomar.model

import androidx.annotation.Keep
import d.f.e.w.b

/**
 * Every field is nullable, so callers must handle any missing value.
 */
@Keep
data class AddPhysicalCardIncomingModel(

    @b("cardNumber")
    val cardNumber: String?,
    @b("cardType")
    val cardType: String?,
    @b("isBlocked")
    val isBlocked: Boolean?,
    @b("isRegistered")
    val isRegistered: Boolean?,
    @b("status")
    val status: String?
)
