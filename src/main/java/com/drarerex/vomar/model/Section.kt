/*
 * Holds a named list of Item entries parsed by Gson; either field stays null when its key is
 * missing.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Section(
    @field:SerializedName(value = "items")
    val items: List<Item>?,
    @field:SerializedName(value = "name")
    val name: String?
)
