/*
 * Describes one points event as Gson reads it from JSON, with each property bound to its key and
 * every value nullable.
 */
package com.drarerex.vomar.model.points

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PointsItem(
    @SerializedName("eventDate")
    val eventDate: String?,
    @SerializedName("eventId")
    val eventId: String?,
    @SerializedName("group")
    val group: String?,
    @SerializedName("iconName")
    val iconName: Any?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("points")
    val points: Double?,
    @SerializedName("transactionAmount")
    val transactionAmount: Double?,
    @SerializedName("transactionCurrency")
    val transactionCurrency: String?
)
