/*
 * Switches the points screen between its anonymous and logged-in layouts whenever the observed
 * login flag changes. True shows the logged layout and hides the anonymous one; false does the
 * reverse. Every lookup goes through fragment.getView() and is null-checked, so an update that
 * arrives while the fragment has no view changes nothing.
 */
package app.points;

import android.view.View;

import androidx.lifecycle.Observer;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.points.PointsFragment;

public final class PointsLoginObserver implements Observer {
    public final PointsFragment fragment;

    public PointsLoginObserver(PointsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a non-null Boolean. Null fails when it is unboxed below, and any other
        // type fails this cast.
        Boolean isLoggedIn = (Boolean) obj;
        View loggedLayout = null;
        if (isLoggedIn.booleanValue()) {
            View anonymousRoot = fragment.getView();
            View anonymousLayout;
            if (anonymousRoot == null) {
                anonymousLayout = null;
            } else {
                anonymousLayout = anonymousRoot.findViewById(R.id.points_anonymous_layout);
            }
            if (anonymousLayout != null) {
                // The hidden layout is GONE, so it takes no space. Each
                // layout is looked up on its own, so one missing view does not stop the other from
                // updating.
                anonymousLayout.setVisibility(View.GONE);
            }
            View loggedRoot = fragment.getView();
            if (loggedRoot != null) {
                loggedLayout = loggedRoot.findViewById(R.id.points_logged_layout);
            }
            if (loggedLayout != null) {
                loggedLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // This branch mirrors the one above: the anonymous layout becomes VISIBLE and the
            // logged one GONE. After an update that finds both views, only one of them takes
            // space.
            View anonymousRoot = fragment.getView();
            View anonymousLayout;
            if (anonymousRoot == null) {
                anonymousLayout = null;
            } else {
                anonymousLayout = anonymousRoot.findViewById(R.id.points_anonymous_layout);
            }
            if (anonymousLayout != null) {
                anonymousLayout.setVisibility(View.VISIBLE);
            }
            View loggedRoot = fragment.getView();
            if (loggedRoot != null) {
                loggedLayout = loggedRoot.findViewById(R.id.points_logged_layout);
            }
            if (loggedLayout != null) {
                loggedLayout.setVisibility(View.GONE);
            }
        }
    }
}
