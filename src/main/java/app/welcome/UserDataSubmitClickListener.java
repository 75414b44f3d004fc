package app.welcome;

import android.view.View;

import com.drarerex.vomar.ui.welcome.UserDataFragment;

/*
 * Launches the user data check when the submit view is clicked.
 */
public final class UserDataSubmitClickListener implements View.OnClickListener {

    public final UserDataFragment fragment;
    public final DigitalCardForm form;

    public UserDataSubmitClickListener(
        final UserDataFragment fragment,
        final DigitalCardForm form) {
        this.fragment = fragment;
        this.form = form;
    }

    /**
     * Launch the user data check task in the lifecycle scope of the fragment.
     */
    @Override
    public final void onClick(final View view) {
        // The task gets the fragment, the form and the clicked view, and runs in the fragment's
        // lifecycle scope.
        new UserDataRegistrationTask(this.fragment, this.form, view).run();
    }
}
