package app.home.banner;

import android.os.Bundle;
import android.view.View;

import com.drarerex.vomar.R;

public final class FoldersNavigationListener implements View.OnClickListener {
    public static final FoldersNavigationListener INSTANCE = new FoldersNavigationListener();

    /**
     * Shared stateless instance that navigates from the view's controller to the folders screen.
     */
    @Override
    public final void onClick(View view) {
        h.k.b.e.w(view).f(R.id.action_navigation_home_to_navigation_folders, new Bundle(), null);
    }
}
