/*
 * Moves from the club-saving screen to the card-linked screen when the done view is tapped.
 */
package app.welcome;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.welcome.ClubSavingFragment;

public final class ClubSavingDoneClickListener implements View.OnClickListener {
    public final ClubSavingFragment fragment;

    @Override
    public final void onClick(View view) {
        NavController controller = NavHostFragment.findNavController(fragment);
        // The empty bundle gives the destination no arguments, and null navigation options leave
        // the action's own settings in place.
        controller.navigate(R.id.action_clubSavingFragment_to_cardLinkedFragment, new Bundle(), null);
    }

    public ClubSavingDoneClickListener(ClubSavingFragment fragment) {
        this.fragment = fragment;
    }
}
