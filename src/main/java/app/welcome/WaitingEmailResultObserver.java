/*
 * Reacts to network state changes on the waiting-for-email screen. A failure caused by a verified
 * email with no account moves on to card choice; any other failure shows its exception in an error
 * dialog, and states that are not failures only log a warning.
 */
package app.welcome;

import androidx.lifecycle.Observer;

import timber.log.Timber;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.R;
import com.drarerex.vomar.exception.UserVerifiedEmailButNoAccountFoundException;
import com.drarerex.vomar.ui.welcome.WaitingEmailFragment;

import app.home.AppExtensionsKt;
import app.home.remote.NetworkState;
import app.home.remote.NetworkStatus;

public final class WaitingEmailResultObserver implements Observer {
    public final WaitingEmailFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        NetworkStatus networkStatus = networkState.status;
        // The condition is negated: it is true for every state except a failure of the no-account
        // type, which falls through to the navigation below. For example, status FAILED with that
        // exception skips this whole block and navigates.
        if (networkStatus != NetworkStatus.FAILED || !(networkState.exception instanceof UserVerifiedEmailButNoAccountFoundException)) {
            if (networkStatus == NetworkStatus.FAILED) {
                Exception exc = networkState.exception;
                // A failure that carries no exception shows nothing.
                if (exc != null) {
                    AppExtensionsKt.showErrorDialog(exc, fragment.getActivity(), null);
                    return;
                }
                return;
            }
            // Every status other than FAILED ends up here and is only logged.
            Timber.w("else statement");
            return;
        }
        NavController controller = NavHostFragment.findNavController(fragment);
        controller.navigate(R.id.action_waiting_email_confirmation_navigation_to_pick_card_navigation, new Bundle(), null);
    }

    public WaitingEmailResultObserver(WaitingEmailFragment fragment) {
        this.fragment = fragment;
    }
}
