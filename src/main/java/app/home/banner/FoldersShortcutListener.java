/*
 * Works the same way as FoldersNavigationListener: one shared, stateless instance that navigates
 * from home to the folders screen with an empty bundle, through the clicked view's nav controller.
 */
package app.home.banner;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import com.drarerex.vomar.R;

public final class FoldersShortcutListener implements View.OnClickListener {
    public static final FoldersShortcutListener INSTANCE = new FoldersShortcutListener();

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigate(R.id.action_navigation_home_to_navigation_folders, new Bundle(), null);
    }
}
