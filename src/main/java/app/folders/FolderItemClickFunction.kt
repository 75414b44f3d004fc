package app.folders

import com.drarerex.vomar.model.FolderItemDto
import com.drarerex.vomar.ui.folders.FoldersFragment

class FolderItemClickFunction(private val fragment: FoldersFragment) : (FolderItemDto) -> Unit {

    /**
     * Forwards the tapped folder to the fragment's openFolder.
     */
    override fun invoke(folder: FolderItemDto) {
        fragment.apply { FoldersFragment.openFolder(this, folder) }
    }
}
