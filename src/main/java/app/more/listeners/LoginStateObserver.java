package app.more.listeners;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.more.MoreFragment;

/**
 * Switches the More screen between the profile section and the anonymous view, based on login
 * state.
 */
public final class LoginStateObserver implements Observer {
    public final MoreFragment fragment;

    public LoginStateObserver(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Fragment fragment = this.fragment;
        // The value must be non-null, because unboxing null throws.
        Boolean bool = (Boolean) obj;
        // Logged in: show the profile section and hide the anonymous view, else the other way round.
        if (bool.booleanValue()) {
            View root = fragment.getView();
            ConstraintLayout constraintLayout = (ConstraintLayout) (root == null ? null : root.findViewById(R.id.my_profile_section_cl));
            if (constraintLayout != null) {
                // 0 is View.VISIBLE and 8 is View.GONE. GONE also removes the hidden view from the
                // layout.
                constraintLayout.setVisibility(0);
            }
            View view = fragment.getView();
            View anonymousView = view == null ? null : view.findViewById(R.id.fragment_more_anonymous);
            if (anonymousView != null) {
                anonymousView.setVisibility(8);
            }
        } else {
            // Each view is looked up separately, so a missing view skips only its own change.
            View root2 = fragment.getView();
            ConstraintLayout constraintLayout2 = (ConstraintLayout) (root2 == null ? null : root2.findViewById(R.id.my_profile_section_cl));
            if (constraintLayout2 != null) {
                constraintLayout2.setVisibility(8);
            }
            View view2 = fragment.getView();
            View anonymousView2 = view2 == null ? null : view2.findViewById(R.id.fragment_more_anonymous);
            if (anonymousView2 != null) {
                anonymousView2.setVisibility(0);
            }
        }
    }
}
