/*
 * One breadcrumb entry read from JSON as link, name and type, each an optional string.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Breadcrumb(
    @SerializedName("link")
    val link: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?
)
