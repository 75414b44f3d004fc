package com.drarerex.vomar.model

import androidx.annotation.Keep
import d.f.e.w.b

/**
 * Both userId and token are non-null and must be supplied together.
 */
@Keep
data class CancelToClubOutgoingModel(
    @b("userId")
    val userId: String,
    @b("token")
    val token: String
)
