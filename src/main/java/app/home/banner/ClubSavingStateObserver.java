/*
 * Turns the home screen's logged-in flag into the fragment's loggedOut field and updates the club
 * saving area. ClubSavingClickListener reads that field to choose between login and navigation.
 */
package app.home.banner;

import android.view.View;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.home.HomeFragment;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClubSavingStateObserver implements Observer {
    public final HomeFragment fragment;

    public ClubSavingStateObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    /**
     * A true value clears loggedOut, shows the club saving button and starts ClubSavingCoroutine. A
     * false value sets loggedOut and shows the guest view.
     */
    @Override
    public final void onChanged(Object object) {
        Boolean loggedIn = (Boolean) object;
        // The Boolean is unboxed, so the source must emit true or false, never null.
        if (loggedIn) {
            fragment.loggedOut = false;
            View root = fragment.getView();
            View clubSavingButton;
            if (root == null) {
                clubSavingButton = null;
            } else {
                clubSavingButton = root.findViewById(R.id.fragment_home_nested_club_saving_button);
            }
            // The button is shown only when the view and the button both exist. The coroutine
            // below is launched either way.
            if (clubSavingButton != null) {
                clubSavingButton.setVisibility(View.VISIBLE);
            }
            // It runs in the fragment's lifecycle scope with default start, so each true emission
            // starts a new run, and the run is cancelled when that lifecycle is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClubSavingCoroutine(fragment));
        } else {
            fragment.loggedOut = true;
            // The guest state is drawn by the fragment's own method.
            fragment.bindClubSavingText();
        }
    }
}
