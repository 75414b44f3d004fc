/*
 * Keeps an AuthStateLiveData in step with stored preferences: when the watched auth-state key
 * changes, the listener logs it and has the live data reread and publish the state.
 */
package app.auth.openid;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

// sharedPref listener
public final class AuthStateListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AuthStateLiveData liveData;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other key are ignored.
        if (Intrinsics.areEqual(key, "_shared_pref_openid_auth_state")) {
            Timber.d("abcdedfasdf key used to retrieve livedata '" + key + '\'');
            // The state is reread from the changed preferences and published.
            liveData.setValue(liveData.readStoredState(sharedPreferences));
        }
    }

    public AuthStateListener(AuthStateLiveData liveData) {
        this.liveData = liveData;
    }
}
