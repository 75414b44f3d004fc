/*
 * Shared stateless click handler that finds the NavController owning the clicked view and moves
 * one step up its back stack with navigateUp.
 */
package app.more.listeners;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class BackClickListener implements View.OnClickListener {
    public static final BackClickListener INSTANCE = new BackClickListener();

    @Override
    public final void onClick(View view) {
        NavController navController = Navigation.findNavController(view);
        navController.navigateUp();
    }
}
