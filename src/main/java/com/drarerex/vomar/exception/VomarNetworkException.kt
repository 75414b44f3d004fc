package com.drarerex.vomar.exception

/**
 * A non-2xx reply (or a 2xx without the expected body) of the customer, club or CMS API.
 * [message] is the raw error body; [subCode] marks the call that raised it (1 = club check).
 */
class VomarNetworkException(
    val subCode: Int?,
    val statusCode: Int,
    message: String
) : Exception(message) {
    constructor(statusCode: Int, message: String) : this(null, statusCode, message)
}
