/*
 * Sends a card change from the change card screen. It reads the card number and four code digits
 * from the fragment's views and passes them to the view model's changeCard flow. A progress bar
 * stays visible until that flow completes.
 */
package app.welcome

import android.view.View
import android.widget.EditText
import com.drarerex.vomar.R
import com.drarerex.vomar.ui.welcome.ChangeCardFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import timber.log.Timber

suspend fun sendCardChange(fragment: ChangeCardFragment) {
    // Without a stored user id, nothing is sent.
    val userId =
        fragment.authService.observeUserId().value ?: return
    val cardNumber = (fragment.view?.findViewById<View>(
        R.id.fragment_nested_change_card_number_edit_text
    ) as EditText).text
    val placeholderOne = (fragment.view?.findViewById<View>(
        R.id.placeholder_one
    ) as EditText).text
    val placeholderTwo = (fragment.view?.findViewById<View>(
        R.id.placeholder_two
    ) as EditText).text
    val placeholderThree = (fragment.view?.findViewById<View>(
        R.id.placeholder_three
    ) as EditText).text
    val placeholderFour = (fragment.view?.findViewById<View>(
        R.id.placeholder_four
    ) as EditText).text
    if (cardNumber == null || placeholderOne == null || placeholderTwo == null ||
        placeholderThree == null || placeholderFour == null
    ) {
        return
    }
    // The four fields are joined as text before parsing. So 1, 2, 3, 4 gives 1234, and a leading
    // zero is lost: 0, 1, 2, 3 gives 123.
    val secureCode =
        "$placeholderOne$placeholderTwo$placeholderThree$placeholderFour".toInt()

    val changeCardFlow =
        fragment.viewModel
            .changeCard(
                userId,
                cardNumber.toString().toLong(),
                secureCode
            )
    // The bar is shown before collection starts, so it covers the whole request.
    fragment.view?.findViewById<View>(R.id.fragment_waiting_progress_bar)?.apply {
        visibility = View.VISIBLE
    }
    // The dialog shows once per emission. A flow that completes empty shows nothing. The
    // progress bar goes when the request ends, with or without an error.
    changeCardFlow.onCompletion {
        fragment.view?.findViewById<View>(R.id.fragment_waiting_progress_bar)?.visibility = View.GONE
    }.collect {
        Timber.e("IVOZZZ card changed")
        ChangeCardFragment.showSuccessDialog(fragment)
    }
}
