/*
 * Callback that passes a tapped folder item to FoldersFragment.openFolder for the given fragment.
 */
package app.folders

import com.drarerex.vomar.model.FolderItemDto
import com.drarerex.vomar.ui.folders.FoldersFragment

class MagazineItemClickFunction(private val fragment: FoldersFragment) : (FolderItemDto) -> Unit {

    override fun invoke(folder: FolderItemDto) {
        fragment.apply { FoldersFragment.openFolder(this, folder) }
    }
}
