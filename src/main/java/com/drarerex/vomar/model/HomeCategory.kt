package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Root of a CMS category reply. */
@Keep
data class HomeCategory(
    @SerializedName("category")
    val category: Category?
)
