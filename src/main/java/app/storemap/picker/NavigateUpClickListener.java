/*
 * Goes up one navigation destination on click through the held fragment's NavController, as
 * NavigateBackClickListener does.
 */
package app.storemap.picker;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.ui.storemap.NewStorePickerFragment;

/**
 * Listener for navigating back with the fragment's NavController.
 */
public final class NavigateUpClickListener implements View.OnClickListener {

    public final NewStorePickerFragment fragment;

    public NavigateUpClickListener(NewStorePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NavController controller = NavHostFragment.findNavController(this.fragment);
        // navigateUp returns false when there is nowhere to go up to; that result is ignored.
        controller.navigateUp();
    }
}
