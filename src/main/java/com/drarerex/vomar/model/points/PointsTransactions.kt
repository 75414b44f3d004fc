/*
 * Holds one page of points events: startRecord and endRecord bound the page, totalItems counts
 * every event, and the two flags say whether nearby pages exist.
 */
package com.drarerex.vomar.model.points

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * pointsItems maps the JSON key items and, unlike the other fields, is declared non-null.
 */
@Keep
data class PointsTransactions(
    @SerializedName("endRecord")
    val endRecord: Int?,
    @SerializedName("hasNextItems")
    val hasNextItems: Boolean?,
    @SerializedName("hasPreviousItems")
    val hasPreviousItems: Boolean?,
    @SerializedName("items")
    val pointsItems: List<PointsItem>,
    @SerializedName("startRecord")
    val startRecord: Int?,
    @SerializedName("totalItems")
    val totalItems: Int?
)
