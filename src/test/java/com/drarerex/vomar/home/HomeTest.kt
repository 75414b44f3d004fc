/*
 * Runs MainActivity under Robolectric and checks the home screen: content from the CMS and where
 * its links lead, the first-run pop-up, the folders shortcuts, and the saving area for guests and
 * signed-in customers. AppHost starts the app before each test, and Koin is stopped after each
 * one. The helpers click views and idle the main looper so posted work runs, and they read the
 * destination now shown by the main nav host. Home content arrives asynchronously, so each step
 * waits with AppHost.waitUntil until it is loaded again before asserting.
 */
package com.drarerex.vomar.home

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager
import app.home.banner.BannerClickListener
import com.drarerex.vomar.R
import com.drarerex.vomar.init.MainActivity
import com.drarerex.vomar.init.SplashActivity
import com.drarerex.vomar.model.BannerItemDto
import com.drarerex.vomar.support.AppHost
import com.drarerex.vomar.support.MainScreen
import com.drarerex.vomar.support.MainScreen.started
import com.drarerex.vomar.support.MainScreen.waitForStart
import com.drarerex.vomar.ui.home.HomeFragment
import com.drarerex.vomar.welcome.WelcomeActivity
import com.google.android.material.tabs.TabLayout
import com.synnapps.carouselview.CarouselView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import standin.StandIns

/** H1 home content from the CMS, H2 saving balance, H3 club saving on home, H4 pop-up and folders shortcuts. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val prefs: SharedPreferences get() = GlobalContext.get().get()

    @Before fun setUp() = AppHost.start()

    @After fun tearDown() {
        stopKoin()
    }


    /**
     * Reads the destination the main nav host shows now; the !! fails the test if there is none.
     */
    private fun destination(activity: Activity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination!!.id

    /**
     * The flag is written before the activity is built, so the first-run pop-up does not show; the
     * pop-up test builds the activity without writing it.
     */
    private fun guestMain(): MainActivity {
        prefs.edit().putBoolean("welcome_on_first_run", false).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * performClick runs the listener at once, and idling the main looper then runs any work the
     * click posted, before the caller asserts.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Every back step must land on home, so each following step starts from the home screen.
     */
    private fun back(activity: Activity) {
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_home, destination(activity))
    }

    /**
     * Asserts that the web screen is shown, then returns the URL its WebView last loaded, as
     * recorded by the Robolectric shadow.
     */
    private fun webUrl(activity: Activity): String {
        assertEquals(R.id.navigation_web, destination(activity))
        return shadowOf(activity.findViewById<WebView>(R.id.fragment_web_view)).lastLoadedUrl
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The carousel's first child is taken as its ViewPager; the cast fails if that child is
     * anything else.
     */
    private fun carouselPager(activity: Activity) =
        activity.findViewById<CarouselView>(R.id.fragment_home_carousel_view).getChildAt(0) as ViewPager

    /**
     * Home counts as loaded once the carousel has three pages and the second offers tab row has
     * two tabs; a null adapter counts as zero pages.
     */
    private fun homeLoaded(activity: Activity) =
        (carouselPager(activity).adapter?.count ?: 0) == 3 &&
            activity.findViewById<TabLayout>(R.id.fragment_home_still_offers_tab_layout).tabCount == 2

    @Test
    fun homeShowsTheCmsContentAndItsLinksOpenTheWebPageOrTheApp() {
        val main = guestMain()
        AppHost.waitUntil("home content") { homeLoaded(main) }
        // With the content loaded, the top offers row has three tabs and both row titles come from
        // the CMS.
        assertEquals(3, main.findViewById<TabLayout>(R.id.fragment_home_top_offers_tab_layout).tabCount)
        assertEquals("Topaanbiedingen", text(main, R.id.fragment_nested_home_text_top_offer))
        assertEquals("Alle aanbiedingen", text(main, R.id.fragment_nested_home_text_other_offer))

        // a banner: the in-app web page with the banner's link
        AppHost.waitUntil("banner pages") { carouselPager(main).childCount > 0 }
        // The first banner page is clicked only after its image has a drawable.
        AppHost.waitUntil("banner image") { (carouselPager(main).getChildAt(0) as ImageView).drawable != null }
        carouselPager(main).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A banner click opens the in-app web screen with the banner's link.
        assertTrue(webUrl(main).endsWith("/pages/kerst"))
        back(main)

        // an offer tab, then the rows' "see all" links
        AppHost.waitUntil("home content again") { homeLoaded(main) }
        // Selecting a tab opens that tab's page. Each return to home waits for the content again
        // before the next tab or link is used.
        main.findViewById<TabLayout>(R.id.fragment_home_still_offers_tab_layout).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(webUrl(main).endsWith("/pages/aanbiedingen/frisdrank"))
        back(main)
        AppHost.waitUntil("home content again") { homeLoaded(main) }
        main.findViewById<TabLayout>(R.id.fragment_home_top_offers_tab_layout).getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(webUrl(main).endsWith("/pages/aanbiedingen/koffie"))
        back(main)
        AppHost.waitUntil("home content again") { homeLoaded(main) }
        // The two "see all" texts open the top offers page and the general offers page.
        click(main, R.id.fragment_nested_home_top_offers_text)
        assertTrue(webUrl(main).endsWith("/pages/topaanbiedingen"))
        back(main)
        AppHost.waitUntil("home content again") { homeLoaded(main) }
        click(main, R.id.fragment_nested_other_offers_text)
        assertTrue(webUrl(main).endsWith("/pages/aanbiedingen"))
        back(main)

        // a banner with an app link (either scheme, any case) goes to MainActivity
        val home = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment as HomeFragment
        // started is called before the click and waitForStart after it, which returns the started
        // intent checked below.
        started(MainActivity::class.java)
        // The banner's link uses an app scheme in mixed case; it must start MainActivity with
        // ACTION_VIEW and that exact URI, not open the web screen.
        BannerClickListener(listOf(BannerItemDto(null, "ShopApp2://sinterklaas")), home).onClick(0)
        val link = waitForStart(MainActivity::class.java)
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(Uri.parse("ShopApp2://sinterklaas"), link.data)
    }

    @Test
    fun firstRunPopUpShowsOnceAndTheFoldersShortcutsOpenFolders() {
        // Built without writing the first-run flag, so the cover and both pop-up parts show, and
        // the flag is already false once setup ends.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(visible(main, R.id.cover_view))
        assertTrue(visible(main, R.id.fragment_home_first_time_pop_up))
        assertTrue(visible(main, R.id.fragment_home_first_time_triangle_pop_up))
        assertFalse(prefs.getBoolean("welcome_on_first_run", true))
        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN on the cover is enough to hide the cover and both pop-up parts.
        main.findViewById<View>(R.id.cover_view)
            .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertFalse(visible(main, R.id.cover_view))
        assertFalse(visible(main, R.id.fragment_home_first_time_pop_up))
        assertFalse(visible(main, R.id.fragment_home_first_time_triangle_pop_up))

        // Both folders shortcuts open the folders screen, and the cover stays hidden after going
        // back.
        click(main, R.id.fragment_nested_home_top_offers_see_all_constraint_layout)
        assertEquals(R.id.navigation_folders, destination(main))
        back(main)
        assertFalse(visible(main, R.id.cover_view))
        click(main, R.id.fragment_nested_home_top_offers_still_offers_constraint_layout)
        assertEquals(R.id.navigation_folders, destination(main))

        // a new start: no pop-up
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The flag was written as false by the first start, so a second activity shows no pop-up.
        assertFalse(visible(again, R.id.cover_view))
        assertFalse(visible(again, R.id.fragment_home_first_time_pop_up))
    }

    @Test
    fun guestClubButtonSignsInThenHomeShowsTheBalanceAndOpensClubSaving() {
        val main = guestMain()
        AppHost.waitUntil("guest club text") { text(main, R.id.fragment_home_nested_club_saving_text).startsWith("Steun nu") }
        val guestText = main.findViewById<TextView>(R.id.fragment_home_nested_club_saving_text).text as Spanned
        // single() fails unless the text has exactly one colour span, and that span must cover
        // exactly the last phrase.
        val yellow = guestText.getSpans(0, guestText.length, ForegroundColorSpan::class.java).single()
        assertEquals("jouw club!", guestText.subSequence(guestText.getSpanStart(yellow), guestText.getSpanEnd(yellow)).toString())
        assertTrue(visible(main, R.id.fragment_home_client_king))
        // For a guest the guest block is shown and the saving balance is hidden.
        assertFalse(visible(main, R.id.fragment_home_saving_balance))

        // the auth state (discovery) is stored on the app's start; then the button opens sign-in
        AppHost.waitUntil("discovery stored") { prefs.contains("_shared_pref_openid_auth_state") }
        click(main, R.id.fragment_home_nested_club_saving_button)
        // The club button opens the sign-in page for a result, and AppHost.signIn then completes
        // that sign-in.
        AppHost.waitUntil("login page opened") { shadowOf(main).peekNextStartedActivityForResult() != null }
        AppHost.signIn(main, "petra.devries@example.nl", "welkom02")

        // The balance is shown with a decimal comma, and the guest block is swapped for the
        // balance block.
        AppHost.waitUntil("balance shown") { text(main, R.id.fragment_nested_saving_balance_second_text) == "€ 1,09" }
        assertEquals("Hallo Petra, je spaartegoed is", text(main, R.id.fragment_nested_saving_balance_first_text))
        assertTrue(visible(main, R.id.fragment_home_saving_balance))
        assertFalse(visible(main, R.id.fragment_home_client_king))

        // signed in now: the club button (no club yet) opens club saving, not the login again
        AppHost.runFor(500)
        assertTrue(visible(main, R.id.fragment_home_nested_club_saving_button))
        click(main, R.id.fragment_home_nested_club_saving_button)
        // Once signed in, the same button opens club saving instead of the sign-in page.
        assertEquals(R.id.clubSavingFragment, destination(main))
    }

    @Test
    fun signedInCustomerSeesGreetingBalanceWithDecimalCommaAndTheirClub() {
        // MainScreen.signedIn gives an activity that is already signed in with this account.
        val main = MainScreen.signedIn("jan.jansen@example.nl", "welkom01").get()

        // 478 points of 1 cent each
        AppHost.waitUntil("balance shown") { text(main, R.id.fragment_nested_saving_balance_second_text) == "€ 4,78" }
        // The 4th bottom item's badge shows the same balance in points
        AppHost.waitUntil("badge shows the balance") { text(main, R.id.badge_icon_text) == "478" }
        // The greeting uses the customer's first name, and the crown image is turned by -15
        // degrees.
        assertEquals("Hallo Jan, je spaartegoed is", text(main, R.id.fragment_nested_saving_balance_first_text))
        assertEquals(-15f, main.findViewById<View>(R.id.fragment_points_crown_image).rotation)
        // With a club set, the text names it on a second line.
        AppHost.waitUntil("club shown") {
            text(main, R.id.fragment_home_nested_club_saving_text) == "Je spaart mee voor:\nv.v. De Zwaluwen"
        }
        // With a club set, both the club button and the guest block are hidden.
        assertFalse(visible(main, R.id.fragment_home_nested_club_saving_button))
        assertFalse(visible(main, R.id.fragment_home_client_king))
    }
}
