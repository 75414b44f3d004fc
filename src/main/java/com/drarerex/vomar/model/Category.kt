package com.drarerex.vomar.model

import androidx.annotation.Keep
import d.f.e.w.b

/**
 * Every field is nullable. custom is List<Any>, so its elements have no declared type and need
 * runtime checks before use.
 */
@Keep
data class Category(
    @b("alias")
    val alias: String?,
    @b("breadcrumbs")
    val breadcrumbs: List<Breadcrumb>?,
    @b("categoryStyleId")
    val categoryStyleId: Int?,
    @b("categoryTypeId")
    val categoryTypeId: Int?,
    @b("custom")
    val custom: List<Any>?,
    @b("id")
    val id: Int?,
    @b("isDefault")
    val isDefault: Boolean?,
    @b("link")
    val link: String?,
    @b("metaTitle")
    val metaTitle: String?,
    @b("name")
    val name: String?,
    @b("sections")
    val sections: List<Section>?
)
