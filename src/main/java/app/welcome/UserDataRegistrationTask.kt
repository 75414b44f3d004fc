/*
 * Checks the digital-card form and registers the customer's card. `run` reads the user id once,
 * then starts a block in the fragment's lifecycle scope. That block checks the four PIN digits
 * against their confirmations and rejects the PINs 0000 and 1234. It works out the age from the
 * birth fields and rejects under-18s, months above 12 and days above 31. It then builds a
 * `RegistrationOutgoingModel` and calls `createDigitalCard` inside a flow. Each emitted response
 * opens the card-linked screen. A `UserDoesNotHaveAClubSetupException` instead opens the
 * club-saving screen.
 */
package app.welcome

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.home.createDigitalCard
import app.home.HomeViewModel
import app.home.launchInLifecycleScope
import com.drarerex.vomar.R
import com.drarerex.vomar.exception.CreateDigitalCardPincodeInvalidException
import com.drarerex.vomar.exception.DaysOfMonthsValidFormat
import com.drarerex.vomar.exception.MonthValidFormat
import com.drarerex.vomar.exception.NotMajorAgeException
import com.drarerex.vomar.exception.PincodeTooSimpleException
import com.drarerex.vomar.exception.UserDoesNotHaveAClubSetupException
import com.drarerex.vomar.model.RegistrationOutgoingModel
import com.drarerex.vomar.ui.welcome.UserDataFragment
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime
import timber.log.Timber
import java.util.Calendar

class UserDataRegistrationTask(
        private val fragment: UserDataFragment,
        private val form: DigitalCardForm?,
        private val view: View
) {
    fun run() {
        // With a null user id, nothing is launched and `run` does nothing.
        val userId = fragment.authService.observeUserId().value

        if (userId != null) {
            // Only `UserDoesNotHaveAClubSetupException` is listed as handled, and the error
            // handler's `when` has a branch for that type alone.
            fragment.launchInLifecycleScope(
                    handledExceptions = listOf(UserDoesNotHaveAClubSetupException::class.java),
                    errorHandler = { throwable ->
                        when (throwable) {
                            is UserDoesNotHaveAClubSetupException -> {
                                NavHostFragment.findNavController(fragment).navigate(
                                        R.id.action_userDataFragment_to_clubSavingFragment,
                                        Bundle().apply {
                                            // The club-saving screen receives "UserDataFragment"
                                            // under the same `fragmentName` key that other screens
                                            // use to name their sender.
                                            putString("fragmentName", "UserDataFragment")
                                        })
                            }
                        }
                    }
            ) {
                // A null form ends the block quietly, with no navigation and no exception.
                if (form == null) return@launchInLifecycleScope
                // Each PIN digit must equal its confirmation digit. Any mismatch reaches the
                // else branch and throws "pincode not equal".
                if (form.fieldsMatch(form.pin1Key, form.pinConfirm1Key) &&
                        form.fieldsMatch(form.pin2Key, form.pinConfirm2Key) &&
                        form.fieldsMatch(form.pin3Key, form.pinConfirm3Key) &&
                        form.fieldsMatch(form.pin4Key, form.pinConfirm4Key)) {

                    // Only two PINs are rejected: all zeros (0000) and 1, 2, 3, 4 in order (1234).
                    // Every other four-digit combination passes.
                    if (form.fieldValues[form.pin1Key] == "0" && form.fieldValues[form.pin2Key] == "0" && form.fieldValues[form.pin3Key] == "0" && form.fieldValues[form.pin4Key] == "0"
                            || form.fieldValues[form.pin1Key] == "1" && form.fieldValues[form.pin2Key] == "2" && form.fieldValues[form.pin3Key] == "3" && form.fieldValues[form.pin4Key] == "4") {
                        throw PincodeTooSimpleException(form.context.getString(R.string.pincode_not_valid))
                    }

                    // The digits are joined in field order; for example, 1, 5, 9 and 2 give
                    // "1592".
                    val pinCode = form.fieldValues[form.pin1Key]+form.fieldValues[form.pin2Key] +
                            form.fieldValues[form.pin3Key]+form.fieldValues[form.pin4Key]

                    /* Restrictions age related checks */
                    val year = form.getRequiredValue("birthJJJJ").toInt()
                    val month = form.getRequiredValue("birthMM").toInt()
                    val day = form.getRequiredValue("birthDD").toInt()

                    // Both calendars start at the current instant. `set` replaces only year, month
                    // and day, so the birth date keeps today's time of day.
                    val userBirthDate = Calendar.getInstance()
                    val currentDate = Calendar.getInstance()
                    // `Calendar` months are zero-based, hence `month - 1`; for example, 15 June
                    // 2000 becomes `set(2000, 5, 15)`.
                    userBirthDate.set(year, month - 1, day)

                    var age = currentDate.get(Calendar.YEAR) - userBirthDate.get(Calendar.YEAR)
                    // Subtracts a year when this year's birthday is still ahead, by month and day (a
                    // day of year shifts after February in leap years). For example, born 15 June
                    // 2000 and today is 1 March 2018: 2018 - 2000 = 18, but March is before June,
                    // so the age is 17.
                    if (currentDate.get(Calendar.MONTH) * 100 + currentDate.get(Calendar.DAY_OF_MONTH) <
                            userBirthDate.get(Calendar.MONTH) * 100 + userBirthDate.get(Calendar.DAY_OF_MONTH)){
                        age--
                    }

                    // A user who turns 18 today has an age of 18 and passes.
                    if (age < 18) {
                        throw NotMajorAgeException(form.context.getString(R.string.not_major_age_exception_message))
                    }

                    // `Calendar` is lenient by default, so month 13 of 2000 was already read as
                    // January 2001 in the age calculation above. This range check runs only after
                    // the age check has passed.
                    if (month > 12) {
                        throw MonthValidFormat(form.context.getString(R.string.invalid_month_message))
                    }

                    // Only the upper bound is checked here; the real length of the month is
                    // enforced by `withDate` below.
                    if (day > 31) {
                        throw DaysOfMonthsValidFormat(form.context.getString(R.string.invalid_day_of_months_message))
                    }

                    // The optional fields (middle name, house number suffix and phone number)
                    // become empty strings when they are absent.
                    val middleName = form.fieldValues["middleName"]?.toString() ?: ""
                    val firstName = form.getRequiredValue("firstName")
                    val lastName = form.getRequiredValue("lastName")
                    // Starts from the current instant, so the time of day and zone are kept.
                    // The three parts are set together, so a day that the month lacks (31-04)
                    // throws here and ends in the error dialog.
                    // toString gives ISO 8601 text.
                    val dateOfBirth = DateTime().withDate(year, month, day).toString()
                    val gender = form.getRequiredValue("gender")
                    val postalCode = form.getRequiredValue("postCode")
                    val houseNumber = form.getRequiredValue("houseNumber")
                    val houseNumberSuffix = form.fieldValues["houseNumberSuffix"]?.toString() ?: ""
                    val phoneNumber = form.fieldValues["phoneNumber"]?.toString() ?: ""
                    // Whether mail updates are sent follows the form's newsletter opt-in.
                    val updateMail = form.optInNewsletter
                    // The registration source, secure code and card number (stored under the
                    // "kikCard" key) are required fields, read the same way as the name and
                    // address fields.
                    val registrationSource = form.getRequiredValue("registrationSource")
                    val secureCode = form.getRequiredValue("secureCode")
                    val cardNumber = form.getRequiredValue("kikCard")

                    // The arguments are positional, so their order must follow
                    // `RegistrationOutgoingModel`'s constructor parameters exactly.
                    val registration = RegistrationOutgoingModel(
                            dateOfBirth,
                            firstName,
                            gender,
                            houseNumber,
                            houseNumberSuffix,
                            cardNumber,
                            lastName,
                            middleName,
                            updateMail,
                            phoneNumber,
                            pinCode,
                            postalCode,
                            registrationSource,
                            secureCode
                    )

                    val viewModel: HomeViewModel = fragment.viewModel

                    // The customer is registered and has a club: on to the card-linked screen.
                    flow { createDigitalCard(viewModel, userId, registration) }.collect { response ->
                        Timber.d("response : $response")
                        // The card-linked screen is opened with an empty bundle and no navigation
                        // options, once for each response the flow emits.
                        NavHostFragment.findNavController(fragment).navigate(
                                R.id.action_userDataFragment_to_cardLinkedFragment, Bundle(), null)
                    }
                } else {
                    throw CreateDigitalCardPincodeInvalidException(form.context.getString(R.string.pincode_not_equal))
                }
            }
        }
    }
}
