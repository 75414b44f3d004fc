/*
 * Switches the home header between its logged-in and guest states on each login-state emission.
 * When logged in, it shows the saving balance, hides the client-king prompt and tilts the crown
 * image. When logged out, it reverses the first two. Each view is looked up from the fragment's
 * current view and skipped when it is missing.
 */
package app.home.banner;

import android.view.View;
import android.widget.ImageView;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.home.HomeFragment;

import androidx.lifecycle.Observer;

public final class LoginStateObserver implements Observer {
    public final HomeFragment fragment;

    public LoginStateObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object object) {
        Boolean loggedIn = (Boolean) object;
        // The Boolean is unboxed, so the source must emit true or false, never null.
        if (loggedIn) {
            View balanceRoot = fragment.getView();
            View savingBalance;
            if (balanceRoot == null) {
                savingBalance = null;
            } else {
                savingBalance = balanceRoot.findViewById(R.id.fragment_home_saving_balance);
            }
            if (savingBalance != null) {
                savingBalance.setVisibility(View.VISIBLE);
            }
            View kingRoot = fragment.getView();
            View clientKing;
            if (kingRoot == null) {
                clientKing = null;
            } else {
                clientKing = kingRoot.findViewById(R.id.fragment_home_client_king);
            }
            if (clientKing != null) {
                clientKing.setVisibility(View.GONE);
            }
            View crownRoot = fragment.getView();
            ImageView crown = (crownRoot == null ? null
                    : crownRoot.findViewById(R.id.fragment_points_crown_image));
            if (crown != null) {
                // setRotation sets an absolute angle in degrees, and a negative value turns
                // counterclockwise, so repeated true emissions keep it at -15 rather than adding
                // up.
                crown.setRotation(-15.0F);
            }
        } else {
            // This branch leaves the crown's rotation alone, so a crown already tilted to -15
            // degrees stays tilted.
            View balanceRoot = fragment.getView();
            View savingBalance;
            if (balanceRoot == null) {
                savingBalance = null;
            } else {
                savingBalance = balanceRoot.findViewById(R.id.fragment_home_saving_balance);
            }
            if (savingBalance != null) {
                savingBalance.setVisibility(View.GONE);
            }
            View kingRoot = fragment.getView();
            View clientKing = null;
            if (kingRoot != null) {
                clientKing = kingRoot.findViewById(R.id.fragment_home_client_king);
            }
            if (clientKing != null) {
                clientKing.setVisibility(View.VISIBLE);
            }
        }
    }
}
