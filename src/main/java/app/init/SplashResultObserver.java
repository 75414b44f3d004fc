/*
 * Decides what the splash screen does when a network request fails, checking in a fixed order:
 * offline first, then the account-state exceptions, then an invalid-grant authorization error,
 * then any other exception. Each check returns once it acts, so at most one outcome happens per
 * value, and values that are not FAILED do nothing.
 */
package app.init;

import com.drarerex.vomar.R;
import com.drarerex.vomar.exception.UserNeedsToVerifyEmailException;
import com.drarerex.vomar.exception.UserVerifiedEmailButNoAccountFoundException;
import com.drarerex.vomar.init.SplashActivity;
import com.drarerex.vomar.welcome.WelcomeActivity;

import app.dialogs.Connectivity;
import app.home.AppExtensionsKt;
import app.home.remote.NetworkState;
import app.home.remote.NetworkStatus;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;


import net.openid.appauth.AuthorizationException;

public final class SplashResultObserver implements Observer {
    public final SplashActivity activity;

    @Override
    public final void onChanged(Object t) {
        NetworkState state = (NetworkState) t;

        // Without a connection the no-connection screen is shown
        if (state.status == NetworkStatus.FAILED) {
            Connectivity connectivity = activity.connectivity;
            // A null connectivity is not treated as offline; only a
            // reported disconnection navigates.
            if (connectivity != null && !connectivity.isConnected()) {
                // Example: a FAILED state with an invalid-grant error while offline lands here and
                // returns, so the sign-out dialog is never shown for it.
                Navigation.findNavController(activity, R.id.nav_host_fragment_activity_splash_real).navigate(R.id.noConnectionFragment, null, null);
                return;
            }
        }
        if (state.status == NetworkStatus.FAILED) {
            Exception exception = state.exception;
            if (exception instanceof UserVerifiedEmailButNoAccountFoundException
                    || exception instanceof UserNeedsToVerifyEmailException) {
                // Both account-state exceptions go straight to the welcome activity with no
                // dialog.
                AppExtensionsKt.startActivityAndFinish(activity, WelcomeActivity.class);
                return;
            }
        }
        if (state.status == NetworkStatus.FAILED) {
            Exception exception = state.exception;
            // Only code 2002 gets a dialog with SplashSignOutCallback as its callback; other
            // authorization errors fall through to the plain dialog.
            if (exception instanceof AuthorizationException && ((AuthorizationException) exception).code == AuthorizationException.TokenRequestErrors.INVALID_GRANT.code) {
                // SplashSignOutCallback is passed as the dialog callback, unlike the plain dialog
                // below, which gets null.
                AppExtensionsKt.showErrorDialog(exception, activity, new SplashSignOutCallback(activity));
                return;
            }
        }
        if (state.status == NetworkStatus.FAILED) {
            Exception exception = state.exception;
            // A failure with a null exception falls through every check and shows nothing.
            if (exception != null) {
                AppExtensionsKt.showErrorDialog(exception, activity, null);
            }
        }
    }

    public SplashResultObserver(SplashActivity activity) {
        this.activity = activity;
    }
}
