/*
 * Reacts to customer data by posting a BarcodeRenderer for the customer's card number 250 ms
 * later.
 */
package app.barcode.observers

import android.os.Handler
import androidx.lifecycle.Observer
import com.drarerex.vomar.model.CustomerModel
import com.drarerex.vomar.ui.card.BarcodeFragment

class CustomerCardObserver<T>(private val fragment: BarcodeFragment) : Observer<T> {

    override fun onChanged(t: T) {
        val customerModel = t as CustomerModel
        // If kikCard is null, the `?: return` leaves onChanged, so no render is scheduled.
        Handler().postDelayed(
            BarcodeRenderer(fragment, customerModel.kikCard ?: return),
            250L
        )
    }
}
