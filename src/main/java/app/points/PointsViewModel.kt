/*
 * Turns user ids posted to fetchTransactionsPointsDataLiveData into paged points. Each id is
 * mapped by PagedLiveDataFactory to an inner LiveData. switchMap then observes the LiveData that
 * LiveDataCast yields for it and drops the previous one, so pagedPoints follows only the latest
 * id.
 */
package app.points

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import app.home.remote.ApiService
import com.drarerex.vomar.model.points.PointsItem

class PointsViewModel(val networkClient: ApiService) : ViewModel() {
    val fetchTransactionsPointsDataLiveData = MutableLiveData<String>()

    val fetchTransactionsPointsDataIntermediate: LiveData<LiveData<PagingData<PointsItem>>> =
        Transformations.map(fetchTransactionsPointsDataLiveData, PagedLiveDataFactory(this))

    val pagedPoints: LiveData<PagingData<PointsItem>> =
        Transformations.switchMap(fetchTransactionsPointsDataIntermediate, LiveDataCast.INSTANCE)
}
