/*
 * Checks the customer fetch, token refresh, sign-out and two string helpers under Robolectric.
 * AppHost starts the app before each test, and Koin is stopped after each one. Three of the four
 * tests first sign a user in through the welcome screen. They then change the stored auth state in
 * SharedPreferences or the backend state returned by StandIns.state(), and wait on LiveData with
 * AppHost.waitUntil before asserting. Changes to the backend state are made inside synchronized
 * blocks on that object.
 */
package com.drarerex.vomar.data

import android.content.SharedPreferences
import android.os.Looper
import app.auth.openid.AuthService
import app.auth.openid.UserIdMapper
import app.home.formatDutchNumber
import app.home.isAppDeepLink
import app.home.loadAuthState
import app.home.remote.NetworkState
import app.home.remote.NetworkStatus
import app.repository.CustomerRepository
import com.drarerex.vomar.exception.UserNeedsToVerifyEmailException
import com.drarerex.vomar.exception.UserVerifiedEmailButNoAccountFoundException
import com.drarerex.vomar.exception.VomarNetworkException
import com.drarerex.vomar.init.MainActivity
import com.drarerex.vomar.support.AppHost
import com.drarerex.vomar.welcome.WelcomeHost
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandIns

/** The data layer's rules under the jobs: customer fetch states, the auth interceptor, number and link rules. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /**
     * A getter, so each read resolves SharedPreferences from the Koin container running at that
     * moment.
     */
    private val prefs: SharedPreferences get() = GlobalContext.get().get()
    private val state get() = StandIns.state()

    @Before fun setUp() = AppHost.start()

    /**
     * Stops Koin after each test, so no container is left running when the next test's setUp calls
     * AppHost.start.
     */
    @After fun tearDown() {
        stopKoin()
    }

    /** Jan signs in on the welcome screen, up to MainActivity being started. */
    private fun signInJan() {
        val welcome = WelcomeHost.openWelcome()
        WelcomeHost.signIn(welcome, "jan.jansen@example.nl", "welkom01")
        // Done once the next activity the welcome screen started is MainActivity;
        // peekNextStartedActivity reads that activity without taking it off the queue.
        AppHost.waitUntil("MainActivity started") {
            shadowOf(welcome).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name
        }
    }

    /**
     * Waits until the state is FAILED with an exception of the given class and then returns that
     * state; a FAILED state holding any other exception class keeps it waiting.
     */
    private fun failed(listing: app.home.remote.NonPagedListing<*>, type: Class<*>): NetworkState {
        AppHost.waitUntil("FAILED with ${type.simpleName}") {
            listing.networkState.value?.let { it.status == NetworkStatus.FAILED && type.isInstance(it.exception) } == true
        }
        return listing.networkState.value!!
    }

    @Test
    fun customerFetchMapsTheStatusesThatTheScreensBranchOnAndRetryFetchesAgain() {
        signInJan()
        val repository = GlobalContext.get().get<CustomerRepository>()

        // 400: the mail is not verified yet
        synchronized(state) { state.users["1001"]!!.emailVerified = false }
        // One listing serves the whole test: retry refetches into it, so each later wait reads the
        // result of the newest fetch.
        val listing = repository.getCustomerLiveData("1001")
        val unverified = failed(listing, UserNeedsToVerifyEmailException::class.java)
        // The mapped exception keeps the original VomarNetworkException as its cause, and the 400
        // status is read from that cause.
        assertEquals(400, (unverified.exception!!.cause as VomarNetworkException).statusCode)
        assertTrue(unverified.msg!!.contains("EMAIL_NOT_VERIFIED"))

        // 404: verified, but no customer record
        val customer = synchronized(state) {
            state.users["1001"]!!.emailVerified = true
            // remove returns the dropped record; it becomes the block's value and is put back
            // before the last retry.
            state.customers.remove("1001")
        }
        // This second fetch meets a verified user with no customer record, which must map to the
        // no-account exception.
        listing.retry!!()
        failed(listing, UserVerifiedEmailButNoAccountFoundException::class.java)

        synchronized(state) { state.customers["1001"] = customer }
        listing.retry!!()
        AppHost.waitUntil("customer loaded") { listing.networkState.value?.status == NetworkStatus.SUCCESS }
        assertEquals("2601000001011", listing.pagedList.value!!.kikCard)

        // Any other failure is passed on as it is, with the error body as the message.
        val other = failed(repository.getCustomerLiveData("1002"), VomarNetworkException::class.java)
        // Unlike the mapped cases, the 403 status is read straight from the exception, not from a
        // cause.
        assertEquals(403, (other.exception as VomarNetworkException).statusCode)
        assertEquals(other.exception!!.message, other.msg)
        assertTrue(other.msg!!.contains("FORBIDDEN"))
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedSentAsBearerAndStoredWithTheUserId() {
        signInJan()
        val stored = JSONObject(prefs.getString("_shared_pref_openid_auth_state", "")!!)
        val oldToken = stored.getJSONObject("mLastTokenResponse").getString("access_token")
        // An expires_at of 1 ms after the epoch makes the saved token count as expired, so the
        // next request has to refresh it first.
        stored.getJSONObject("mLastTokenResponse").put("expires_at", 1L)
        prefs.edit().putString("_shared_pref_openid_auth_state", stored.toString()).commit()

        // The refresh hands out a new token, which the sign-in service knows as Jan's.
        val listing = GlobalContext.get().get<CustomerRepository>().getCustomerLiveData("1001")
        // The longer timeout leaves room for the refresh to finish before the customer call
        // succeeds.
        AppHost.waitUntil("customer loaded", timeoutMs = 30_000) { listing.networkState.value?.status == NetworkStatus.SUCCESS }

        val saved = prefs.loadAuthState()!!
        assertNotEquals(oldToken, saved.accessToken)
        // The new token must be known to the backend as user 1001, and the same id must be in the
        // saved JSON and be given by UserIdMapper.
        assertEquals("1001", state.userIdForAccessToken(saved.accessToken))
        assertEquals("1001", JSONObject(prefs.getString("_shared_pref_openid_auth_state", "")!!).getString("userId"))
        assertEquals("1001", UserIdMapper.INSTANCE.apply(saved))
    }

    @Test
    fun dutchNumbersAndAppLinks() {
        assertEquals("1.234.567", formatDutchNumber("1234567"))
        // A dot-decimal input keeps only the whole part, while a comma or an empty input gives an
        // empty string.
        assertEquals("1.234", formatDutchNumber("1234.99"))
        assertEquals("", formatDutchNumber("12,5"))
        assertEquals("", formatDutchNumber(""))

        assertTrue("shopapp://stampcards".isAppDeepLink())
        // The scheme check ignores case. A web link or the storeapp scheme does not count as an
        // app link.
        assertTrue("ShopApp2://sinterklaas".isAppDeepLink())
        assertFalse("http://shopapp.example/stampcards".isAppDeepLink())
        assertFalse("storeapp://stampcards".isAppDeepLink())
    }

    /** A sign-in service whose discovery names no end_session_endpoint: sign-out clears the tokens here and calls no server. */
    @Test
    fun signOutWithoutAnEndSessionEndpointStaysOnThePhone() {
        signInJan()
        // the discovery document is kept with the configuration and with the last authorization request
        val stored = prefs.getString("_shared_pref_openid_auth_state", null)!!
        // The regex removes every end_session_endpoint entry together with its trailing comma, so
        // the saved JSON still parses.
        prefs.edit().putString("_shared_pref_openid_auth_state", stored.replace(Regex("\"end_session_endpoint\":\"[^\"]*\",?"), "")).commit()
        val auth = GlobalContext.get().get<AuthService>()
        // The observer makes the logged-in LiveData active, and idling the looper runs its pending
        // work before sign-out.
        auth.observeLoggedIn().observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { auth.logoutAsync(null) }
        assertNull(prefs.loadAuthState()!!.lastTokenResponse)
        // The token response is cleared on the phone while the backend still holds the user's
        // session, so no end-session call was made.
        assertTrue(state.hasSession("1001"))
    }
}
