/*
 * Reacts to failed login results in the main activity. Two account-state exceptions send the user
 * into the welcome activity through a deep link, and any other failure that carries an exception
 * shows an error dialog. Statuses other than FAILED are ignored.
 */
package app.init;

import com.drarerex.vomar.exception.UserNeedsToVerifyEmailException;
import com.drarerex.vomar.exception.UserVerifiedEmailButNoAccountFoundException;
import com.drarerex.vomar.init.MainActivity;
import com.drarerex.vomar.welcome.WelcomeActivity;

import app.home.AppExtensionsKt;
import app.home.remote.NetworkState;
import app.home.remote.NetworkStatus;

import androidx.lifecycle.Observer;

public final class LoginResultObserver implements Observer {
    public final MainActivity activity;

    public LoginResultObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        NetworkState state = (NetworkState) t;

        // The specific exception checks come before the plain FAILED branch; reordering them would
        // turn these cases into generic error dialogs.
        if (state.status == NetworkStatus.FAILED && (state.exception instanceof UserVerifiedEmailButNoAccountFoundException)) {
            AppExtensionsKt.openDeepLinkInActivity(activity, "storeapp://userverifiedemailbutnoaccountdeeplink", WelcomeActivity.class);
        } else if (state.status == NetworkStatus.FAILED && (state.exception instanceof UserNeedsToVerifyEmailException)) {
            AppExtensionsKt.openDeepLinkInActivity(activity, "storeapp://waitingforemailconfirmationdeeplink", WelcomeActivity.class);
        } else if (state.status == NetworkStatus.FAILED) {
            Exception exception = state.exception;
            // A failure that carries no exception shows nothing.
            if (exception != null) {
                AppExtensionsKt.showErrorDialog(exception, activity, null);
            }
        }
    }
}
