/*
 * Runs the welcome flow under Robolectric and checks each step on screen and in the cards and
 * customers of StandIns.state(). On screen, that means the navigation destination, dialogs and
 * started activities. Tests start from WelcomeHost.openWelcome or onPickCard. They drive views
 * through WelcomeHost's click, type and typeCode, each of which idles the main looper. They wait
 * with waitFor or with dialogSays, which also closes the dialog. The profile tests sign in, wait
 * for MainActivity with mainStarted and navigate its controller to My profile through profileOf.
 */
package com.drarerex.vomar.welcome

import android.net.ConnectivityManager
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import com.drarerex.vomar.R
import com.drarerex.vomar.init.MainActivity
import com.drarerex.vomar.support.AppHost
import com.drarerex.vomar.welcome.WelcomeHost.CODE_BOXES
import com.drarerex.vomar.welcome.WelcomeHost.click
import com.drarerex.vomar.welcome.WelcomeHost.dialogSays
import com.drarerex.vomar.welcome.WelcomeHost.screen
import com.drarerex.vomar.welcome.WelcomeHost.type
import com.drarerex.vomar.welcome.WelcomeHost.typeCode
import com.drarerex.vomar.welcome.WelcomeHost.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandIns
import java.util.Calendar

/** W1–W4, W6–W9: the welcome flow from sign-in to MainActivity, and change card from the profile. */
@RunWith(RobolectricTestRunner::class)
class WelcomeFlowTest {

    @Before fun setUp() = AppHost.start()

    @After fun tearDown() {
        stopKoin()
    }

    /**
     * A getter, so StandIns.state() is called again on every read instead of once when the test
     * class is built.
     */
    private val state get() = StandIns.state()

    private fun mainStarted(from: android.app.Activity) =
        AppHost.waitUntil("MainActivity started") {
            // peek, not next, so this check leaves the started intent on the shadow's queue.
            shadowOf(from).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
        }

    @Test
    fun logInOfflineShowsTheOfflineDialog() {
        val welcome = WelcomeHost.openWelcome()
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // A null active network reports the device as offline; the broadcast lets the app hear of
        // the change before the log-in tap.
        shadowOf(cm).setActiveNetworkInfo(null)
        AppHost.networkBroadcast()
        click(welcome, R.id.fragment_welcome_button_positive)
        AppHost.waitUntil("offline dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
        assertEquals(welcome.getString(R.string.offline_dialog_title), title.text.toString())
        // No activity was started for a result, so the log-in page never opened;
        // WelcomeHost.signIn waits for exactly such a start.
        assertNull(shadowOf(welcome).peekNextStartedActivityForResult())
    }

    @Test
    fun signInWithoutCustomerOpensPickCardAndBackRestartsWelcome() {
        val welcome = WelcomeHost.onPickCard()
        click(welcome, R.id.fragment_pick_card_toolbar_arrow)
        assertEquals(WelcomeActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
    }

    @Test
    fun registeringWaitsForTheMailThenOpensPickCard() {
        val welcome = WelcomeHost.openWelcome()
        click(welcome, R.id.fragment_welcome_button_negative)
        assertEquals(R.id.navigation_subscribe_card, screen(welcome))
        // The subscribe button is pressed only once the auth state is in the shared preferences,
        // the same wait signIn makes before its click.
        WelcomeHost.waitForDiscovery()
        click(welcome, R.id.fragment_subscribe_card_button_positive)
        AppHost.waitUntil("registration page") { shadowOf(welcome).peekNextStartedActivityForResult() != null }
        AppHost.signIn(welcome, "lisa.smit@example.nl", "geheim99", register = true)
        waitFor(welcome, R.id.waiting_email_confirmation_navigation)

        StandIns.verifyEmail("lisa.smit@example.nl")
        // the screen asks again every 30 s
        waitFor(welcome, R.id.pick_card_navigation, timeoutMs = 45_000)
    }

    @Test
    fun physicalCardIsCheckedByTheApiThenLinkedAndTheFormOpens() {
        val welcome = WelcomeHost.onPickCard()
        click(welcome, R.id.fragment_pick_card_physical_card)
        waitFor(welcome, R.id.cardNumberFragment)
        type(welcome, R.id.fragment_card_number_edit_text to "2601000001028")
        typeCode(welcome, "7316", CODE_BOXES)
        click(welcome, R.id.fragment_card_number_send_button)
        // 7316 is one digit off: the general error shows and the card keeps no owner. Only the
        // code is retyped next; the card number stays in its field.
        dialogSays(welcome.getString(R.string.standard_error_message))
        assertNull(state.cards["2601000001028"]!!.ownerUserId)

        typeCode(welcome, "7315", CODE_BOXES)
        click(welcome, R.id.fragment_card_number_send_button)
        waitFor(welcome, R.id.userDataFragment)
        assertEquals("1003", state.cards["2601000001028"]!!.ownerUserId)
        val field = welcome.findViewById<TextView>(R.id.fragment_nested_user_data_card_number_edit_text)
        assertEquals("2601000001028", field.hint.toString())
    }

    /**
     * Overwrites every field on each call, so the rows of checks do not inherit values. typeCode
     * zips ids with characters, so a code shorter than four would leave the last boxes unchanged.
     */
    private fun fillForm(welcome: WelcomeActivity, day: String, month: String, year: String, pin: String, confirm: String) {
        type(
            welcome,
            R.id.fragment_nested_user_data_first_name_text to "Kees",
            R.id.fragment_nested_user_surname_name_text to "Bakker",
            R.id.fragment_nested_user_data_date_days_text to day,
            R.id.fragment_nested_user_data_date_month_text to month,
            R.id.fragment_nested_user_data_date_year_text to year,
            R.id.fragment_nested_user_data_address_postcode_text to "1505 HX",
            R.id.fragment_nested_user_data_address_number_text to "8",
        )
        typeCode(welcome, pin, PIN)
        typeCode(welcome, confirm, PIN_CONFIRM)
    }

    @Test
    fun digitalCardFormChecksThenRegistrationClubAndCardLinkedLeadToMain() {
        val welcome = WelcomeHost.onPickCard()
        click(welcome, R.id.fragment_pick_card_digital_sparen)
        waitFor(welcome, R.id.userDataFragment)
        // single throws unless exactly one DIGITAL card belongs to 1003, so choosing digital must
        // have created one card and no more.
        val digital = state.cards.values.single { it.cardType == "DIGITAL" && it.ownerUserId == "1003" }
        click(welcome, R.id.fragment_nested_user_data_woman_selector)
        // The eye shows the PIN digits, then hides them; the fields keep a keyboard class.
        val pinField = welcome.findViewById<EditText>(PIN[0])
        for (shown in listOf(true, false)) {
            click(welcome, R.id.nested_user_data_pin_code_eye)
            // Masking with TYPE_MASK_CLASS keeps only the class bits, so a password variation flag
            // does not change the check.
            assertEquals(InputType.TYPE_CLASS_TEXT, pinField.inputType and InputType.TYPE_MASK_CLASS)
            assertEquals(shown, pinField.transformationMethod == null)
        }

        // Ten years before the current year, so the birth date is under age whichever year the
        // test runs in.
        val young = (Calendar.getInstance().get(Calendar.YEAR) - 10).toString()
        // Each row gives day, month, year, PIN and confirmation with the message expected. The
        // cases are mismatched PINs, 1234 refused, too young, month 13 and day 32. The last is 31
        // April, which passes the day and month limits but is no date and gets the general error.
        val checks = listOf(
            listOf("01", "02", "1990", "2580", "2581") to R.string.pincode_not_equal,
            listOf("01", "02", "1990", "1234", "1234") to R.string.pincode_not_valid,
            listOf("01", "02", young, "2580", "2580") to R.string.not_major_age_exception_message,
            listOf("01", "13", "1990", "2580", "2580") to R.string.invalid_month_message,
            listOf("32", "01", "1990", "2580", "2580") to R.string.invalid_day_of_months_message,
            listOf("31", "04", "1990", "2580", "2580") to R.string.standard_error_message,
        )
        // dialogSays closes each dialog and resets ShadowDialog, so the next row waits for a
        // dialog of its own instead of reading the previous one.
        for ((values, message) in checks) {
            fillForm(welcome, values[0], values[1], values[2], values[3], values[4])
            click(welcome, R.id.fragment_user_data_submit_button)
            dialogSays(welcome.getString(message))
        }
        fillForm(welcome, "15", "06", "1990", "2580", "2580")
        // Only the first name is cleared, so the required-field message is the one check left to
        // fail.
        type(welcome, R.id.fragment_nested_user_data_first_name_text to "")
        click(welcome, R.id.fragment_user_data_submit_button)
        dialogSays(welcome.getString(R.string.user_data_requested_field_message))
        assertFalse(state.customers.containsKey("1003"))

        type(welcome, R.id.fragment_nested_user_data_first_name_text to "Kees")
        click(welcome, R.id.fragment_user_data_submit_button)
        waitFor(welcome, R.id.clubSavingFragment)
        val customer = state.customers["1003"]!!
        assertEquals(digital.cardNumber, customer.kikCard)
        // The day, month and year fields are stored year first with dashes. The woman selector
        // clicked earlier is stored as f.
        assertEquals("1990-06-15", customer.birthday)
        assertEquals("f", customer.gender)

        // W7 from the registration: an empty code, then a club's code
        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.fragment_club_saving_skip_registration_to_club_button).visibility)
        click(welcome, R.id.fragment_club_saving_send_button)
        dialogSays(welcome.getString(R.string.error_club_saving_code_is_empty_dialog_message))
        type(welcome, R.id.fragment_club_saving_code_edit_text to "MEEUW11")
        click(welcome, R.id.fragment_club_saving_send_button)
        waitFor(welcome, R.id.clubSavingSuccessfulFragment)
        assertEquals("MEEUW11", customer.clubCode)
        assertEquals(
            welcome.getString(R.string.club_saving_successful, "Korfbalclub De Meeuwen"),
            welcome.findViewById<TextView>(R.id.fragment_club_saving_successful_text).text.toString()
        )

        // W8: the card-linked page and its button
        click(welcome, R.id.fragment_club_saving_next)
        waitFor(welcome, R.id.cardLinkedFragment)
        click(welcome, R.id.fragment_linked_card_button)
        mainStarted(welcome)
    }

    /** Signs in from Welcome as a known customer and opens My profile in MainActivity. */
    private fun profileOf(email: String, password: String): Pair<android.app.Activity, androidx.navigation.NavController> {
        val welcome = WelcomeHost.openWelcome()
        WelcomeHost.signIn(welcome, email, password)
        mainStarted(welcome)
        // !! makes the test fail here if AppHost.launchNext gives no activity.
        val main = AppHost.launchNext(welcome)!!
        val nav = Navigation.findNavController(main, R.id.nav_host_fragment_activity_main)
        nav.navigate(R.id.navigation_more)
        // navigation_more comes first because navigate resolves an action id from the current
        // destination.
        nav.navigate(R.id.action_navigation_more_to_myProfileFragment)
        AppHost.runFor(200)
        return main to nav
    }

    @Test
    fun clubSavingFromProfileJoinsTheClubAndReturnsToMain() {
        val (main, nav) = profileOf("petra.devries@example.nl", "welkom02")
        click(main, R.id.fragment_home_nested_club_saving_button)
        assertEquals(R.id.clubSavingFragment, nav.currentDestination!!.id)
        assertEquals(View.GONE, main.findViewById<View>(R.id.fragment_club_saving_skip_registration_to_club_button).visibility)
        type(main, R.id.fragment_club_saving_code_edit_text to "EXCEL77")
        click(main, R.id.fragment_club_saving_send_button)
        // Sending the code from the profile starts MainActivity and finishes this one.
        mainStarted(main)
        assertEquals(true, main.isFinishing)
        assertEquals("EXCEL77", state.customers["1002"]!!.clubCode)
    }

    @Test
    fun changeCardFromProfileRenewsWithTheTypedCardThenTheDigitalCard() {
        val (main, nav) = profileOf("jan.jansen@example.nl", "welkom01")
        click(main, R.id.fragment_my_profile_second_section)
        assertEquals(R.id.changeCardFragment, nav.currentDestination!!.id)

        type(main, R.id.fragment_nested_change_card_number_edit_text to "2601000001035")
        // The new card and its code are accepted: the customer moves to 2601000001035 and the old
        // card 2601000001011 is blocked.
        typeCode(main, "2590", CODE_BOXES)
        click(main, R.id.fragment_change_card_send_button)
        dialogSays(main.getString(R.string.changed_card_message))
        assertEquals(R.id.myProfileFragment, nav.currentDestination!!.id)
        assertEquals("2601000001035", state.customers["1001"]!!.kikCard)
        assertEquals(true, state.cards["2601000001011"]!!.isBlocked)

        click(main, R.id.fragment_my_profile_second_section)
        click(main, R.id.fragment_change_card_digital_save_button)
        dialogSays(main.getString(R.string.changed_card_message))
        // kikCard now holds the digital card's number, which is looked up in cards to check its
        // type.
        val digital = state.cards[state.customers["1001"]!!.kikCard]!!
        assertEquals("DIGITAL", digital.cardType)
        // A missing progress bar counts as GONE through the elvis default, so the check passes
        // whether the view was removed or hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.fragment_waiting_progress_bar)?.visibility ?: View.GONE)
    }

    private companion object {
        val PIN = listOf(
            R.id.placeholder_pincode_one_edit_text, R.id.placeholder_pincode_two_edit_text,
            R.id.placeholder_pincode_three_edit_text, R.id.placeholder_pincode_four_edit_text
        )
        val PIN_CONFIRM = listOf(
            R.id.placeholder_pincode_confirm_one_edit_text, R.id.placeholder_pincode_confirm_two_edit_text,
            R.id.placeholder_pincode_confirm_three_edit_text, R.id.placeholder_pincode_confirm_four_edit_text
        )
    }
}
