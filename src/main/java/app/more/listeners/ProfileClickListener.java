/*
 * Shared stateless click handler that fires action_navigation_more_to_myProfileFragment on the
 * clicked view's NavController with an empty bundle and no options.
 */
package app.more.listeners;

import android.os.Bundle;
import android.view.View;

import com.drarerex.vomar.R;

import androidx.navigation.Navigation;

public final class ProfileClickListener implements View.OnClickListener {
    public static final ProfileClickListener INSTANCE = new ProfileClickListener();

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigate(R.id.action_navigation_more_to_myProfileFragment, new Bundle(), null);
    }
}
