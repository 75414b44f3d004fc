/*
 * Contract that exposes all folders and magazines as a non-paged listing.
 */
package app.repository

import app.home.remote.NonPagedListing
import com.drarerex.vomar.model.AllFoldersDto

interface FoldersRepository  {
    fun getAllFolders(): NonPagedListing<AllFoldersDto>
}
