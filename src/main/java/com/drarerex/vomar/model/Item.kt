package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One CMS item of a section (a banner, a title, a folder ...). */
@Keep
data class Item(
    @SerializedName("alias")
    val alias: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("template")
    val template: Template?
)
