package app.welcome;

import androidx.navigation.Navigation;

import android.view.View;

import androidx.navigation.NavController;

/**
 * Navigates back from the subscribe card screen when the clicked view is pressed.
 */
public final class NavigateUpClickListener implements View.OnClickListener {

    /**
     * Holds no state, so one shared instance serves every view.
     */
    public final static NavigateUpClickListener INSTANCE = new NavigateUpClickListener();

    /**
     * Navigate back with the navigation controller of the clicked view.
     *
     * @param view clicked view.
     */
    @Override
    public final void onClick(final View view) {
        // The controller is looked up from the clicked view, so the view must sit inside a
        // navigation host.
        NavController controller = Navigation.findNavController(view);
        controller.navigateUp();
    }
}
