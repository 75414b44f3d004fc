/*
 * Reacts to network state updates from card subscription. Only a FAILED state triggers any action,
 * and its exception picks the outcome: a verified email with no account found navigates to the
 * card picker, an unverified email navigates to the waiting-for-confirmation screen, and any other
 * exception is shown in an error dialog. Other statuses, and a FAILED state with a null exception,
 * do nothing.
 */
package app.welcome;

import androidx.lifecycle.Observer;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.home.AppExtensionsKt;
import app.home.remote.NetworkState;
import app.home.remote.NetworkStatus;

import com.drarerex.vomar.R;
import com.drarerex.vomar.exception.UserNeedsToVerifyEmailException;
import com.drarerex.vomar.exception.UserVerifiedEmailButNoAccountFoundException;
import com.drarerex.vomar.ui.welcome.SubscribeCardFragment;

/**
 * Navigates or shows an error when subscribing the card failed.
 */
public final class SubscribeCardObserver implements Observer {

    public final SubscribeCardFragment fragment;

    public SubscribeCardObserver(final SubscribeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast assumes the observed data holds a NetworkState; any other type throws
        // ClassCastException.
        final NetworkState state = (NetworkState) value;

        if (state.status == NetworkStatus.FAILED) {
            final Exception exception = state.exception;
            if (exception instanceof UserVerifiedEmailButNoAccountFoundException) {
                NavController controller = NavHostFragment.findNavController(this.fragment);
                controller.navigate(R.id.action_navigation_subscribe_card_to_pick_card_navigation, new Bundle(), null);
            } else if (exception instanceof UserNeedsToVerifyEmailException) {
                NavController controller = NavHostFragment.findNavController(this.fragment);
                controller.navigate(R.id.action_navigation_subscribe_card_to_waiting_email_confirmation_navigation, new Bundle(), null);
            } else if (exception != null) {
                // getActivity may be null after the fragment is detached, and it is passed on as
                // is.
                AppExtensionsKt.showErrorDialog(exception, this.fragment.getActivity(), null);
            }
        }
    }
}
