package com.drarerex.vomar.model

import androidx.annotation.Keep
import d.f.e.w.b

/**
 * All three fields are nullable, so a crumb may lack its link, name or type.
 */
@Keep
data class Breadcrumb(
    @b("link")
    val link: String?,
    @b("name")
    val name: String?,
    @b("type")
    val type: String?
)
