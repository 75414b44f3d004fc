/*
 * Skip button handler. When offline, it navigates within the fragment's nav graph to the
 * no-connection destination. When online, it passes the host activity and MainActivity.class to
 * startActivityAndFinish.
 */
package app.welcome;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.home.AppExtensionsKt;
import app.dialogs.Connectivity;

import com.drarerex.vomar.R;
import com.drarerex.vomar.init.MainActivity;
import com.drarerex.vomar.ui.welcome.SubscribeCardFragment;


public final class SubscribeCardSkipClickListener implements View.OnClickListener {
    public final SubscribeCardFragment fragment;

    public SubscribeCardSkipClickListener(final SubscribeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final Connectivity connectivity = fragment.connectivity;
        // A null connectivity is treated as connected and takes the else branch.
        if (connectivity != null && !connectivity.isConnected()) {
            final NavController controller = NavHostFragment.findNavController(fragment);
            // The action is resolved against the fragment's current destination, so navigate
            // throws if that destination does not define it.
            controller.navigate(R.id.action_navigation_subscribe_card_to_noConnectionFragment, new Bundle(), null);
        } else {
            final FragmentActivity activity = fragment.getActivity();
            // When the fragment is detached, the activity switch is skipped.
            if (activity != null) {
                AppExtensionsKt.startActivityAndFinish(activity, MainActivity.class);
            }
        }
    }
}
