/*
 * Models one Gson-decoded control, which may nest a category, an item or a file, and holds both a
 * single value and a list of values.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Nested objects decode recursively, and any missing key becomes null.
 */
@Keep
data class Control(
    @SerializedName("alias")
    val alias: String?,
    @SerializedName("category")
    val category: CategoryX?,
    @SerializedName("file")
    val file: File?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("item")
    val item: ItemX?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("values")
    val values: List<Value?>?
)
