package app.home.banner;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.home.HomeFragment;

import app.home.AppExtensionsKt;

public final class ClubSavingClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ClubSavingClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    /**
     * loggedOut picks the path: when set, ClubSavingLoginAction starts the login instead of navigating
     * to the club saving screen. ClubSavingStateObserver sets it on a false state and clears it on
     * a true one.
     */
    @Override
    public final void onClick(View view) {
        if (fragment.loggedOut) {
            AppExtensionsKt.launchInLifecycleScope(fragment, null, null, null, new ClubSavingLoginAction(fragment));
        } else {
            NavController controller = NavHostFragment.findNavController(fragment);
            controller.navigate(R.id.action_navigation_home_to_clubSavingFragment, new Bundle(), null);
        }
    }
}
