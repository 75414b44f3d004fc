package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** An item referenced by a control. */
@Keep
data class ItemX(
    @SerializedName("alias")
    val alias: String?,
    @SerializedName("name")
    val name: String?
)
