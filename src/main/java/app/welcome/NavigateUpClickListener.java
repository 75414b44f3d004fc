package app.welcome;

import android.view.View;

import androidx.navigation.NavController;

import m.q.b.k_2;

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
     * @param it clicked view.
     */
    @Override
    public final void onClick(final View it) {
        k_2.d(it, "view");
        k_2.f(it, "$this$findNavController");
        // The controller is looked up from the clicked view, so the view must sit inside a
        // navigation host.
        NavController controller = h.k.b.e.w(it);
        k_2.b(controller, "Navigation.findNavController(this)");
        controller.i();
    }
}
