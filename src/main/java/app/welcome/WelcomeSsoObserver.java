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
        Boolean loggedViaSso = (Boolean) obj;
        // The SSO flag is only logged and drives no behaviour here.
        Timber.d("is user logged via SSO: '" + loggedViaSso + "'");
        FragmentActivity activity = fragment.getActivity();
        String activityName = null;
        Class<?> tagClass;
        String tag;
        // getActivity() is read twice, so the tag and the message are computed separately. When it returns
        // null, both end up null.
        if (activity != null && (tagClass = activity.getClass()) != null) {
            tag = tagClass.getSimpleName();
        } else {
            tag = null;
        }
        FragmentActivity currentActivity = fragment.getActivity();
        if (currentActivity != null) {
            Class<?> activityClass = currentActivity.getClass();
            if (activityClass != null) {
                activityName = activityClass.getSimpleName();
            }
        }
        Log.d(tag, "Underlying Activity  of welcome fragment is : " + activityName);
    }

    public WelcomeSsoObserver(WelcomeFragment fragment) {
        this.fragment = fragment;
    }
}
