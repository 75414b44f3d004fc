/*
 * Exposes folder content in two ways. getAllFolders starts a background fetch and returns LiveData
 * for the result and the network state. getFolderItems turns one named section of a HomeCategory
 * into FolderItemDto values.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.dialog.ResourceFetcher
import app.dialog.NoRetry
import app.home.remote.ApiService
import app.home.remote.NetworkState
import app.home.remote.NonPagedListing
import com.drarerex.vomar.model.AllFoldersDto
import com.drarerex.vomar.model.FolderItemDto
import com.drarerex.vomar.model.HomeCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AllFoldersRepository(
    val networkClient: ApiService
) : FoldersRepository {
    override fun getAllFolders(): NonPagedListing<AllFoldersDto> {
        val sourceList = MutableLiveData<AllFoldersDto>()
        val networkState = MutableLiveData<NetworkState>()
        // The lambda is invoked once right away and also handed to ResourceFetcher. Each later
        // call launches a new IO coroutine that writes into the same two LiveData objects.
        val fetchTask = {
            GlobalScope.launch(Dispatchers.IO) {
                app.repository.FetchFoldersTask(this, networkState, sourceList, this@AllFoldersRepository).run()
            }
        }
        fetchTask()
        // The third argument is a new MutableLiveData that nothing here posts to.
        return NonPagedListing(
            sourceList,
            networkState,
            MutableLiveData(),
            NoRetry,
            ResourceFetcher(fetchTask)
        )
    }

    companion object {
        fun AllFoldersRepository.getFolderItems(category: HomeCategory, categoryName: String): List<FolderItemDto> {
            // Each item yields its first "image" control value, its first "url" control value and
            // its name. A null category, sections or items list gives an empty list.
            return category.category?.sections?.first { it.name == categoryName }?.items?.map {
                FolderItemDto(
                    it.template?.controls?.firstOrNull { it.alias == "image" }?.value,
                    it.template?.controls?.firstOrNull { it.alias == "url" }?.value,
                    it.name
                )
            } ?: emptyList()
        }
    }
}
