/*
 * Walks the app's launch paths from SplashActivity: first run into onboarding, a signed-out start
 * to Welcome, a signed-in start to Main, offline starts, and a refused refresh token. launch
 * registers every activity controller, and closeAll tears them down and drains the queue of
 * started intents. Together they let signIn leave only stored preferences and server state behind
 * before the next start. Expected screens are found through the intents that the code under test
 * starts. The network is switched through the ConnectivityManager shadow, followed by a broadcast
 * from AppHost.
 */
package com.drarerex.vomar.start

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import app.dialog.Ean13Barcode
import app.home.loadAuthState
import com.drarerex.vomar.R
import com.drarerex.vomar.init.MainActivity
import com.drarerex.vomar.init.SplashActivity
import com.drarerex.vomar.support.AppHost
import com.drarerex.vomar.support.MainScreen.started
import com.drarerex.vomar.support.MainScreen.waitForStart
import com.drarerex.vomar.ui.onboard.ViewPagerActivity
import com.drarerex.vomar.welcome.WelcomeActivity
import com.drarerex.vomar.welcome.WelcomeHost
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import java.time.Duration

/** S1 app start, S2 onboarding, S5 offline start, and the sign-in path (A1) and stale-token sign-out (A3). */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Lists the controllers built by launch, so closeAll can destroy each one.
     */
    private val running = mutableListOf<ActivityController<out Activity>>()
    /**
     * This is a getter, so each use asks the current Koin context, which is stopped and rebuilt
     * between tests.
     */
    private val prefs: SharedPreferences get() = GlobalContext.get().get()

    @Before fun setUp() = AppHost.start()

    @After fun tearDown() {
        stopKoin()
    }

    /**
     * setup() runs create, start and resume before the activity is returned.
     */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { running += it }.get()

    /** Leaves the app: every screen of this test is closed, so nothing keeps state in memory. */
    private fun closeAll() {
        // Activities already destroyed are skipped; the others go through pause, stop and destroy
        // in lifecycle order.
        running.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        running.clear()
        shadowOf(Looper.getMainLooper()).idle()
        // Pops every queued started intent, so later started and waitForStart calls only see
        // starts that come after this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
    }


    /** Starts the app as it is started from the launcher, onboarding already seen. */
    private fun startApp(): SplashActivity {
        // commit writes the flag at once, so the splash reads it as false and skips onboarding.
        prefs.edit().putBoolean("welcome_on_first_run", false).commit()
        return launch(SplashActivity::class.java)
    }

    /** Signs in from the welcome screen as a known customer, up to MainActivity being started. */
    private fun signIn(email: String, password: String) {
        startApp()
        // Welcome is built with the very intent the splash started, extras included.
        val welcome = launch(WelcomeActivity::class.java, waitForStart(WelcomeActivity::class.java))
        WelcomeHost.signIn(welcome, email, password)
        waitForStart(MainActivity::class.java)
        // Closing everything makes the next start depend only on what sign-in stored.
        closeAll()
    }

    private fun setNetwork(connected: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        shadowOf(cm).setActiveNetworkInfo(if (connected) DEFAULT_NETWORK else null)
        AppHost.networkBroadcast()
    }

    @Test
    fun firstRunOpensOnboardingAfterTheSplash() {
        val splash = launch(SplashActivity::class.java)
        // Onboarding must not start by 850 ms but must have started by 910 ms, which bounds the
        // splash delay to that 60 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(850))
        assertNull(started(ViewPagerActivity::class.java))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60))
        assertNotNull(started(ViewPagerActivity::class.java))
        assertTrue(splash.isFinishing)

        // Left within the 900 ms, the splash goes on once it is back in front.
        val left = Robolectric.buildActivity(SplashActivity::class.java).setup().also { running += it }
        // While the splash is paused, 1000 ms pass without it finishing; only the resume lets it
        // go on.
        left.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertFalse(left.get().isFinishing)
        left.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(left.get().isFinishing)
    }

    @Test
    fun onboardingHasFourPagesAndBothButtonsOpenWelcome() {
        val pager = launch(ViewPagerActivity::class.java)
        val viewPager = pager.findViewById<ViewPager2>(R.id.onboardViewPager)
        assertEquals(4, viewPager.adapter!!.itemCount)
        assertEquals(4, pager.findViewById<TabLayout>(R.id.dots_tab_layout).tabCount)
        pager.findViewById<View>(R.id.first_onboard_skip_text).performClick()
        assertNotNull(started(WelcomeActivity::class.java))
        assertTrue(pager.isFinishing)

        val again = launch(ViewPagerActivity::class.java)
        val pages = again.findViewById<ViewPager2>(R.id.onboardViewPager)
        for (page in 1..3) {
            // Paging without smooth scroll to each of pages 1 to 3 leaves the fourth dot, index 3,
            // selected.
            pages.setCurrentItem(page, false)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(3, again.findViewById<TabLayout>(R.id.dots_tab_layout).selectedTabPosition)
        again.findViewById<View>(R.id.fourth_onboard_button).performClick()
        assertNotNull(started(WelcomeActivity::class.java))
        assertTrue(again.isFinishing)
    }

    @Test
    fun signedOutStartFetchesDiscoveryAndOpensWelcome() {
        val splash = startApp()
        waitForStart(WelcomeActivity::class.java)
        assertTrue(splash.isFinishing)
        val state = prefs.loadAuthState()!!
        // Even signed out, the start stores an auth state holding the fetched service
        // configuration, whose authorize endpoint lies under the issuer.
        assertEquals(StandIns.issuer() + "/oauth2/authorize", state.authorizationServiceConfiguration!!.authorizationEndpoint.toString())
        assertFalse(state.isAuthorized)
    }

    @Test
    fun signInKeepsTheUserIdSoTheNextStartLoadsTheCustomerAndOpensMain() {
        signIn("jan.jansen@example.nl", "welkom01")
        assertTrue(StandIns.state().hasSession("1001"))
        // The next start reads the stored state from the preferences only.
        val splash = launch(SplashActivity::class.java)
        waitForStart(MainActivity::class.java)
        assertTrue(splash.isFinishing)
        // The stored JSON must keep the user id for customer 1001, which the next start uses to
        // load the customer.
        val stored = JSONObject(prefs.getString("_shared_pref_openid_auth_state", "")!!)
        assertEquals("1001", stored.getString("userId"))
    }

    @Test
    fun offlineStartShowsTheStoredCardAndRetryOpensMainWhenBack() {
        signIn("jan.jansen@example.nl", "welkom01")
        val customers = StandIns.state().customers
        // The removed record is kept, so it can be put back later and the same customer can be
        // found again.
        val customer = synchronized(StandIns.state()) { customers.remove("1001") }
        setNetwork(false)

        val splash = launch(SplashActivity::class.java)
        val cardText = { splash.findViewById<TextView>(R.id.fragment_no_connection_card_barcode_text) }
        AppHost.waitUntil("no-connection screen with the card") { cardText()?.text?.toString() == "2601000001011" }
        val rectangle = splash.findViewById<View>(R.id.fragment_no_connection_barcode_rectangle_image)
        assertEquals(View.VISIBLE, rectangle.visibility)
        val bars = (splash.findViewById<ImageView>(R.id.fragment_no_connection_barcode_bar_image).drawable as BitmapDrawable).bitmap
        val width = rectangle.measuredWidth
        // The bars must match a fresh render at the rectangle's measured width and 0.6 of that as
        // height; a 500-pixel width gives 500 by 300.
        assertTrue(bars.sameAs(Ean13Barcode("2601000001011").renderBitmap(width, (width * 0.6f).toInt())))

        // The record is restored before the network comes back, so the retry can load the customer
        // and open Main.
        synchronized(StandIns.state()) { customers["1001"] = customer }
        setNetwork(true)
        splash.findViewById<View>(R.id.fragment_no_connection_button).performClick()
        waitForStart(MainActivity::class.java)
    }

    @Test
    fun offlineStartWithoutStoredCardShowsTheTextAndOpensMainOnlyOnceOnline() {
        signIn("jan.jansen@example.nl", "welkom01")
        // With the stored card removed, the offline screen has no number to show and falls back to
        // the anonymous text.
        prefs.edit().remove("SHARED_PREF_KIKCARD_FROM_CUSTOMER_DATA_RESPONSE").commit()
        synchronized(StandIns.state()) { StandIns.state().customers.remove("1001") }
        setNetwork(false)

        val splash = launch(SplashActivity::class.java)
        val text = { splash.findViewById<TextView>(R.id.fragment_no_connection_text) }
        val anonymous = splash.getString(R.string.splash_no_connection_anonymous)
        AppHost.waitUntil("no-connection screen") { text()?.text?.toString() == anonymous }
        assertEquals(View.GONE, splash.findViewById<View>(R.id.fragment_no_connection_barcode_rectangle_image).visibility)
        val retry = splash.findViewById<View>(R.id.fragment_no_connection_button)
        retry.performClick()
        // An offline retry must not start Main even after 200 ms.
        AppHost.runFor(200)
        assertNull(started(MainActivity::class.java))

        setNetwork(true)
        retry.performClick()
        // Online, the retry starts Main right away, since no wait is used before this check.
        assertNotNull(started(MainActivity::class.java))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun staleRefreshTokenShowsTheDialogThenSignsOutToWelcome() {
        signIn("jan.jansen@example.nl", "welkom01")
        // The access token has run out, and the sign-in service no longer knows the refresh token.
        val stored = JSONObject(prefs.getString("_shared_pref_openid_auth_state", "")!!)
        // An expiry of 1 ms after the epoch marks the access token as long expired, so the start
        // must refresh it. revokeTokens then makes that refresh fail.
        stored.getJSONObject("mLastTokenResponse").put("expires_at", 1L)
        prefs.edit().putString("_shared_pref_openid_auth_state", stored.toString()).commit()
        StandIns.state().revokeTokens("1001")

        val splash = launch(SplashActivity::class.java)
        AppHost.waitUntil("error dialog") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            splash.getString(R.string.dialog_message_refresh_token_is_stale),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The sign-out restarts Welcome as a new task (the signed-out state may open it first).
        AppHost.waitUntil("Welcome started as a new task") {
            // Only a Welcome start that carries FLAG_ACTIVITY_CLEAR_TASK ends the wait.
            started(WelcomeActivity::class.java)?.let { it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 } == true
        }
        assertTrue(splash.isFinishing)
        val state = prefs.loadAuthState()!!
        assertFalse(state.isAuthorized)
        // Signing out drops the token response but keeps the service configuration.
        assertNull(state.lastTokenResponse)
        assertNotNull(state.authorizationServiceConfiguration)
    }

    private companion object {
        /**
         * This is a connected Wi-Fi network marked available, with subtype 0, which setNetwork
         * puts back when going online.
         */
        @Suppress("DEPRECATION")
        val DEFAULT_NETWORK: android.net.NetworkInfo = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
            android.net.NetworkInfo.State.CONNECTED
        )
    }
}
