/*
 * Wraps one nullable url string. With no SerializedName, any JSON key follows the property name.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep

@Keep
data class UrlPromotions(
    val url: String?
)
