package app.home.banner;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.ui.home.HomeFragment;

import app.home.AppExtensionsKt;

// PROMOTIONS
public final class TopOffersUrlListener implements View.OnClickListener {
    public final String url;
    public final HomeFragment fragment;

    public TopOffersUrlListener(String url, HomeFragment homeFragment) {
        this.url = url;
        this.fragment = homeFragment;
    }

    /**
     * A null URL makes the click do nothing. Otherwise it navigates to the web screen via
     * HomeToWebAction with 1 and an empty string, as OtherOffersUrlListener does.
     */
    @Override
    public final void onClick(View view) {
        HomeToWebAction directions = null;
        if (url != null) {
            directions = new HomeToWebAction(url, 1, "");
        }
        if (directions != null) {
            NavController controller = NavHostFragment.findNavController(fragment);
            AppExtensionsKt.navigateToWebIfAvailable(controller, directions);
        }
    }
}
