/*
 * Starts a customer data fetch on the fragment's main view model for each emitted user id that is
 * neither null nor blank.
 */
package app.points

import androidx.lifecycle.Observer
import com.drarerex.vomar.ui.points.PointsFragment

class PointsUserIdObserver(private val fragment: PointsFragment) : Observer<String> {
    override fun onChanged(id: String?) {
        id?.takeIf {
            it.isNotBlank()
        }?.let {
            fragment.mainViewModel.fetchCustomerData(it)
        }
    }
}
