/*
 * Drives the store picker screen of MainActivity under Robolectric: reaching it from the More tab,
 * showing markers on the map, showing a store's details and opening hours, searching for an
 * address, retrying after a failed store list, sorting by distance and checking the opened status.
 * Each test starts the host in setUp. openPicker then walks the bottom navigation and the More row
 * and waits until the map fragment hands out its GoogleMap, and the helpers read markers and views
 * from that map and from root. The geocoder shadow answers only the names in PLACES, so an address
 * search always resolves to the same point. tearDown puts Joda's clock back on system time and
 * stops Koin, so the next test's app start builds new singletons.
 */
package com.drarerex.vomar.storemap

import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.storemap.picker.StoreDetailsBinder
import app.storemap.picker.StoreDetailsBindingModel.OpeningHoursEntry
import app.storemap.picker.StoreDistanceUtils
import app.storemap.picker.StoreInfo
import com.drarerex.vomar.R
import com.drarerex.vomar.init.MainActivity
import com.drarerex.vomar.model.SingleStoreModel
import com.drarerex.vomar.model.StoreOpeningHoursModel
import com.drarerex.vomar.support.AppHost
import com.drarerex.vomar.ui.storemap.DrarerexMapFragment
import com.drarerex.vomar.ui.storemap.NewStorePickerFragment
import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerRootLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import standin.ShopState
import standin.StandIns
import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale

/** K1 store picker: More -> store picker against the stand-in store API, on the stand-in map. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StorePickerTest.PlaceGeocoder::class])
class StorePickerTest {

    /** The host's geocoder: answers the places of [PLACES], as a geocoder service would. */
    @Implements(Geocoder::class)
    class PlaceGeocoder {
        /**
         * Replaces Geocoder's lookup: a name in PLACES gives exactly one Dutch-locale Address with
         * the mapped coordinates, and any other name gives an empty list; max is ignored.
         */
        @Implementation
        fun getFromLocationName(name: String, max: Int): List<Address> =
            PLACES[name]?.let { listOf(Address(Locale("nl", "NL")).apply { latitude = it.latitude; longitude = it.longitude }) }
                ?: emptyList()
    }

    /**
     * Set only by openPicker, so every test that reads root or map must call openPicker first, or
     * lateinit throws.
     */
    private lateinit var picker: NewStorePickerFragment
    private lateinit var map: GoogleMap
    /**
     * Recomputed from the fragment's current view on each read, so it throws IllegalStateException
     * if read before the picker has a view.
     */
    private val root get() = picker.requireView() as CoreStorePickerRootLayout

    @Before fun setUp() = AppHost.start()

    @After fun tearDown() {
        // Undoes the fixed clock set in openNowCountsTodayInALeapYear, so tests run after it read
        // real time again.
        DateTimeUtils.setCurrentMillisSystem()
        stopKoin()
    }

    /** Opens the app's main screen, goes to More and taps the store picker row. */
    private fun openPicker() {
        // setup() creates, starts and resumes the activity; the 300 ms run lets its first fragment
        // and startup work settle before the tab is changed.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHost.runFor(300)
        // Selecting the item makes the navigation happen on the main looper, so each step is
        // followed by runFor before the next view is looked up.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_more
        AppHost.runFor(100)
        main.findViewById<View>(R.id.fragment_more_second_store_cl).performClick()
        AppHost.runFor(100)
        // After the row click the picker must be the nav host's primary navigation fragment; the
        // cast throws ClassCastException if the click led elsewhere.
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        picker = host.childFragmentManager.primaryNavigationFragment as NewStorePickerFragment
        val mapFragment = picker.childFragmentManager.findFragmentById(R.id.store_picker_map) as DrarerexMapFragment
        // The map arrives asynchronously, so this polls for up to the default 10 s of real time
        // before failing.
        AppHost.waitUntil("map ready") { mapFragment.map != null }
        map = mapFragment.map!!
    }

    /** The screen drawing its frames for about half a second (MotionLayout moves while drawn). */
    private fun drawFrames() {
        // The bitmap takes root's laid-out size; createBitmap throws if root still has zero width
        // or height.
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888))
        // 25 draws, each followed by 20 ms of clock, give about 500 ms for the transition to
        // advance.
        repeat(25) { root.draw(canvas); AppHost.runFor(20) }
    }

    /**
     * Drops the single marker that a search adds, so counts and positions cover only stores.
     */
    private fun storeMarkers() = map.markers.filter { it.title != "search-result" }

    /**
     * Reads each child's text in child order; every child of the container must be a TextView, or
     * the cast throws.
     */
    private fun texts(container: Int) = root.findViewById<LinearLayout>(container).let { c ->
        (0 until c.childCount).map { (c.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * The !! throws NullPointerException when the number is not a key of the current stores map.
     */
    private fun seedStore(number: String): ShopState.Store = StandIns.state().stores[number]!!

    @Test
    fun storesBecomeMarkersAndAMarkerOpensItsDetailsAndHours() {
        openPicker()
        // Waits for three markers, the store count the rest of this test expects (stores 101, 102
        // and 103).
        AppHost.waitUntil("store markers") { storeMarkers().size == 3 }
        val alkmaar = seedStore("101")
        val alkmaarAt = LatLng(alkmaar.latitude, alkmaar.longitude)
        // Compared as sets, so the order in which markers are added does not matter and every
        // store position must have a marker.
        assertEquals(StandIns.state().stores.values.map { LatLng(it.latitude, it.longitude) }.toSet(), storeMarkers().map { it.position }.toSet())
        assertEquals("Winkels", root.findViewById<TextView>(R.id.storepicker_toolbar_title).text)
        // the picker's toolbar is installed as the action bar (no other screen sets one)
        assertNotNull((picker.requireActivity() as AppCompatActivity).supportActionBar)

        // clickMarker returns true only when a marker at that position handled the click.
        assertTrue(map.clickMarker(storeMarkers().first { it.position == alkmaarAt }))
        val lineOne = root.findViewById<TextView>(R.id.store_picker_details_address_line_one)
        // Details are bound asynchronously; waiting on the first address line makes the later
        // assertions run after binding has finished.
        AppHost.waitUntil("details bound") { lineOne.text == "Filiaalmanager: ${alkmaar.shopManagerName}" }
        assertEquals(alkmaar.streetAndNumber, root.findViewById<TextView>(R.id.store_picker_details_address_line_two).text)
        assertEquals(listOf(alkmaar.streetAndNumber, "${alkmaar.zipcode} ${alkmaar.city}", "Nederland"), texts(R.id.store_picker_services_container))
        assertEquals(alkmaar.services, texts(R.id.store_picker_parking_container))
        // After a marker tap the sheet starts collapsed and the overlay stays invisible until the
        // sheet is expanded.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, root.bottomSheetBehavior.state)
        assertEquals(View.INVISIBLE, root.detailsOverlay.visibility)

        // This week and next week, Monday first; today bold, earlier days grey; hours as the stand-in's schedule.
        val today = LocalDate.now(ShopState.ZONE)
        // Dutch day names, Monday first, so index i matches monday.plusDays(i).
        val days = listOf("Maandag", "Dinsdag", "Woensdag", "Donderdag", "Vrijdag", "Zaterdag", "Zondag")
        // with(MONDAY) moves back to the Monday of today's ISO week, e.g. Thursday 2024-12-19
        // gives 2024-12-16 for this week and 2024-12-23 for next week.
        for ((container, monday) in listOf(R.id.container_hours_current_week to today.with(java.time.DayOfWeek.MONDAY),
                R.id.container_hours_next_week to today.with(java.time.DayOfWeek.MONDAY).plusWeeks(1))) {
            val rows = root.findViewById<LinearLayout>(container)
            assertEquals(7, rows.childCount)
            for (i in 0 until 7) {
                val date = monday.plusDays(i.toLong())
                val left = rows.getChildAt(i).findViewById<TextView>(R.id.store_picker_details_opening_hours_item_left_text)
                val right = rows.getChildAt(i).findViewById<TextView>(R.id.store_picker_details_opening_hours_item_right_text)
                // A date exception, keyed "MM-dd" (e.g. "12-25"), takes precedence over the weekly
                // schedule, keyed by the lowercase English day name (e.g. "monday"); the !! fails
                // if the schedule lacks that day.
                val hours = alkmaar.exceptions[String.format("%02d-%02d", date.monthValue, date.dayOfMonth)]
                    ?: alkmaar.schedule[date.dayOfWeek.name.lowercase()]!!
                assertEquals(days[i], left.text)
                // "closed" must show as "Gesloten", and a range such as "08:00-20:00" as "08:00 -
                // 20:00".
                assertEquals(if (hours == "closed") "Gesloten" else hours.replace("-", " - "), right.text)
                // Counts as bold when the typeface style has the Typeface.BOLD bit (1) or the
                // paint fakes bold; this must hold for today only, and the message names the
                // failing date.
                assertEquals("bold $date", date == today, (left.typeface?.style ?: 0) and 1 == 1 || left.paint.isFakeBoldText)
                val grey = ContextCompat.getColor(picker.requireContext(), R.color.grey_vomar)
                // Only days before today are grey; today and later days must not have the grey
                // colour.
                assertEquals("grey $date", date.isBefore(today), left.currentTextColor == grey)
            }
        }
        // Open now: strictly between today's opening and closing time.
        val todayHours = root.findViewById<TextView>(R.id.collapsed_hours_range).text.toString()
        val now = LocalTime.now(ShopState.ZONE)
        // Both comparisons are strict, so at exactly the opening or closing minute the store
        // counts as closed; e.g. "08:00 - 20:00" at 12:00 gives open.
        val open = todayHours != "Gesloten" && todayHours.split(" - ").let { now.isAfter(LocalTime.parse(it[0])) && now.isBefore(LocalTime.parse(it[1])) }
        assertEquals(picker.getString(if (open) R.string.store_details_in_summary_store_opened_text else R.string.store_details_in_summary_store_closed_text),
            root.findViewById<TextView>(R.id.collapsed_hours_message).text)

        // Expand and collapse the hours, expand the sheet, the route in the browser, close the sheet.
        root.findViewById<View>(R.id.do_expand_hours).performClick()
        // The hours block moves with MotionLayout only while it is drawn, so frames are drawn
        // before its visibility is checked.
        drawFrames()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.store_picker_hours_weeks).visibility)
        root.findViewById<View>(R.id.do_collapse_hours).performClick()
        drawFrames()
        assertEquals(View.GONE, root.findViewById<View>(R.id.store_picker_hours_weeks).visibility)
        // A tap on the inner container expands the sheet; 400 ms lets the sheet settle in its new
        // state.
        root.findViewById<View>(R.id.store_picker_inner_container).performClick()
        AppHost.runFor(400)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, root.bottomSheetBehavior.state)
        root.findViewById<View>(R.id.store_picker_details_route_button).performClick()
        // Drains every started activity until none is left and keeps the last one; last() throws
        // NoSuchElementException if nothing was started.
        val route = generateSequence { shadowOf(picker.requireActivity()).nextStartedActivity }.last()
        // The route destination is the store's latitude and longitude, joined by a comma.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=${alkmaar.latitude},${alkmaar.longitude}", route.dataString)
        root.findViewById<View>(R.id.close_button).performClick()
        AppHost.runFor(400)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, root.bottomSheetBehavior.state)

        // Tapping the same store again loads it again (no spinner left behind).
        map.clickMarker(storeMarkers().first { it.position == alkmaarAt })
        // A second tap on the same marker must bind again, leaving the sheet collapsed and the
        // overlay invisible, as after the first tap.
        AppHost.waitUntil("details again") {
            root.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED && root.detailsOverlay.visibility == View.INVISIBLE
        }
        // The progress bar must be invisible once the repeated load has finished.
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.store_picker_details_progressbar).visibility)
    }

    @Test
    fun searchingAnAddressMovesTheMapToTheNearestStore() {
        openPicker()
        AppHost.waitUntil("store markers") { storeMarkers().size == 3 }
        // Submitting the query (second argument true) starts the search, which the geocoder shadow
        // answers from PLACES.
        root.findViewById<SearchView>(R.id.activity_store_searchview).setQuery("Zaandam Oostzijde", true)
        AppHost.waitUntil("search marker") { map.markers.any { it.title == "search-result" } }
        AppHost.runFor(100)
        val place = PLACES.getValue("Zaandam Oostzijde")
        // single() fails if there is no search marker or more than one.
        assertEquals(place, map.markers.single { it.title == "search-result" }.position)
        // After the camera moves, the searched place and the nearest store (102) must be on
        // screen, and the farther stores 101 and 103 off it.
        val visible = map.projection.visibleRegion.latLngBounds
        val zaandam = seedStore("102")
        assertTrue(visible.contains(place))
        assertTrue(visible.contains(LatLng(zaandam.latitude, zaandam.longitude)))
        for (far in listOf(seedStore("101"), seedStore("103"))) assertFalse(far.name, visible.contains(LatLng(far.latitude, far.longitude)))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.activity_store_searchview_container).visibility)
        // A search leaves the details sheet hidden.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, root.bottomSheetBehavior.state)
    }

    @Test
    fun aFailingStoreListOffersRetryAndRetryLoadsTheStores() {
        StandIns.state().stores["broken"] = null // the store list answers 500 while this is in it
        openPicker()
        var action: TextView? = null
        // The lambda stores the action view as a side effect, so it can be clicked after the wait;
        // isShown is true only when the view and all its ancestors are visible.
        AppHost.waitUntil("retry snackbar") {
            action = root.findViewById(com.google.android.material.R.id.snackbar_action); action?.isShown == true
        }
        assertEquals("Error while fetching stores", root.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)
        // A failed load adds no store markers.
        assertEquals(0, storeMarkers().size)
        // The entry is removed before the retry, so the retried request succeeds.
        StandIns.state().stores.remove("broken")
        action!!.performClick()
        AppHost.waitUntil("store markers after retry") { storeMarkers().size == 3 }
    }

    @Test
    fun storesSortByDistanceFromAPlace() {
        // Each seeded store becomes a SingleStoreModel with only city, name, shop number and
        // coordinates set, enough for distance sorting.
        val stores: List<StoreInfo> = StandIns.state().stores.values.map {
            SingleStoreModel(it.city, it.name, null, it.shopnumber, null, null, null, it.latitude, it.longitude)
        }
        // Sorted from point 52.51, 4.96; the expected order is nearest first.
        val nearPurmerend = StoreDistanceUtils.sortStoresByDistance(52.51, 4.96, stores)
        // The list elements are nullable, hence the !!.
        assertEquals(listOf("Purmerend Noord", "Zaandam Oost", "Alkmaar Centrum"), nearPurmerend.map { it!!.nameValue })
    }

    @Test
    fun openNowCountsTodayInALeapYear() {
        // The app's start loads the time-zone data, so the Dutch zone is known.
        assertEquals("Europe/Amsterdam", DateTimeZone.forID("Europe/Amsterdam").id)
        // 30 December 2024 (day 365 of a leap year), 12:00 local time.
        DateTimeUtils.setCurrentMillisFixed(DateTime(2024, 12, 30, 12, 0).millis)
        // A bare FrameLayout holding only the two TextViews that updateOpenedStatus finds by id is
        // enough to run it.
        val context = RuntimeEnvironment.getApplication()
        val view = android.widget.FrameLayout(context).apply {
            addView(TextView(context).apply { id = R.id.collapsed_hours_range })
            addView(TextView(context).apply { id = R.id.collapsed_hours_message })
        }
        // One day whose times are 08:00 and 20:00, so the fixed noon lies inside them.
        val day = StoreOpeningHoursModel.Day("20:00", false, false, false, "08:00")
        // 30 December 2024 is a Monday, matching the "maandag" entry; with the clock at 12:00 the
        // method must set the "open" text passed here.
        StoreDetailsBinder().updateOpenedStatus(listOf(OpeningHoursEntry("08:00 - 20:00", "maandag", "maandag", null, true, day)), view, "open", "closed")
        assertEquals("open", view.findViewById<TextView>(R.id.collapsed_hours_message).text)
    }

    companion object {
        /**
         * Shared by the geocoder shadow and the search test, so a search resolves only when its
         * query is one of these keys.
         */
        val PLACES = mapOf("Zaandam Oostzijde" to LatLng(52.4395, 4.8260))
    }
}
