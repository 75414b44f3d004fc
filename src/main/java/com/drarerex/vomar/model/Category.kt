/*
 * Describes a category read from JSON, with identity, display and link fields plus nested
 * Breadcrumb and Section lists; every field is nullable, so missing keys stay null.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because custom is typed List<Any>, Gson fills it with generic values such as maps, strings,
 * numbers or booleans rather than typed objects.
 */
@Keep
data class Category(
    @SerializedName("alias")
    val alias: String?,
    @SerializedName("breadcrumbs")
    val breadcrumbs: List<Breadcrumb>?,
    @SerializedName("categoryStyleId")
    val categoryStyleId: Int?,
    @SerializedName("categoryTypeId")
    val categoryTypeId: Int?,
    @SerializedName("custom")
    val custom: List<Any>?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("isDefault")
    val isDefault: Boolean?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("metaTitle")
    val metaTitle: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("sections")
    val sections: List<Section>?
)
