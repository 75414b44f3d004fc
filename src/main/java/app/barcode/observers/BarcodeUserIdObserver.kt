/*
 * Watches a user id and asks the barcode fragment's view model to fetch that customer's data. A
 * null or blank id is ignored.
 */
package app.barcode.observers

import androidx.lifecycle.Observer
import com.drarerex.vomar.ui.card.BarcodeFragment

class BarcodeUserIdObserver<T>(private val fragment: BarcodeFragment) : Observer<T> {

    override fun onChanged(t: T) {
        (t as String?)?.takeIf { it.isNotBlank() }?.also {
            fragment.viewModel.fetchCustomerData(it)
        }
    }
}
