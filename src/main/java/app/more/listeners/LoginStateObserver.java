/*
 * Switches MoreFragment between its logged-in and anonymous layouts each time the observed login
 * flag changes. The profile section and the anonymous view always get opposite visibilities. GONE
 * is used rather than INVISIBLE, so the hidden view takes no layout space. Each view is looked up
 * again through getView, and a missing root or id skips only that one update.
 */
package app.more.listeners;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.more.MoreFragment;

public final class LoginStateObserver implements Observer {
    public final MoreFragment fragment;

    public LoginStateObserver(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a non-null Boolean, because unboxing it in the if below throws
        // NullPointerException for null.
        Boolean loggedIn = (Boolean) obj;
        // Logged in: show the profile section and hide the anonymous view, else the other way round.
        if (loggedIn) {
            View root = fragment.getView();
            ConstraintLayout profileSection = root == null ? null : root.findViewById(R.id.my_profile_section_cl);
            if (profileSection != null) {
                profileSection.setVisibility(View.VISIBLE);
            }
            View view = fragment.getView();
            View anonymousView = view == null ? null : view.findViewById(R.id.fragment_more_anonymous);
            if (anonymousView != null) {
                anonymousView.setVisibility(View.GONE);
            }
        } else {
            View root = fragment.getView();
            ConstraintLayout profileSection = root == null ? null : root.findViewById(R.id.my_profile_section_cl);
            if (profileSection != null) {
                profileSection.setVisibility(View.GONE);
            }
            View view = fragment.getView();
            View anonymousView = view == null ? null : view.findViewById(R.id.fragment_more_anonymous);
            if (anonymousView != null) {
                anonymousView.setVisibility(View.VISIBLE);
            }
        }
    }
}
