/*
 * Drives the More tab, the profile screen and the in-app web page through real clicks, first as a
 * guest and then as signed-in customers. Each test builds a MainActivity, opens More with
 * openMore, and then checks the current navigation destination after every click. Shared customer
 * records come from StandIns.state(). The tests read and change those records under a lock on that
 * state object, because the app updates the same objects from its own calls. Between tests, Koin
 * is stopped, so the next test starts with a new context.
 */
package com.drarerex.vomar.more

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import app.home.loadAuthState
import com.drarerex.vomar.R
import com.drarerex.vomar.init.MainActivity
import com.drarerex.vomar.support.AppHost
import com.drarerex.vomar.support.MainScreen
import com.drarerex.vomar.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandIns

/** M1 the More tab, M2 My profile, M3 the in-app web page. */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {

    /**
     * The host starts before each test, and stopKoin below clears the global Koin context, so the
     * next setUp does not find one still running.
     */
    @Before fun setUp() = AppHost.start()

    @After fun tearDown() {
        stopKoin()
    }

    /**
     * Every later click relies on this helper having landed on the More destination; if the tab is
     * not reached, the assertion fails here rather than at a missing view further on.
     */
    private fun openMore(main: Activity) {
        main.findViewById<View>(R.id.navigation_more).performClick()
        // Runs the tasks queued on the main looper so the navigation change has settled before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("navigation_more", MainScreen.destination(main))
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun guestSeesTheGuestMenuAndItsButtonOpensWelcome() {
        // The activity is built without signing in, so More must offer the guest layout.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openMore(main)
        // The test waits for the guest layout to appear and then checks that the profile section
        // is hidden, so the two layouts are never both shown.
        AppHost.waitUntil("guest menu") { visible(main, R.id.fragment_more_anonymous) }
        assertFalse(visible(main, R.id.my_profile_section_cl))
        main.findViewById<View>(R.id.fragment_more_anonymous_subscribe_button).performClick()
        // The subscribe button must start Welcome and also finish the main screen, which the
        // isFinishing check confirms.
        MainScreen.waitForStart(WelcomeActivity::class.java)
        assertTrue(main.isFinishing)
    }

    @Test
    fun signedInMenuOpensEachWebPageWithItsTitleAndAppLinksOpenInTheApp() {
        val main = MainScreen.signedIn("jan.jansen@example.nl", "welkom01").get()
        openMore(main)
        AppHost.waitUntil("signed-in menu") { visible(main, R.id.my_profile_section_cl) }
        assertFalse(visible(main, R.id.fragment_more_anonymous))
        // The expected label is built from the installed versionCode, so it follows the build
        // rather than a fixed number.
        val version = main.packageManager.getPackageInfo(main.packageName, 0).versionCode
        assertEquals("App Version: v1.1.8 ($version)", main.findViewById<TextView>(R.id.fragment_more_app_version_test).text.toString())

        // Each entry holds the row to click, the URL the WebView must load, and the string
        // resource the web toolbar must show as its title.
        val rows = listOf(
            Triple(R.id.fragment_more_save_cl, "https://app.store.example/spaaracties", R.string.save_actions),
            Triple(R.id.fragment_more_faq_cl, "https://app.store.example/veelgestelde-vragen", R.string.faq),
            Triple(R.id.fragment_more_privacy_cl, "https://app.store.example/privacy", R.string.privacy),
            Triple(R.id.fragment_more_contact_cl, "https://app.store.example/contact", R.string.contact),
            Triple(R.id.fragment_more_work_with_vomar_cl, "https://werkenbij.store.example", R.string.werken_bij_vomar)
        )
        // Each pass returns to More before the next one, because the row views are only found on
        // the More screen; a failed return breaks the next click.
        for ((row, url, title) in rows) {
            main.findViewById<View>(row).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("navigation_web", MainScreen.destination(main))
            assertEquals(url, shadowOf(main.findViewById<WebView>(R.id.fragment_web_view)).lastLoadedUrl)
            assertEquals(main.getString(title), main.findViewById<TextView>(R.id.toolbar_web_title).text.toString())
            // A click on the web toolbar, not a back press, is what leads back to More here.
            main.findViewById<View>(R.id.fragment_web_toolbar).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("navigation_more", MainScreen.destination(main))
        }

        // A link inside a page: plain pages load in the WebView, app links go to the app.
        main.findViewById<View>(R.id.fragment_more_faq_cl).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val web = main.findViewById<WebView>(R.id.fragment_web_view)
        // This is the client the web fragment installed on its WebView, read back through the
        // shadow.
        val client = shadowOf(web).webViewClient
        @Suppress("DEPRECATION")
        assertFalse(client.shouldOverrideUrlLoading(web, "https://app.store.example/contact"))
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(web, "SHOPAPP://stampcards"))
        val link = MainScreen.waitForStart(MainActivity::class.java)
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(Uri.parse("SHOPAPP://stampcards"), link.data)

        main.findViewById<View>(R.id.fragment_web_toolbar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.fragment_more_icon_profile_cl).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("myProfileFragment", MainScreen.destination(main))
        // The back press returns from the profile to More, so the second-store row can be clicked
        // next.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.fragment_more_second_store_cl).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("newStorePickerFragment", MainScreen.destination(main))
    }

    @Test
    fun profileShowsTheCustomerSwitchesTheNewsletterCancelsTheClubAndSignsOut() {
        val main = MainScreen.signedIn("jan.jansen@example.nl", "welkom01").get()
        // This record for customer 1001 is the server-side copy that the newsletter and club calls
        // change.
        val jan = StandIns.state().customers["1001"]!!
        openMore(main)
        main.findViewById<View>(R.id.fragment_more_icon_profile_cl).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The lambda reads the text again on each call, so the wait sees later updates.
        val name = { main.findViewById<TextView>(R.id.fragment_my_profile_text).text.toString() }
        AppHost.waitUntil("profile data") { name() == "Jan" }
        val switch = main.findViewById<SwitchCompat>(R.id.fragment_my_profile_switch)
        // The switch starts checked, matching this customer's opt-in.
        assertTrue(switch.isChecked)

        // Each click flips the opt-in, and the wait holds until the record has changed, before the
        // next click flips it back.
        switch.performClick()
        AppHost.waitUntil("unsubscribed in the stand-in") { synchronized(StandIns.state()) { !jan.optInNewsLetters } }
        switch.performClick()
        AppHost.waitUntil("subscribed in the stand-in") { synchronized(StandIns.state()) { jan.optInNewsLetters } }

        val clubText = main.findViewById<TextView>(R.id.fragment_home_nested_club_saving_text)
        AppHost.waitUntil("club shown") { clubText.text.toString() == "Je spaart mee voor:\nv.v. De Zwaluwen" }
        val clubButton = main.findViewById<Button>(R.id.fragment_home_nested_club_saving_button)
        assertEquals(main.getString(R.string.stop_club_saving_card), clubButton.text.toString())
        // The lambda clicks the button, takes the newest dialog, checks that its message ends with
        // the club name and a question mark, and confirms.
        val confirmCancel = {
            clubButton.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(
                main.getString(R.string.cancel_association_message) + " v.v. De Zwaluwen?",
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
            )
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        // A cancel the API refuses leaves the club in place: the button still asks to cancel.
        synchronized(StandIns.state()) { jan.clubCode = "WEG" }
        // The 500 ms run gives the refused cancel time to complete before the club code is put
        // back.
        confirmCancel()
        AppHost.runFor(500)
        // With the code restored, the button must still offer to cancel, and the second cancel can
        // succeed.
        synchronized(StandIns.state()) { jan.clubCode = "ZWALUW24" }
        assertEquals(main.getString(R.string.stop_club_saving_card), clubButton.text.toString())
        confirmCancel()
        AppHost.waitUntil("club cancelled") { clubButton.text.toString() == main.getString(R.string.club_saving_card_button_text) }
        // A successful cancel leaves clubCode null, and the card returns to its join text and
        // label.
        synchronized(StandIns.state()) { assertEquals(null, jan.clubCode) }
        assertEquals(main.getString(R.string.club_saving_card_text), clubText.text.toString())

        main.findViewById<View>(R.id.fragment_my_profile_log_out_button).performClick()
        // Signing out must end the server session and clear the token response. The !! also
        // requires that an auth state is still stored.
        AppHost.waitUntil("signed out") { !StandIns.state().hasSession("1001") }
        AppHost.waitUntil("tokens cleared") { MainScreen.prefs.loadAuthState()!!.lastTokenResponse == null }
    }

    @Test
    fun aCustomerWithoutAClubIsSentToClubSaving() {
        // This customer has no club and has not opted in, so the switch starts off and the club
        // button offers to join.
        val main = MainScreen.signedIn("petra.devries@example.nl", "welkom02").get()
        openMore(main)
        main.findViewById<View>(R.id.fragment_more_icon_profile_cl).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        AppHost.waitUntil("profile data") { main.findViewById<TextView>(R.id.fragment_my_profile_text).text.toString() == "Petra" }
        assertFalse(main.findViewById<SwitchCompat>(R.id.fragment_my_profile_switch).isChecked)
        val clubButton = main.findViewById<Button>(R.id.fragment_home_nested_club_saving_button)
        AppHost.waitUntil("join label") { clubButton.text.toString() == main.getString(R.string.club_saving_card_button_text) }
        clubButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Joining leads to the club-saving screen rather than a dialog.
        assertEquals("clubSavingFragment", MainScreen.destination(main))
    }
}
