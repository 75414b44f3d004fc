/*
 * Publishes the auth state stored as JSON in shared preferences. It reads that state when the
 * LiveData becomes active, and it listens for preference changes only while observers remain
 * active.
 */
package app.auth.openid

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import java.util.Date
import net.openid.appauth.AuthState
import timber.log.Timber

/**
 * A [LiveData] which wraps [AuthState] and supports change
 * notifications via the underlying [android.content.SharedPreferences]
 * instance.
 */
class AuthStateLiveData(val sharedPreferences: SharedPreferences) : LiveData<AuthState>() {

    private val listener: SharedPreferences.OnSharedPreferenceChangeListener =
        AuthStateListener(this)

    /**
     * Reads the state before registering the listener, so observers get the current stored state
     * even if no change follows.
     */
    protected override fun onActive() {
        Timber.d("abcdedfasdf initializeTheEntireFlow #1: ${Date().time}")
        value = readStoredState(sharedPreferences)
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    protected override fun onInactive() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    // public, so that the preference listener can publish the reread state
    public override fun setValue(value: AuthState?) = super.setValue(value)

    /**
     * An absent or empty entry yields null instead of an AuthState.
     */
    fun readStoredState(preferences: SharedPreferences): AuthState? {
        val jsonString =  preferences.getString("_shared_pref_openid_auth_state", "") ?: ""
        val deserialized = if (jsonString.isEmpty()) {
            null
        } else {
            AuthState.jsonDeserialize(jsonString)
        }
        Timber.d("abcdedfasdf deserializing livedata : \'" + deserialized + "\'")
        return deserialized
    }
}
