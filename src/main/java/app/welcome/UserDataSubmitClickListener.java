package app.welcome;

import android.view.View;

import com.drarerex.vomar.ui.welcome.UserDataFragment;

import m.q.b.k_2;

/*
 * Launches the user data check when the submit view is clicked.
 */
public final class UserDataSubmitClickListener implements View.OnClickListener {

    public final UserDataFragment fragment;
    public final DigitalCardForm userData;

    public UserDataSubmitClickListener(
        final UserDataFragment fragment,
        final DigitalCardForm userData) {
        this.fragment = fragment;
        this.userData = userData;
    }

    /**
     * Launch the user data check task in the lifecycle scope of the fragment.
     */
    @Override
    public final void onClick(final View view) {
        k_2.e(this.fragment, "this$0");
        // The task gets the fragment, the form and the clicked view, and runs in the fragment's
        // lifecycle scope.
        k.c.x.a.C0(h.r.k_2.a(this.fragment), null, 0, new UserDataClubCheckTask(this.fragment, this.userData, view, null), 3, null);
    }
}
