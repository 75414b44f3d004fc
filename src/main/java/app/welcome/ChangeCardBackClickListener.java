/*
 * Handles a back tap on the change-card screen by asking the navigation controller that hosts the
 * stored fragment to go up one level.
 */
package app.welcome;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.ui.welcome.ChangeCardFragment;

public final class ChangeCardBackClickListener implements View.OnClickListener {
    public final ChangeCardFragment fragment;

    @Override
    public final void onClick(View view) {
        NavController controller = NavHostFragment.findNavController(fragment);
        // The boolean result of navigateUp is ignored, so a tap with no parent destination has no
        // further effect.
        controller.navigateUp();
    }

    public ChangeCardBackClickListener(ChangeCardFragment fragment) {
        this.fragment = fragment;
    }
}
