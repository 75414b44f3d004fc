package app.welcome

import android.view.View
import com.drarerex.vomar.R
import com.drarerex.vomar.ui.welcome.ChangeCardFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * The progress bar is shown first; this lambda itself does not hide it.
 */
public fun ChangeCardFragment.changeCardLoad(): suspend () -> Unit = {
    view?.findViewById<View>(R.id.fragment_waiting_progress_bar)?.visibility = View.VISIBLE
    val mWiseUserId = authService.userId.value
    if (mWiseUserId != null) {
        homeViewModel.fetchDigitalCard(mWiseUserId).collectLatest { card ->
            val cardNumber = card.cardNumber
            val secureCode = card.secureCode
            // The change request is sent only when the fetched card has both a number and a secure
            // code.
            if (cardNumber != null && secureCode != null) {
                // toLong and toInt throw NumberFormatException on non-numeric text, e.g. "12 34".
                homeViewModel.changeDigitalCard(mWiseUserId, cardNumber.toLong(), secureCode.toInt())
                    .collectLatest {
                        t.a.a.d_4.h("DEVZZZ digital card changed")
                        onCardChanged()
                    }
            }
        }
    }
}
