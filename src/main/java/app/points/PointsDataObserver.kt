/*
 * Forwards each new PagingData to the fragment's adapter. submitData suspends, so it runs in a
 * coroutine on the fragment's lifecycleScope, and exceptions are logged instead of being thrown.
 */
package app.points

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.drarerex.vomar.model.points.PointsItem
import com.drarerex.vomar.ui.points.PointsFragment
import kotlinx.coroutines.launch
import timber.log.Timber

class PointsDataObserver(private val fragment: PointsFragment) :
    Observer<PagingData<PointsItem>> {
    override fun onChanged(pagingData: PagingData<PointsItem>) {
        fragment.lifecycleScope.launch {
            try {
                fragment.pointsAdapter.submitData(pagingData)
            } catch (e: Exception) {
                Timber.e(e, "getTransactionsPoints did not work")
            }
        }
    }
}
