package app.welcome

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.drarerex.vomar.R
import com.drarerex.vomar.exception.AddPhysicalCardInputErrorException
import com.drarerex.vomar.exception.CreateDigitalCardValidationException
import com.drarerex.vomar.model.AddPhysicalCardOutgoingModel
import com.drarerex.vomar.ui.welcome.CardNumberFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Does nothing when there is no user id or no form. Otherwise it validates, submits, then
 * navigates for each emitted result.
 */
public fun CardNumberFragment.attachPhysicalCard(): suspend () -> Unit = {
    val mWiseUserId = authService.userId.value
    if (mWiseUserId != null) {
        val form = cardNumberForm
        if (form != null) {
            // all four parts of the card number have to be valid
            if (!(form.isValid(form.cardPart1Key) && form.isValid(form.cardPart2Key) &&
                        form.isValid(form.cardPart3Key) && form.isValid(form.cardPart4Key))
            ) {
                throw AddPhysicalCardInputErrorException()
            }
            // Parts are joined in order 1 to 4 with no separator, e.g. "12", "34", "56", "78" give
            // "12345678".
            val cardNumber = form.fieldValues[form.cardPart1Key].toString() +
                    form.fieldValues[form.cardPart2Key].toString() +
                    form.fieldValues[form.cardPart3Key].toString() +
                    form.fieldValues[form.cardPart4Key].toString()
            val secureCodeKey = form.secureCodeKey
            // A missing or empty secure code throws, with the key and its current value in the
            // message.
            if (form.fieldValues[secureCodeKey]?.isNotEmpty() != true) {
                throw CreateDigitalCardValidationException(
                    "$secureCodeKey is not valid. value = '${form.fieldValues[secureCodeKey]}'"
                )
            }
            val secureCode = form.fieldValues[secureCodeKey]
                ?: throw CreateDigitalCardValidationException(secureCodeKey)
            val model = AddPhysicalCardOutgoingModel(secureCode, cardNumber)
            // collectLatest cancels an unfinished navigation block when a newer result arrives.
            homeViewModel.addPhysicalCard(mWiseUserId, model).collectLatest { incoming ->
                val navController = findNavController()
                val userCardNumber = incoming.cardNumber
                val outgoingSecureCode = model.secureCode
                val bundle = Bundle()
                bundle.putString("userCardNumber", userCardNumber)
                // Passes on the secure code that was sent, not one taken from the response.
                bundle.putString("secureCode", outgoingSecureCode)
                bundle.putString("fragmentName", null)
                navController.navigate(R.id.action_cardNumberFragment_to_userDataFragment, bundle, null)
            }
        }
    }
}
