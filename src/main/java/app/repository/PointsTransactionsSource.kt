/*
 * Pages a user's points transactions for the Paging library, 16 items per page, using the page
 * index as the key. load turns the key into a record range, requests it on the IO dispatcher and
 * returns the neighbouring keys. getRefreshKey finds the page nearest the scroll anchor again.
 */
package app.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.home.remote.ApiService
import com.drarerex.vomar.model.points.PointsItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PointsTransactionsSource(
    private val backend: ApiService,
    private val userId: String,
) : PagingSource<Int, PointsItem>() {

    /**
     * Takes the page closest to the anchor and derives its key from a neighbour: prevKey + 1, or
     * nextKey - 1 when there is no previous page. Returns null when there is no anchor.
     */
    override fun getRefreshKey(state: PagingState<Int, PointsItem>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it) }?.let { pageToRefresh ->
            pageToRefresh.prevKey?.plus(1) ?: pageToRefresh.nextKey?.minus(1)
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PointsItem> {
        //step that returns (data, key)
        return try {
            val page = params.key ?: 0

            val transactions = withContext(Dispatchers.IO) {
                // Page 0 requests records 0 to 15; page 2 requests 32 to 47.
                backend.getPointsTransactions(userId, (page * 16), ((page + 1) * 16) - 1)
            }
            LoadResult.Page(
                data = transactions.pointsItems,
                //1 -> 0
                prevKey = if (params.key == 0 || params.key == null) null else (params.key!! - 1),
                //0 -> 1
                nextKey = if (transactions.hasNextItems == false) {
                    null
                } else {
                    page + 1
                },
                itemsBefore = LoadResult.Page.COUNT_UNDEFINED,
                itemsAfter = LoadResult.Page.COUNT_UNDEFINED
            )
        } catch (e: Exception) {
            // Any failure, network errors included, is returned as LoadResult.Error instead of
            // being thrown.
            return LoadResult.Error(Throwable("PointstransactionSource: error $e"))
        }
    }
}
