/*
 * Opens the other-offers URL in the in-app web screen from home, building a HomeToWebAction and
 * passing it with the fragment's nav controller to navigateToWebIfAvailable.
 */
package app.home.banner;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.ui.home.HomeFragment;

import app.home.AppExtensionsKt;

public final class OtherOffersUrlListener implements View.OnClickListener {
    public final String url;
    public final HomeFragment fragment;

    public OtherOffersUrlListener(String url, HomeFragment homeFragment) {
        this.url = url;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeToWebAction directions = null;
        if (url != null) {
            // The arguments are the URL, 1 and an empty string. A null URL builds no action, so
            // the click does nothing.
            directions = new HomeToWebAction(url, 1, "");
        }
        if (directions != null) {
            NavController controller = NavHostFragment.findNavController(fragment);
            AppExtensionsKt.navigateToWebIfAvailable(controller, directions);
        }
    }
}
