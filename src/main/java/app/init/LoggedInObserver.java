/*
 * Routes the splash screen on the login flag: a logged-in user has the user id observed so that
 * customer data can load, and a logged-out user goes to the welcome activity.
 */
package app.init;

import com.drarerex.vomar.init.SplashActivity;
import com.drarerex.vomar.welcome.WelcomeActivity;

import app.home.AppExtensionsKt;

import androidx.lifecycle.Observer;

public final class LoggedInObserver implements Observer {
    public final SplashActivity activity;

    public LoggedInObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        Boolean isLoggedIn = (Boolean) t;

        if (isLoggedIn) {
            // Each true value registers another SplashUserIdObserver, so repeated true values add
            // more than one.
            activity.getAuthService().observeUserId().observe(activity, new SplashUserIdObserver(activity));
        } else {
            // Logged out needs no user id, so this branch adds no observer.
            AppExtensionsKt.startActivityAndFinish(activity, WelcomeActivity.class);
        }
    }
}
