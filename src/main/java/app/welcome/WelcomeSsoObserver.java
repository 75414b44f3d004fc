package app.welcome;

import androidx.lifecycle.Observer;

import androidx.fragment.app.FragmentActivity;

import timber.log.Timber;

import android.util.Log;

import com.drarerex.vomar.ui.welcome.WelcomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeSsoObserver implements Observer {
    public final WelcomeFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        WelcomeFragment welcomeFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        // The SSO flag is only logged and drives no behaviour here.
        Timber.d("is user logged via SSO: '" + bool + "'", new Object[0]);
        FragmentActivity activity = welcomeFragment.getActivity();
        String activityName = null;
        Class<?> cls;
        String simpleName;
        // getActivity() is read twice, so the tag and the message are computed separately. When it returns
        // null, both end up null.
        if (activity != null && (cls = activity.getClass()) != null) {
            simpleName = cls.getSimpleName();
        } else {
            simpleName = null;
        }
        FragmentActivity activity2 = welcomeFragment.getActivity();
        if (activity2 != null) {
            Class<?> cls2 = activity2.getClass();
            if (cls2 != null) {
                activityName = cls2.getSimpleName();
            }
        }
        Log.d(simpleName, Intrinsics.stringPlus("Underlying Activity  of welcome fragment is : ", activityName));
    }

    public WelcomeSsoObserver(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }
}
