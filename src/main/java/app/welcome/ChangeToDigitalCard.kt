/*
 * Returns a suspend action that, for a signed-in user, fetches a digital card. If that card has
 * both a card number and a secure code, the action changes the user's card to it and shows the
 * success dialog.
 */
package app.welcome

import android.view.View
import com.drarerex.vomar.R
import com.drarerex.vomar.ui.welcome.ChangeCardFragment
import app.home.fetchDigitalCard
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import timber.log.Timber

/**
 * The progress bar is shown while the card is fetched and renewed, and hidden when that ends.
 */
public fun ChangeCardFragment.changeToDigitalCard(): suspend () -> Unit = {
    val mWiseUserId = authService.observeUserId().value
    if (mWiseUserId != null) {
        view?.findViewById<View>(R.id.fragment_waiting_progress_bar)?.visibility = View.VISIBLE
        // onCompletion also runs on failure or cancellation, so the bar is hidden whatever the
        // outcome.
        flow { fetchDigitalCard(viewModel, mWiseUserId) }.onCompletion {
            view?.findViewById<View>(R.id.fragment_waiting_progress_bar)?.visibility = View.GONE
        }.collectLatest { card ->
            val cardNumber = card.cardNumber
            val secureCode = card.secureCode
            if (cardNumber != null && secureCode != null) {
                // toLong and toInt throw NumberFormatException if the strings are not numeric.
                viewModel.changeCard(mWiseUserId, cardNumber.toLong(), secureCode.toInt())
                    .collectLatest {
                        Timber.d("DEVZZZ digital card changed")
                        ChangeCardFragment.showSuccessDialog(this@changeToDigitalCard)
                    }
            }
        }
    }
}
