/*
 * The stored auth state is loaded, and when it is authorized its callback-based token refresh is
 * made synchronous with a latch; the resulting token, or the AuthService token otherwise, goes
 * into a Bearer header.
 */
package app.syronia.viewmodel.observers

import android.content.SharedPreferences
import app.auth.openid.AuthService
import app.home.loadAuthState
import app.home.saveAuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.CountDownLatch

/**
 * Signs the customer API calls with the OpenID access token (Authorization: Bearer), refreshing
 * the token first when it has expired; a refreshed state is stored again.
 */
class OpenIdAuthenticationInterceptor(
    private val prefs: SharedPreferences,
    private val authorizationService: AuthorizationService,
    private val authService: AuthService
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val authState = prefs.loadAuthState()
        var accessToken: String? = authService.getAccessToken()
        if (authState != null && authState.isAuthorized) {
            val oldToken = authState.accessToken
            val done = CountDownLatch(1)
            var error: AuthorizationException? = null
            authState.performActionWithFreshTokens(authorizationService) { token, _, ex ->
                accessToken = token
                error = ex
                done.countDown()
            }
            // Blocks this thread until the callback counts down; an error from it is thrown, so
            // the request is not sent.
            done.await()
            error?.let { throw it }
            // The state is written back only when the token changed, i.e. after a refresh.
            if (authState.accessToken != oldToken) {
                authState.saveAuthState(prefs)
            }
        }
        // A null token from the callback replaces the AuthService one, so the request then goes
        // out unsigned.
        val request = accessToken?.takeIf { it.isNotEmpty() }?.let {
            chain.request().newBuilder().header("Authorization", "Bearer $it").build()
        } ?: chain.request()
        return chain.proceed(request)
    }
}
