/*
 * Holds a Gson-decoded category with its breadcrumbs, sections and display fields; any absent key
 * or null list entry arrives as null.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so that Gson's reflective binding still works; the untyped entries in custom
 * become generic maps, lists, strings, Doubles or booleans.
 */
@Keep
data class CategoryX(
    @SerializedName("breadcrumbs")
    val breadcrumbs: List<Breadcrumb?>?,
    @SerializedName("categoryStyleId")
    val categoryStyleId: Int?,
    @SerializedName("categoryTypeId")
    val categoryTypeId: Int?,
    @SerializedName("custom")
    val custom: List<Any?>?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("isShown")
    val isShown: Boolean?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("metaTitle")
    val metaTitle: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("sections")
    val sections: List<Section?>?,
    @SerializedName("siteId")
    val siteId: Int?
)
