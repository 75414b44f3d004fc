/*
 * Exercises three bottom-navigation tabs of MainActivity under Robolectric: folders, points and
 * card, for signed-in customers through MainScreen.signedIn and for guests through guestMain. Each
 * test takes its expected values from StandIns.state() and uses AppHost.waitUntil for content that
 * loads in the background. openTab clicks a navigation item and asserts that the nav controller's
 * destination has that same id. setUp restarts the host for each test, and tearDown stops Koin so
 * the next test gets a new context.
 */
package com.drarerex.vomar.tabs

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.dialog.Ean13Barcode
import app.points.PointsAdapter
import com.drarerex.vomar.R
import com.drarerex.vomar.init.MainActivity
import com.drarerex.vomar.init.SplashActivity
import com.drarerex.vomar.support.AppHost
import com.drarerex.vomar.support.MainScreen
import com.drarerex.vomar.support.MainScreen.started
import com.drarerex.vomar.support.MainScreen.waitForStart
import com.drarerex.vomar.welcome.WelcomeActivity
import com.google.zxing.oned.EAN13Writer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.StandIns

/** F1 the Folders tab, P1 the Points tab, C1 the Card tab. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {

    /**
     * Resolved from Koin on each read, so it works only while the app's Koin context is running.
     */
    private val prefs: SharedPreferences get() = GlobalContext.get().get()

    @Before fun setUp() = AppHost.start()

    @After fun tearDown() {
        stopKoin()
    }


    /**
     * Writes the same first-run flag as MainScreen.signedIn, with commit so it is stored before
     * the activity is built; no sign-in follows, so the screen is in guest state.
     */
    private fun guestMain(): MainActivity {
        prefs.edit().putBoolean("welcome_on_first_run", false).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Returns the raw destination id; openTab compares it with the clicked item's id, so this
     * relies on each tab's destination id matching its menu item id.
     */
    private fun destination(activity: Activity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination!!.id

    private fun click(activity: Activity, id: Int) {
        // idle() runs only the tasks already posted to the main looper, such as navigation, and
        // does not wait for background work.
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openTab(main: Activity, id: Int) {
        click(main, id)
        assertEquals(id, destination(main))
    }

    /**
     * A missing view, INVISIBLE and GONE all count as not visible.
     */
    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id)?.visibility == View.VISIBLE

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    /**
     * Builds a new view for every position with no view to reuse, so the bound text can be read
     * without the grid being laid out.
     */
    private fun names(grid: GridView) =
        (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid).findViewById<TextView>(R.id.folder_item_text).text.toString() }

    @Test
    fun foldersFillTheGridsATapOpensTheWebPageAndThePromptSubscribes() {
        val main = MainScreen.signedIn("petra.devries@example.nl", "welkom02").get()
        openTab(main, R.id.navigation_folders)
        val grid = main.findViewById<GridView>(R.id.folders_item)
        // Waits until the adapter exists and holds two folders.
        AppHost.waitUntil("folders grid") { grid.adapter?.count == 2 }
        assertEquals(listOf("Folder week 51", "Folder week 52"), names(grid))
        assertEquals(listOf("Wintermagazine"), names(main.findViewById(R.id.magazine_item)))
        // a recycled cell is bound to its new item
        val cell = grid.adapter.getView(0, null, grid)
        // Passing position 0's view back as convertView for position 1 checks that a reused view
        // gets the new item's text.
        assertEquals("Folder week 52", grid.adapter.getView(1, cell, grid).findViewById<TextView>(R.id.folder_item_text).text.toString())

        // Petra has no newsletter opt-in: the prompt shows, and its button subscribes her
        AppHost.waitUntil("newsletter prompt") { visible(main, R.id.newsletter_view) }
        // After the click and idle, the prompt is already gone and the dialog has been shown.
        click(main, R.id.newsletter_button)
        assertFalse(visible(main, R.id.newsletter_view))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.dialog_newsletter_content), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // The opt-in is sent in the background, so this polls customer 1002's record until the
        // flag is set.
        AppHost.waitUntil("subscribed at the API") { StandIns.state().customers["1002"]!!.optInNewsLetters }
        dialog.dismiss()

        // a tap on a folder opens its page in the app, titled with its name
        AppHost.waitUntil("grid laid out") { grid.childCount == 2 }
        grid.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_web, destination(main))
        assertTrue(shadowOf(main.findViewById<WebView>(R.id.fragment_web_view)).lastLoadedUrl.endsWith("/pages/folders/week-52"))
        assertEquals("Folder week 52", text(main, R.id.toolbar_web_title))
    }

    @Test
    fun pointsShowTheHeaderAndPageInAllTransactionsAlsoAfterRecreation() {
        val controller = MainScreen.signedIn("jan.jansen@example.nl", "welkom01")
        openTab(controller.get(), R.id.navigation_points)
        val customer = StandIns.state().customerJson("1001")
        val expectedIds = StandIns.state().transactions("1001", 0, 99).getAsJsonArray("items").map { it.asJsonObject["eventId"].asString }
        // More than 16 records make paging fetch a second page, which is what this test checks.
        assertTrue(expectedIds.size > 16) // more than one page of 16 records
        // Looks up the adapter again on each call, so after recreate it reads the new activity's
        // list.
        val adapter = { controller.get().findViewById<RecyclerView>(R.id.fragment_points_recycler_view).adapter as PointsAdapter }
        AppHost.waitUntil("all transactions paged in") { adapter().snapshot().items.size == expectedIds.size }
        assertEquals(expectedIds, adapter().snapshot().items.map { it.eventId })

        val main = controller.get()
        assertTrue(visible(main, R.id.points_logged_layout))
        assertFalse(visible(main, R.id.points_anonymous_layout))
        assertEquals("Hoi Jan,", text(main, R.id.fragment_points_card_first_row_text))
        val balance = customer["balance"].asInt
        // The balance uses Dutch grouping, e.g. 1234 gives "1.234".
        assertEquals("je hebt ${String.format(java.util.Locale("nl", "NL"), "%,d", balance)} punten", text(main, R.id.fragment_points_card_second_row_text))
        // The value is Double.toString with the point turned into a comma, e.g. 12.5 gives
        // "€12,5".
        assertEquals("Dat is €${customer["waarde"].asDouble.toString().replace('.', ',')} WAARD!", text(main, R.id.fragment_points_card_fourth_row_text))

        // rows: bought points in green with "+", redeemed points in red with "-"
        val recycler = main.findViewById<RecyclerView>(R.id.fragment_points_recycler_view)
        val items = adapter().snapshot().items
        // indexOfFirst returns -1 when no matching row exists; the !! on the view holder below
        // then fails.
        for ((index, title, sign, colour) in listOf(
            Row(items.indexOfFirst { it.name == "Update Points" && it.points!! > 0 }, R.string.KIK_punten_gekocht, "+", R.color.green_vomar),
            Row(items.indexOfFirst { it.name == "Update Points" && it.points!! < 0 }, R.string.KIK_Punten_opgenomen, "-", R.color.red_vomar)
        )) {
            // Scrolling and then idling binds the row, so findViewHolderForAdapterPosition returns
            // a holder rather than null.
            recycler.scrollToPosition(index)
            shadowOf(Looper.getMainLooper()).idle()
            val row = recycler.findViewHolderForAdapterPosition(index)!!.itemView
            assertEquals(main.getString(title), row.findViewById<TextView>(R.id.point_item_title).text.toString())
            val value = row.findViewById<TextView>(R.id.point_item_point_value)
            // The sign is fixed per row type and followed by the absolute points, e.g. -250 gives
            // "-250"; toInt drops any fraction.
            assertEquals(sign + Math.abs(items[index].points!!.toInt()), value.text.toString())
            assertEquals(ContextCompat.getColor(main, colour), value.currentTextColor)
        }

        // a recreated screen (rotation) shows the list again
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        AppHost.waitUntil("list shown again") { adapter().itemCount == expectedIds.size }
    }

    private data class Row(val index: Int, val title: Int, val sign: String, val colour: Int)

    @Test
    fun cardShowsTheCustomersCardNumberAsEan13() {
        val main = MainScreen.signedIn("jan.jansen@example.nl", "welkom01").get()
        openTab(main, R.id.navigation_card)
        val card = StandIns.state().customers["1001"]!!.kikCard
        AppHost.waitUntil("card number shown") { text(main, R.id.fragment_card_barcode_text) == card }
        AppHost.waitUntil("barcode drawn") { main.findViewById<ImageView>(R.id.fragment_barcode_bar_image).drawable != null }
        assertFalse(visible(main, R.id.fragment_barcode_progress_bar))
        assertFalse(visible(main, R.id.barcode_anonymous_layout))

        // the bars read back as the card's EAN-13 modules (zxing's encoding, quiet zones trimmed)
        val bitmap = (main.findViewById<ImageView>(R.id.fragment_barcode_bar_image).drawable as BitmapDrawable).bitmap
        /**
         * EAN-13 has 95 modules; the integer module width and the centring offset give, e.g. for
         * width 400, a module of 4 and left = (400 - 380) / 2 = 10.
         */
        val module = bitmap.width / 95
        val left = (bitmap.width - 95 * module) / 2
        /**
         * Samples the centre of each module on row 0 and writes "1" when the pixel equals that
         * colour value.
         */
        val bars = (0 until 95).joinToString("") { if (bitmap.getPixel(left + it * module + module / 2, 0) == -16777216) "1" else "0" }
        /**
         * zxing's pattern includes quiet-zone zeros; trim('0') removes them, which is enough
         * because the pattern starts and ends with the guard bars.
         */
        val expected = EAN13Writer().encode(card).joinToString("") { if (it) "1" else "0" }.trim('0')
        assertEquals(expected, bars)
        /**
         * The height must be 60% of the width in integer maths, e.g. 400 gives 240.
         */
        assertEquals(bitmap.width * 6 / 10, bitmap.height)

        // only 13 digits make a barcode
        assertThrows(IllegalArgumentException::class.java) { Ean13Barcode(card.dropLast(1)) }
        /**
         * Twelve digits, and twelve digits with a letter, are both rejected with
         * IllegalArgumentException.
         */
        assertThrows(IllegalArgumentException::class.java) { Ean13Barcode(card.dropLast(1) + "X") }
    }

    @Test
    fun guestsSeeTheGuestLayoutsAndTheirButtonsOpenWelcome() {
        val main = guestMain()
        openTab(main, R.id.navigation_points)
        AppHost.waitUntil("points guest layout") { visible(main, R.id.points_anonymous_layout) }
        assertFalse(visible(main, R.id.points_logged_layout))
        click(main, R.id.fragment_fragment_points_anonymous_subscribe)
        waitForStart(WelcomeActivity::class.java)
        // The subscribe button starts WelcomeActivity and finishes the main screen.
        assertTrue(main.isFinishing)

        // A new guest main screen is built for the card tab because the first one is finishing.
        val again = guestMain()
        openTab(again, R.id.navigation_card)
        AppHost.waitUntil("card guest layout") { visible(again, R.id.barcode_anonymous_layout) }
        assertFalse(visible(again, R.id.barcode_logged_layout))
        assertFalse(visible(again, R.id.fragment_barcode_progress_bar))
        click(again, R.id.fragment_barcode_anonymous_button_subscribe)
        waitForStart(WelcomeActivity::class.java)
        assertTrue(again.isFinishing)
    }
}
