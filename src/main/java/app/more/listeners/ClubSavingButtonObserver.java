/*
 * Reacts to every change of the observed value without reading the value itself. It makes the
 * club-saving button of MyProfileFragment visible, sets its label from resources, and sets the
 * fragment's noClubChosen flag. ClubSavingClickListener checks that flag, so after this observer
 * fires, a click navigates straight to club saving instead of opening the confirmation dialog.
 */
package app.more.listeners;

import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.more.MyProfileFragment;

public final class ClubSavingButtonObserver implements Observer {
    public final MyProfileFragment fragment;

    public ClubSavingButtonObserver(MyProfileFragment myProfileFragment) {
        this.fragment = myProfileFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Button button = null;
        View clubSavingButton = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.fragment_home_nested_club_saving_button);
        if (clubSavingButton != null) {
            clubSavingButton.setVisibility(View.VISIBLE);
        }
        if (fragment.getView() != null) {
            button = fragment.getView().findViewById(R.id.fragment_home_nested_club_saving_button);
        }
        if (button != null) {
            button.setText(fragment.getResources().getText(R.string.club_saving_card_button_text));
        }
        // This is set even when the fragment has no view.
        fragment.noClubChosen = true;
    }
}
