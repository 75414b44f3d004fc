/*
 * Fetches the folders-and-magazines category, splits it into ordered folders and magazines through
 * getFolderItems, and posts the combined AllFoldersDto. stateLiveData moves from RUNNING to
 * SUCCESS, or to an error if the fetch or either split throws.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.home.postRepositoryError
import app.repository.AllFoldersRepository.Companion.getFolderItems
import app.home.remote.NetworkState
import com.drarerex.vomar.model.AllFoldersDto
import kotlinx.coroutines.CoroutineScope

class FetchFoldersTask(
    private val scope: CoroutineScope,
    private val stateLiveData: MutableLiveData<NetworkState>,
    private val foldersLiveData: MutableLiveData<AllFoldersDto>,
    private val repository: AllFoldersRepository
) {

    suspend fun run() {
        try {
            stateLiveData.postValue(NetworkState.RUNNING)
            val category = repository.networkClient.getFoldersMagazinesCategory()

            // Splits the same category twice with different keys, giving the two separate lists
            // that AllFoldersDto holds.
            val orderedFolders = repository.getFolderItems(category, "folders")
            val orderedMagazines = repository.getFolderItems(category, "magazines")
            val output = AllFoldersDto(orderedFolders, orderedMagazines)
            foldersLiveData.postValue(output)
            stateLiveData.postValue(NetworkState.SUCCESS)
        } catch (e: Exception) {
            stateLiveData.postRepositoryError(e)
        }
    }
}
