/*
 * Register button handler. It shows the offline dialog when the fragment's Connectivity reports no
 * connection. Otherwise it asks the auth service to start registration from the host activity.
 */
package app.welcome;

import android.view.View;

import app.dialogs.Connectivity;

import com.drarerex.vomar.ui.welcome.SubscribeCardFragment;


public final class SubscribeCardRegisterClickListener implements View.OnClickListener {
    public final SubscribeCardFragment fragment;

    public SubscribeCardRegisterClickListener(final SubscribeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final Connectivity connectivity = fragment.connectivity;
        // A null connectivity counts as online, so registration starts without any check.
        if (connectivity != null && !connectivity.isConnected()) {
            fragment.getOfflineHandler().showOfflineDialog(fragment.getActivity());
        } else {
            fragment.getAuthService().startActivityToRegister(fragment.getActivity());
        }
    }
}
