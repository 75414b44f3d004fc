package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A file (image) attached to a CMS control. */
@Keep
data class File(
    @SerializedName("link")
    val link: String?
)
