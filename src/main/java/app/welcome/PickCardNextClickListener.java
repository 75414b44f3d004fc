/*
 * Advances from the card-choice screen to the card-number screen when the next view is tapped,
 * passing no arguments.
 */
package app.welcome;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.welcome.PickCardFragment;

public final class PickCardNextClickListener implements View.OnClickListener {
    public final PickCardFragment fragment;

    @Override
    public final void onClick(View view) {
        NavController controller = NavHostFragment.findNavController(fragment);
        // The empty bundle and null options mean the card-number screen starts with its own
        // defaults.
        controller.navigate(R.id.action_pick_card_navigation_to_cardNumberFragment, new Bundle(), null);
    }

    public PickCardNextClickListener(PickCardFragment fragment) {
        this.fragment = fragment;
    }
}
