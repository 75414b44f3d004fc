/*
 * A Gson-mapped entry with an id, a name and nullable flags marking it as selected or deleted,
 * where any field may be absent.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Value(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("isDeleted")
    val isDeleted: Boolean?,
    @SerializedName("isSelected")
    val isSelected: Boolean?,
    @SerializedName("name")
    val name: String?
)
