/*
 * Trades an authorization response for tokens and reports progress through tokenExchangeState. The
 * callback-based token request is wrapped in a suspending call that resumes with true only when a
 * token response arrives without an exception. Once the saved auth state has been updated and
 * stored, loginFlow.onLoginCompleted then runs. Without a token response, the stored state is
 * cleared and a failure is published.
 */
package app.auth.openid

import app.home.loadAuthState
import app.home.remote.NetworkState
import app.home.saveAuthState
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.NoClientAuthentication
import net.openid.appauth.TokenResponse
import timber.log.Timber

/**
 * Exchanges the code, for the {@link TokenResponse} using the token endpoint
 * configured in the {@link AuthorizationServiceConfiguration}.
 */
suspend fun OpenIdAuthStateHandler.exchangeAuthorizationCodeForToken(authResponse: AuthorizationResponse) {
    // Set before the request, so observers see the exchange as running until the callback replaces
    // this value.
    tokenExchangeState.value = NetworkState.RUNNING
    // A public client: the PKCE code verifier in the request stands in for a client secret.
    val tokenRequest = authResponse.createTokenExchangeRequest()
    // Suspends until the callback resumes with whether the exchange succeeded; that result gates
    // the login completion below.
    suspendCoroutine { continuation: Continuation<Boolean> ->
        authorizationService.performTokenRequest(
            tokenRequest,
            NoClientAuthentication.INSTANCE,
            object : AuthorizationService.TokenResponseCallback {
                override fun onTokenRequestCompleted(tokenResponse: TokenResponse?, exception: AuthorizationException?) {
                    if (tokenResponse != null) {
                        // If no auth state was stored, nothing is updated or saved, but the
                        // outcome is still reported from the response and exception.
                        var storedState = prefs.loadAuthState()
                        // Records the token response (with its "userId"), or the exception when one
                        // is given.
                        storedState?.update(tokenResponse, exception)
                        storedState?.let { it.saveAuthState(prefs) }
                        if (exception != null) {
                            tokenExchangeState.value = NetworkState.failed(exception.message ?: "error while logging in", null)
                            continuation.resume(false)
                            Timber.e(exception, "error in createTokenExchangeRequest")
                        } else {
                            tokenExchangeState.value = NetworkState.SUCCESS
                            continuation.resume(true)
                            Timber.wtf("unexpected . check this in please inside tokenExchangeResponse method")
                        }
                    } else {
                        // Empties the stored auth state under the same key that AuthStateLiveData
                        // reads, so its readStoredState then yields null.
                        authStateLiveData.sharedPreferences.edit().putString("_shared_pref_openid_auth_state", "").apply()
                        tokenExchangeState.value = if (exception != null) {
                            val exceptionType = AuthorizationException::class.java
                            // Builds the failure text from the exception class plus the cause
                            // message, when that message is present and non-empty.
                            val message = exception.cause?.message?.let { message ->
                                message.takeIf { it.isNotEmpty() }
                            }
                            NetworkState.failed("$exceptionType$message", null)
                        } else {
                            NetworkState.failed("Helaas is er iets mis gegaan. Probeer het nogmaals.", null)
                        }
                    }
                }
            }
        )
    }.takeIf { it }?.run {
        // Reached only when the continuation resumed with true, that is, a token response arrived
        // with no exception.
        loginFlow.onLoginCompleted()
    }
}
