/*
 * Drives OpenID Connect sign-in, registration and sign-out through AppAuth, keeping the current
 * AuthState in SharedPreferences through loadAuthState and saveAuthState. Stored states arrive
 * through authStateLiveData into a mediator that feeds the user-id and logged-in LiveData, and a
 * null state starts a fetch of the discovery document, whose callback saves a fresh AuthState.
 * Login and registration build an authorization-code request from the stored configuration and
 * start it for a result, and handleRedirect folds the answer into the stored state before
 * exchanging the code for tokens in the background. Logout saves a state that keeps only
 * configuration and registration, calls the server logout if advertised, then starts a new login.
 */
package app.auth.openid

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import app.home.loadAuthState
import app.home.remote.NetworkState
import app.home.saveAuthState
import com.drarerex.vomar.exception.CannotLogoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.AuthorizationServiceConfiguration.RetrieveConfigurationCallback
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import net.openid.appauth.internal.Logger
import timber.log.Timber
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Implements AuthService, and exposes prefs as internal so DiscoveryCallback can save the
 * configuration it receives into the same preferences.
 */
class OpenIdAuthStateHandler(
    internal val prefs: SharedPreferences,
    internal val loginFlow: LoginFlow,
    internal val authorizationService: AuthorizationService,
    internal val authStateLiveData: AuthStateLiveData
) : AuthService {

    /**
     * Base for the logout, register and well-known discovery URIs, taken from a system property
     * when set and otherwise from the fixed fallback.
     */
    private val issuerUrl = System.getProperty("vomar.issuer") ?: "https://login.shop.example"
    private val redirectUriString = "shopapp://auth/callback"
    private val clientId = "YOUR_CLIENT_ID"
    private val redirectUri = Uri.parse(redirectUriString)
    private val scope = "offline_access openid"
    /**
     * The mediator watches authStateLiveData only while it has an active observer, which here
     * means while someone observes the user-id or logged-in LiveData. AuthStateObserver only
     * forwards non-null states, so authStateMediator.value is null until a stored state has passed
     * through while observed.
     */
    private val authStateMediator = MediatorLiveData<AuthState>().also { mediator ->
        mediator.addSource(authStateLiveData, AuthStateObserver(mediator, this))
    }
    /**
     * The nullable cast lets the mapper yield null, which becomes a null user id.
     */
    private val userIdLiveData: LiveData<String> =
        Transformations.map(authStateMediator) { state -> UserIdMapper.INSTANCE.apply(state) as String? }

    /**
     * The cast to a non-null Boolean requires the mapper to return a value for every state it is
     * given.
     */
    private val loggedInLiveData: LiveData<Boolean> = Transformations.map(authStateMediator) { state ->
        LoggedInMapper.INSTANCE.apply(state) as Boolean
    }

    internal val tokenExchangeState = MediatorLiveData<NetworkState>()


    /**
     * log out from server using access/refresh token
     * */
    private suspend fun logoutApiRequest(
        currentState: AuthState
    ): HttpURLConnection {
        // The HTTP call blocks, so it runs on the IO dispatcher and the caller's thread is not
        // held.
        return withContext(Dispatchers.IO) {
            try {
                // Both tokens travel as query parameters of a POST whose body is empty.
                val actionUri: Uri = Uri.parse(
                    "$issuerUrl/api/logout?global=true" +
                        "&" +
                        "refreshToken=${currentState.refreshToken}" +
                        "&" +
                        "access_token=${currentState.accessToken}"
                )
                // the query holds the tokens, so it is left out of the log
                Timber.v("logout url : ${actionUri.buildUpon().clearQuery().build()}")
                val connection =
                    DefaultConnectionBuilder.INSTANCE.openConnection(actionUri)
                // Setting doOutput and opening then closing the output stream sends the empty body
                // that content-length 0 announces.
                connection.requestMethod = "POST"
                connection.addRequestProperty("accept-encoding", "gzip, deflate, br")
                connection.addRequestProperty("content-length", "0")
                connection.addRequestProperty("accept-language", "en-gb")
                connection.doOutput = true
                connection.outputStream.flush()
                connection.outputStream.close()
                // Reading responseCode sends the request and waits for the reply; the status is
                // only logged, so any HTTP status ends with the connection returned.
                val responseCode = connection.responseCode
                Timber.v("response code from logging out : $responseCode")
                // The connection comes back still open, and logoutIfSupported disconnects it.
                connection
            } catch (e: Exception) {
                Timber.e(e, "exception during logout")
                // Any failure becomes a CannotLogoutException whose message is the cause's cause
                // message, else the cause message, else the fixed fallback text; for example a
                // wrapper whose cause wraps an IOException gives that IOException's message.
                throw CannotLogoutException(
                    message = e.cause?.cause?.message ?: e.cause?.message
                    ?: "Helaas is er iets mis gegaan. Probeer het nogmaals."
                )
            }
        }
    }

    // the logout api is only called when the discovery document has an end_session_endpoint
    private suspend fun logoutIfSupported(
        currentState: AuthState,
        newState: AuthState,
        activity: Activity?
    ) {
        // optJSONObject gives null for a configuration without a discovery document; optString
        // gives "" for a document without the endpoint, and both skip the server call.
        val endSessionEndpoint = newState.authorizationServiceConfiguration
            ?.toJson()?.optJSONObject("discoveryDoc")?.optString("end_session_endpoint")?.ifEmpty { null }
        endSessionEndpoint?.let {
            // disconnect releases the connection once the server call is done; an exception from
            // logoutApiRequest propagates to logoutAsync's caller.
            logoutApiRequest(currentState).disconnect()
        }
    }

    override suspend fun logoutAsync(activity: Activity?) {
        withContext(Dispatchers.IO) {
            // With no state in the mediator nothing is saved or sent, but a login is still started
            // when an activity is given.
            val currentState = authStateMediator.value
            currentState?.let {
                val authorizationServiceConfiguration =
                    it.authorizationServiceConfiguration
                // The logged-out state keeps the service configuration, so the next login needs no
                // new discovery; without a configuration no state is saved.
                val newState =
                    authorizationServiceConfiguration?.let { configuration -> AuthState(configuration) }
                // The client registration is carried over so the new state stays tied to the same
                // registered client.
                val lastRegistrationResponse = it.lastRegistrationResponse
                newState?.let { loggedOutState ->
                    lastRegistrationResponse?.let { registrationResponse ->
                        loggedOutState.update(registrationResponse)
                    }
                    // The state is saved before the server call, so a failing server logout still
                    // leaves the app logged out locally.
                    newState.saveAuthState(prefs)
                    logoutIfSupported(it, loggedOutState, activity)
                }

            }
        }
        // Runs after the IO block returns, on the caller's context, to open the login page
        // straight away.
        activity?.let {
            loginFlow.startLogin(activity)
        }
    }

    override fun getAccessToken(): String {
        // Reads the source LiveData directly rather than the mediator, and gives an empty string
        // when there is no state or no access token.
        return authStateLiveData.value?.accessToken ?: ""
    }

    override fun observeLoggedIn(): LiveData<Boolean> {
        return loggedInLiveData
    }

    override suspend fun startActivityToLogin(activity: Activity?, isLogout: Boolean) {
        // without a stored auth state the discovery document is fetched first
        val authState = prefs.loadAuthState()
        // With a null activity nothing happens, not even discovery.
        activity?.let { localActivity ->
            if (authState != null) {
                val serviceConfiguration = authState.authorizationServiceConfiguration
                // A stored state without a configuration starts nothing.
                if (serviceConfiguration != null) {
                    val authRequestBuilder =
                        AuthorizationRequest.Builder(serviceConfiguration, clientId, ResponseTypeValues.CODE, redirectUri)
                    val authRequest = authRequestBuilder
                        .setScope(scope)
                        .build()
                    val authIntent = authorizationService.getAuthorizationRequestIntent(authRequest)
                    // The AppAuth intent returns the result to this activity under request code
                    // 914, the same code the register flow uses.
                    localActivity.startActivityForResult(authIntent, 914, Bundle())
                }
            } else {
                // Only the configuration is fetched and saved, without starting a login, so the
                // caller has to call again; a failed discovery throws out of this suspend call.
                withContext(Dispatchers.IO) {
                    fetchDiscoveryDocument()
                }
            }
        }
    }

    override fun startActivityToRegister(activity: Activity?) {
        // without a stored auth state the discovery document is fetched first
        val authState = prefs.loadAuthState()
        activity?.let { localActivity ->
            if (authState == null) {
                // This method does not suspend, so discovery runs in GlobalScope; failures are
                // swallowed and nothing is started afterwards.
                GlobalScope.launch(Dispatchers.IO) {
                    // offline the discovery fails (logged in the callback); the next press tries again
                    runCatching { fetchDiscoveryDocument() }
                }
            } else {
                val serviceConfiguration = authState.authorizationServiceConfiguration
                if (serviceConfiguration != null) {
                    val registrationRequest =
                        AuthorizationRequest.Builder(serviceConfiguration, clientId, ResponseTypeValues.CODE, redirectUri).apply {
                            setScope(scope)
                            // Consent prompting is what sets this request apart from a plain login
                            // request.
                            setPrompt(AuthorizationRequest.Prompt.CONSENT)
                        }.build()
                    val customTabsIntent = authorizationService.createCustomTabsIntentBuilder().build()
                    // With no usable browser the call fails with ActivityNotFoundException before
                    // any activity starts.
                    val browser = authorizationService.browserDescriptor ?: throw ActivityNotFoundException()
                    // the register page takes the query of the authorization request (redirect_uri,
                    // prompt=consent, response_type=code, scope, client_id, state, PKCE), encoded
                    val registerUri = Uri.parse("$issuerUrl/oauth2/register").buildUpon()
                        .encodedQuery(registrationRequest.toUri().encodedQuery).build()
                    // A custom tab is used only when the chosen browser supports it, otherwise a
                    // plain VIEW intent; setPackage pins either to that browser.
                    val browserIntent = if (browser.useCustomTab) {
                        customTabsIntent.intent
                    } else {
                        Intent(Intent.ACTION_VIEW)
                    }
                    browserIntent.setPackage(browser.packageName)
                    browserIntent.data = registerUri
                    Logger.debug(
                        "Using %s as browser for auth, custom tab = %s",
                        browserIntent.getPackage(),
                        browser.useCustomTab.toString()
                    )
                    Logger.debug(
                        "Initiating authorization request to %s",
                        serviceConfiguration.authorizationEndpoint
                    )
                    // AuthorizationManagementActivity keeps the request to check the redirect's
                    // state against, and hands the result back for request code 914.
                    val intent = AuthorizationManagementActivity.createStartForResultIntent(
                        localActivity, registrationRequest, browserIntent)
                    localActivity.startActivityForResult(intent, 914, Bundle())
                }
            }
        }
    }

    override fun observeUserId(): LiveData<String> {
        return userIdLiveData
    }

    override fun handleRedirect(activity: Activity?, intent: Intent) {
        // Each fromIntent call gives null when the intent does not carry that kind of result.
        val authResponse = AuthorizationResponse.fromIntent(intent)
        val authException = AuthorizationException.fromIntent(intent)
        val authStateLocal = prefs.loadAuthState()
        // The answer is stored only when a state exists already; otherwise it is not saved.
        if (authStateLocal != null) {
            authStateLocal.update(authResponse, authException)
            authStateLocal.saveAuthState(prefs)
        }

        // The token request uses the response's authorization code; its callback reloads the state
        // saved just above, so tokens are kept only if a stored state exists.
        authResponse?.let { response ->
            GlobalScope.launch(Dispatchers.IO) {
                // exchanges the authorization code for tokens and stores the result
                authorizationService.performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, tokenException ->
                    prefs.loadAuthState()?.let { state ->
                        state.update(tokenResponse, tokenException)
                        state.saveAuthState(prefs)
                    }
                }
            }
        } ?: authException?.let {
            // Reached only without a response, to log why the authorization failed.
            Timber.e(authException, "error in processReturnCodeIntent")
        } ?: Timber.wtf("unexpected . check this in nl.detailresultgroep.drgapp.configuration.authentication.DRGAuthUIStateHandler.processReturnCodeIntent")
    }

    internal suspend fun fetchDiscoveryDocument(): Boolean =
        suspendCoroutine { continuation ->
            val issuerUri = Uri.parse(issuerUrl)
            val callback =
                DiscoveryCallback(
                    continuation,
                    authHandler = this,
                )
            val wellKnownUri: Uri =
                issuerUri.buildUpon()
                    .appendPath(".well-known")
                    .appendPath("openid-configuration")
                    .build()
            AuthorizationServiceConfiguration.fetchFromUrl(
                wellKnownUri,
                callback
            )
        }

    /**
     * Resumes the continuation exactly once on each path; the early returns keep a second resume,
     * which a continuation rejects, from happening.
     */
    class DiscoveryCallback(
        private val continuation: Continuation<Boolean>,
        private val authHandler: OpenIdAuthStateHandler,
    ) :
        RetrieveConfigurationCallback {

        override fun onFetchConfigurationCompleted(
            serviceConfiguration: AuthorizationServiceConfiguration?,
            ex: AuthorizationException?
        ) {
            ex?.let {
                Timber.e(it, "error while fetching openid configuration")
                continuation.resumeWithException(it)
                return
            }
            serviceConfiguration?.let {
                // Saves a fresh state with only the configuration, replacing any stored state and
                // its tokens, before resuming so the caller can load it at once.
                val authState = AuthState(it)
                authState.saveAuthState(authHandler.prefs)
                continuation.resume(true)
                return
            }
            // Reached when the fetch reports neither an error nor a configuration.
            continuation.resumeWithException(Exception("unknown error in while initializing openid service configuration!"))
        }
    }

    class AuthStateObserver(
        private val mediator: MediatorLiveData<AuthState>,
        private val authHandler: OpenIdAuthStateHandler
    ) :
        Observer<AuthState> {
        /**
         * Non-null states go into the mediator; a null state means nothing is stored yet, so
         * discovery is fetched, and its failures are dropped.
         */
        override fun onChanged(authState: AuthState?) {
            authState?.let { mediator.setValue(it) } ?: GlobalScope.launch(Dispatchers.IO) {
                // offline the discovery fails (logged in the callback); the next observer tries again
                runCatching { authHandler.fetchDiscoveryDocument() }
            }
        }
    }

}
