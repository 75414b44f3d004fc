package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Information about the running stamp campaign, shown as the banner of the stamp-card screen. */
@Keep
data class DigitalStampsInfoIncomingModel(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("image")
    val image: String?
)
