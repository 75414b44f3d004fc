/*
 * Wraps one nullable title string. With no SerializedName, any JSON key follows the property name.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep

@Keep
data class TitlePromotions(
    val title: String?
)
