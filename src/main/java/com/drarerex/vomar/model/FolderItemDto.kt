/*
 * Carries the nullable image URL, the URL to open and the name of one folder item.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep

@Keep
data class FolderItemDto(
    val imageUrl: String?,
    val urlToOpen: String?,
    val name: String?
)
