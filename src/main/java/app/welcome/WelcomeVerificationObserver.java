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
        WelcomeFragment welcomeFragment = this.fragment;
        NetworkState networkState = (NetworkState) obj;
        NetworkStatus networkStatus = networkState.status;
        NetworkStatus networkStatus2 = NetworkStatus.FAILED;
        // The specific exception types are tested before the generic failure branch. Moving that
        // branch up would show a dialog where these cases should navigate.
        if (networkStatus == networkStatus2 && (networkState.exception instanceof UserVerifiedEmailButNoAccountFoundException)) {
            NavController controller = NavHostFragment.findNavController(welcomeFragment);
            controller.navigate(R.id.action_navigation_welcome_to_pick_card_navigation, new Bundle(), null);
        } else if (networkStatus == networkStatus2 && (networkState.exception instanceof UserNeedsToVerifyEmailException)) {
            NavController controller = NavHostFragment.findNavController(welcomeFragment);
            controller.navigate(R.id.action_navigation_welcome_to_waiting_email_confirmation_navigation, new Bundle(), null);
        } else if (networkStatus == networkStatus2) {
            Exception exc = networkState.exception;
            if (exc != null) {
                AppExtensionsKt.showErrorDialog(exc, welcomeFragment.getActivity(), null);
            }
        }
    }

    public WelcomeVerificationObserver(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }
}
