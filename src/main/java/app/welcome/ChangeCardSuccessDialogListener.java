/*
 * Leaves the change-card screen when a button of its success dialog is pressed, by navigating up
 * from the fragment.
 */
package app.welcome;

import android.content.DialogInterface;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.ui.welcome.ChangeCardFragment;

public final class ChangeCardSuccessDialogListener implements DialogInterface.OnClickListener {
    public final ChangeCardFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NavController controller = NavHostFragment.findNavController(fragment);
        controller.navigateUp();
    }

    public ChangeCardSuccessDialogListener(ChangeCardFragment fragment) {
        this.fragment = fragment;
    }
}
