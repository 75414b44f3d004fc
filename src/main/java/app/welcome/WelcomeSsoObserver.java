/*
 * Each time the observed flag changes, logs its value and then the simple class name of the
 * activity that holds the welcome fragment.
 */
package app.welcome;

import androidx.lifecycle.Observer;

import androidx.fragment.app.FragmentActivity;

import timber.log.Timber;

import android.util.Log;

import com.drarerex.vomar.ui.welcome.WelcomeFragment;

public final class WelcomeSsoObserver implements Observer {
    public final WelcomeFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // The value may be null; string concatenation then writes it as the text null.
        Boolean loggedViaSso = (Boolean) obj;
        Timber.d("is user logged via SSO: '" + loggedViaSso + "'");
        FragmentActivity activity = fragment.getActivity();
        // Without an activity both the tag and the name are null.
        String activityName = activity != null ? activity.getClass().getSimpleName() : null;
        // The activity name serves both as the log tag and inside the message.
        Log.d(activityName, "Underlying Activity  of welcome fragment is : " + activityName);
    }

    public WelcomeSsoObserver(WelcomeFragment fragment) {
        this.fragment = fragment;
    }
}
