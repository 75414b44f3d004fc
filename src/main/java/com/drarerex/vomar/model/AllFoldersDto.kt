/*
 * Holds two FolderItemDto lists, folders and magazines; neither list is nullable.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep

@Keep
data class AllFoldersDto(
    val foldersSection: List<FolderItemDto>,
    val magazinesSection: List<FolderItemDto>
)
