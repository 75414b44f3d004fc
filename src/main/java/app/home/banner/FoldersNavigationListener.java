/*
 * A single shared, stateless click handler. It navigates from the home screen to the folders
 * screen with an empty argument bundle, using the nav controller found from the clicked view.
 */
package app.home.banner;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import com.drarerex.vomar.R;

public final class FoldersNavigationListener implements View.OnClickListener {
    public static final FoldersNavigationListener INSTANCE = new FoldersNavigationListener();

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigate(R.id.action_navigation_home_to_navigation_folders, new Bundle(), null);
    }
}
