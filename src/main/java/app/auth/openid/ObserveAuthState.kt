package app.auth.openid

import androidx.lifecycle.MutableLiveData
import app.home.loadAuthState
import net.openid.appauth.AuthState

/**
 * Fetches the discovery document, then publishes the stored auth state;
 * null is published if either step fails.
 */
suspend fun OpenIdAuthStateHandler.observeAuthState(authStateLiveData: MutableLiveData<AuthState>) {
    try {
        // A failure here skips loading the stored state.
        fetchDiscoveryDocument()
        authStateLiveData.value = prefs.loadAuthState()
    } catch (e: Exception) {
        // Any exception from either step publishes null instead of propagating.
        authStateLiveData.value = null
    }
}
