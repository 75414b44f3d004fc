/*
 * Opens the stamp-card screen and the letter-puzzle screen by handing app links to an already
 * running MainActivity, and checks what they show and do. openLink delivers the link as a new
 * intent, and the looper is idled so navigation settles. Each test ends with upToHome, which
 * checks that going up restarts the main screen at its graph root. Stamp counts are read and
 * changed in StandIns.state() under its lock.
 */
package com.drarerex.vomar.more

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.syronia.ui.StampCardInUi
import app.syronia.ui.redeemStampCard
import com.drarerex.vomar.R
import com.drarerex.vomar.init.MainActivity
import com.drarerex.vomar.support.AppHost
import com.drarerex.vomar.support.MainScreen
import com.drarerex.vomar.syronia.SyroNiaFragment
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import standin.StandIns

/** K2 the stamp cards and K3 the seasonal letter puzzle, both reached by their app links. */
@RunWith(RobolectricTestRunner::class)
class StampCardsAndPuzzleTest {

    /**
     * Each test starts the host afresh, and the teardown stops Koin so the next start is not
     * refused.
     */
    @Before fun setUp() = AppHost.start()

    @After fun tearDown() {
        stopKoin()
    }

    /** An app link handed to the running main screen, as a banner or a web page hands it on. */
    private fun openLink(main: ActivityController<MainActivity>, link: String) {
        // newIntent hands the link to the existing activity instead of building a new one, as
        // happens when the app is already open.
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Up from a screen opened by its link goes to the main graph's start: the main screen anew. */
    private fun upToHome(main: MainActivity) {
        // The restarted main screen carries a deep-link id list holding only the root graph id.
        // The old screen finishes, so up never returns to the screen that the link opened.
        val home = MainScreen.started(MainActivity::class.java)!!
        assertEquals(listOf(R.id.mobile_navigation), home.getIntArrayExtra("android-support-nav:controller:deepLinkIds")!!.toList())
        assertTrue(main.isFinishing)
    }

    private fun progressTexts(main: MainActivity): List<String> {
        val list = main.findViewById<LinearLayout>(R.id.fragment_az_action_stampcards_container)
        // There is one text per card, in container order, so the comparisons below depend on card
        // order.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.stamp_card_progress_text).text.toString() }
    }

    @Test
    fun stampCardsShowProgressAndAFullCardIsRedeemed() {
        // The controller is kept, not just the activity, because openLink needs it to deliver the
        // new intent.
        val controller = MainScreen.signedIn("jan.jansen@example.nl", "welkom01")
        val main = controller.get()
        openLink(controller, "shopapp2://stampcards")
        assertEquals("syroNiaFragment", MainScreen.destination(main))
        // The first card is full at 10 of 10 and the second holds 3 of 8.
        AppHost.waitUntil("stamp cards") { progressTexts(main) == listOf("10 van 10 zegels", "3 van 8 zegels") }
        val banner = main.findViewById<TextView>(R.id.fragment_az_action_banner_text).text.toString()
        assertTrue(banner, banner.startsWith("Stempels sparen\nSpaar een volle kaart"))
        // The loading bar's container becomes INVISIBLE, not GONE, once the cards are shown.
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.fragment_az_action_progressbar_container).visibility)
        val cards = main.findViewById<LinearLayout>(R.id.fragment_az_action_stampcards_container)
        val redeem = { i: Int -> cards.getChildAt(i).findViewById<Button>(R.id.stamp_card_redeem_button) }
        assertTrue(redeem(0).isEnabled)
        // A partly filled card is tinted red and cannot be redeemed, while the full card's button
        // is enabled.
        val fill = cards.getChildAt(1).findViewById<ProgressBar>(R.id.stamp_card_progress).progressTintList!!.defaultColor
        assertEquals(main.getColor(R.color.red_vomar), fill)
        assertFalse(redeem(1).isEnabled)

        // A card without an id is not sent to the API.
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as SyroNiaFragment
        // The card is built with an id of null, and runBlocking waits for the call to return
        // before the timer runs.
        runBlocking { redeemStampCard(fragment, StampCardInUi(10, "AZ-KOFFIE", null)) }
        AppHost.runFor(200)
        val jan = StandIns.state().customers["1001"]!!
        // After 200 ms the count is still 10, so nothing was redeemed.
        synchronized(StandIns.state()) { assertEquals(10, jan.stamps["AZ-KOFFIE"]) }

        redeem(0).performClick()
        // Redeeming the full card reloads the list, setting its count to 0 and raising its
        // redeemed total to 1, while the other card stays at 3 of 8.
        AppHost.waitUntil("list reloaded after redeeming") { progressTexts(main) == listOf("0 van 10 zegels", "3 van 8 zegels") }
        synchronized(StandIns.state()) {
            assertEquals(0, jan.stamps["AZ-KOFFIE"])
            assertEquals(1, jan.redeemed["AZ-KOFFIE"])
        }

        main.findViewById<View>(R.id.fragment_az_action_footer).performClick()
        // Any::class.java takes the next started intent whatever its target, which is enough to
        // check the VIEW data.
        assertEquals(Uri.parse("http://www.az.nl/vomar"), MainScreen.started(Any::class.java)!!.data)
        main.findViewById<View>(R.id.fragment_az_action_toolbar).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        upToHome(main)
    }

    @Test
    fun puzzleBoxesKeepOneCapitalLetterAndHideTheKeyboard() {
        // No sign-in is done, so the puzzle opens for a guest.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        openLink(controller, "shopapp://sinterklaas")
        assertEquals("sinterKlassActionFragment", MainScreen.destination(main))

        val imm = main.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The first and the seventeenth boxes are checked in the same way.
        for (id in listOf(R.id.fragment_sinterklass_game_digit_first, R.id.fragment_sinterklass_game_digit_seventeenth)) {
            val box = main.findViewById<EditText>(id)
            box.requestFocus()
            imm.showSoftInput(box, 0)
            assertTrue(shadowOf(imm).isSoftInputVisible)
            // Two lower-case letters typed into one box leave a single capital, and the keyboard
            // is hidden after the entry.
            box.setText("qx")
            assertEquals("Q", box.text.toString())
            assertFalse(shadowOf(imm).isSoftInputVisible)
        }

        main.findViewById<View>(R.id.fragment_sinterklass_button_red).performClick()
        // The red button opens the trail page with a plain ACTION_VIEW intent.
        val trail = MainScreen.started(Any::class.java)!!
        assertEquals(Intent.ACTION_VIEW, trail.action)
        assertEquals(Uri.parse("https://www.store.example/speurtocht"), trail.data)
        main.findViewById<View>(R.id.fragment_sinterklass_toolbar_arrow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        upToHome(main)
    }
}
