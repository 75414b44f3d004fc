/*
 * Returns a suspend action that, for a signed-in user, checks the form's four secure-code parts
 * and its card number, sends both to attach a physical card, and then navigates to the user-data
 * screen. Nothing runs when no user id is observed or the form is null. Invalid input throws
 * instead of returning, so whoever runs the action must handle those exceptions.
 */
package app.welcome

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.drarerex.vomar.R
import com.drarerex.vomar.exception.AddPhysicalCardInputErrorException
import com.drarerex.vomar.exception.CreateDigitalCardValidationException
import com.drarerex.vomar.model.AddPhysicalCardOutgoingModel
import com.drarerex.vomar.ui.welcome.CardNumberFragment
import app.home.attachPhysicalCard
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

public fun CardNumberFragment.attachPhysicalCard(): suspend () -> Unit = {
    val mWiseUserId = authService.observeUserId().value
    if (mWiseUserId != null) {
        // Read once into a local so that the null check below holds for the rest of the block.
        val form = formFields
        if (form != null) {
            // all four parts of the secure code have to be valid
            if (!(form.isFieldFilled(form.placeholderOneKey) && form.isFieldFilled(form.placeholderTwoKey) &&
                        form.isFieldFilled(form.placeholderThreeKey) && form.isFieldFilled(form.placeholderFourKey))
            ) {
                throw AddPhysicalCardInputErrorException()
            }
            // Parts are joined in order 1 to 4 with no separator, e.g. "1", "2", "3", "4" give
            // "1234".
            val secureCode = form.values[form.placeholderOneKey].toString() +
                    form.values[form.placeholderTwoKey].toString() +
                    form.values[form.placeholderThreeKey].toString() +
                    form.values[form.placeholderFourKey].toString()
            val cardNumberKey = form.cardNumberKey
            // A missing or empty card number throws, with the key and its current value in the
            // message.
            if (form.values[cardNumberKey]?.isNotEmpty() != true) {
                throw CreateDigitalCardValidationException(
                    "$cardNumberKey is not valid. value = '${form.values[cardNumberKey]}'"
                )
            }
            val cardNumber = form.values[cardNumberKey]
                ?: throw CreateDigitalCardValidationException(cardNumberKey)
            val model = AddPhysicalCardOutgoingModel(cardNumber, secureCode)
            // Each card value emitted from attachPhysicalCard inside the flow builder triggers one
            // navigation; collectLatest cancels an unfinished handler if a newer value arrives.
            flow { attachPhysicalCard(viewModel, mWiseUserId, model) }.collectLatest { incoming ->
                val navController = findNavController()
                val userCardNumber = incoming.cardNumber
                // The secure code passed on is the one entered on this screen, not one taken from
                // the response.
                val outgoingSecureCode = model.secureCode
                val bundle = Bundle()
                bundle.putString("userCardNumber", userCardNumber)
                bundle.putString("secureCode", outgoingSecureCode)
                // The key is always present in the bundle, with a null value.
                bundle.putString("fragmentName", null)
                navController.navigate(R.id.action_cardNumberFragment_to_userDataFragment, bundle, null)
            }
        }
    }
}
