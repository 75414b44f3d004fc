/*
 * Routes the welcome screen according to failed network states. A verified email with no account
 * goes to card choice, and an email still to be verified goes to the waiting screen. Any other
 * failure that carries an exception is shown in an error dialog, and all states that are not
 * failures are ignored.
 */
package app.welcome;

import androidx.lifecycle.Observer;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.R;
import com.drarerex.vomar.exception.UserNeedsToVerifyEmailException;
import com.drarerex.vomar.exception.UserVerifiedEmailButNoAccountFoundException;
import com.drarerex.vomar.ui.welcome.WelcomeFragment;

import app.home.AppExtensionsKt;
import app.home.remote.NetworkState;
import app.home.remote.NetworkStatus;

public final class WelcomeVerificationObserver implements Observer {
    public final WelcomeFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes the observed value is a NetworkState, and reading its status assumes
        // that value is non-null.
        NetworkState networkState = (NetworkState) obj;
        NetworkStatus networkStatus = networkState.status;
        // The specific exception checks come before the general failure branch, because that
        // branch would otherwise also catch these cases.
        if (networkStatus == NetworkStatus.FAILED && (networkState.exception instanceof UserVerifiedEmailButNoAccountFoundException)) {
            NavController controller = NavHostFragment.findNavController(fragment);
            controller.navigate(R.id.action_navigation_welcome_to_pick_card_navigation, new Bundle(), null);
        } else if (networkStatus == NetworkStatus.FAILED && (networkState.exception instanceof UserNeedsToVerifyEmailException)) {
            NavController controller = NavHostFragment.findNavController(fragment);
            controller.navigate(R.id.action_navigation_welcome_to_waiting_email_confirmation_navigation, new Bundle(), null);
        } else if (networkStatus == NetworkStatus.FAILED) {
            Exception exc = networkState.exception;
            // A failure without an exception shows no dialog.
            if (exc != null) {
                AppExtensionsKt.showErrorDialog(exc, fragment.getActivity(), null);
            }
        }
    }

    public WelcomeVerificationObserver(WelcomeFragment fragment) {
        this.fragment = fragment;
    }
}
