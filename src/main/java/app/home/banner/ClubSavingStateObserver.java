package app.home.banner;

import android.view.View;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.home.HomeFragment;

import h.r.b0;

public final class ClubSavingStateObserver implements b0 {
    public final HomeFragment fragment;

    public ClubSavingStateObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    /**
     * A true value shows the club saving button and starts ClubSavingLoadTask. A false value sets
     * loggedOut and shows the guest view.
     */
    @Override
    public final void a(Object object) {
        Boolean loggedIn = (Boolean) object;
        // The value must be non-null, because it is unboxed here.
        if (loggedIn) {
            View root = com.drarerex.vomar.R;
            View clubSavingButton;
            if (root == null) {
                clubSavingButton = null;
            } else {
                clubSavingButton = root.findViewById(R.id.fragment_home_nested_club_saving_button);
            }
            if (clubSavingButton != null) {
                clubSavingButton.setVisibility(View.VISIBLE);
            }
            k.c.x.a.C0(h.r.k_2.a(fragment), null, 0, new ClubSavingLoadTask(fragment, null), 3, null);
        } else {
            fragment.loggedOut = true;
            fragment.showGuestClubSaving();
        }
    }
}
