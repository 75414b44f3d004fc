package app.home.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.home.postRepositoryError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** A single (not paged) result with its loading state; Java reads the fields directly. */
class NonPagedListing<T>(
    @JvmField val pagedList: LiveData<T>,
    @JvmField val networkState: LiveData<NetworkState>,
    @JvmField val refreshState: LiveData<NetworkState>,
    @JvmField val retry: (() -> Unit)?,
    @JvmField val refresh: (() -> Unit)?
)

/** Runs [block] on IO and posts RUNNING, then the value and SUCCESS, or the error; retry runs it again. */
fun <T> wrapInNonPagedList(block: suspend () -> T): NonPagedListing<T> {
    val data = MutableLiveData<T>()
    val networkState = MutableLiveData<NetworkState>()
    val fetch = {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                networkState.postValue(NetworkState.RUNNING)
                data.postValue(block())
                networkState.postValue(NetworkState.SUCCESS)
            } catch (e: Exception) {
                networkState.postRepositoryError(e)
            }
        }
        Unit
    }
    fetch()
    return NonPagedListing(data, networkState, MutableLiveData(), fetch, fetch)
}
