/*
 * Pairs an image URL with a URL to open; either may be null.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep

@Keep
data class BannerItemDto(
    val imageUrl: String?,
    val urlToOpen: String?
)
