/*
 * Turns each key posted to fetchFoldersDataLiveData into folder data. FolderSourceMapper maps the
 * key to a NonPagedListing. foldersPagedList then switches to that listing's data.
 */
package app.folders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.home.remote.NonPagedListing
import app.repository.FoldersRepository
import com.drarerex.vomar.model.AllFoldersDto

class FoldersViewModel(val foldersRepository: FoldersRepository) : ViewModel() {

    /**
     * Setting a value here produces a new listing only while something observes the derived
     * LiveData, because Transformations are evaluated lazily.
     */
    val fetchFoldersDataLiveData = MutableLiveData<String>()

    val fetchFoldersDataIntermediate: LiveData<NonPagedListing<AllFoldersDto>> =
        Transformations.map(fetchFoldersDataLiveData, FolderSourceMapper(this@FoldersViewModel))

    // data.
    val foldersPagedList: LiveData<AllFoldersDto> =
        Transformations.switchMap(fetchFoldersDataIntermediate, FoldersDataMapper.INSTANCE)

    // status.
    init {
        Transformations.switchMap(fetchFoldersDataIntermediate, FoldersStateMapper.INSTANCE)
    }
}
