package app.auth.openid;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

// sharedPref listener
public final class AuthStateListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AuthStateLiveData liveData;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        AuthStateLiveData this_ = this.liveData;
        // Only the stored auth state key reloads the live data; every other preference change is
        // ignored.
        if (Intrinsics.areEqual(key, "_shared_pref_openid_auth_state")) {
            String msg = "abcdedfasdf key used to retrieve livedata '" + key + '\'';
            Object[] args = new Object[0];
            Timber.d(msg, args);
            // The state is reread from the changed preferences and published.
            this_.setValue(this_.readStoredState(sharedPreferences));
        }
    }

    public AuthStateListener(AuthStateLiveData liveData) {
        this.liveData = liveData;
    }
}
