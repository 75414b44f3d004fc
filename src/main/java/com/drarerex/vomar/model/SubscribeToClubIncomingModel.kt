/*
 * Describes a club mapped from JSON by Gson. It has a numeric id plus name, city, image and link
 * strings, all declared non-null.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubscribeToClubIncomingModel(
    @SerializedName("clubCity")
    val clubCity: String,
    @SerializedName("clubId")
    val clubId: Int,
    @SerializedName("clubImage")
    val clubImage: String,
    @SerializedName("clubLink")
    val clubLink: String,
    @SerializedName("clubName")
    val clubName: String
)
