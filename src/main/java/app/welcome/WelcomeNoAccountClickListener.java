/*
 * Click handler that navigates from the welcome destination to the subscribe-card destination,
 * using the NavController found from the fragment's view. Before the view is created or after it
 * is destroyed, getView() returns null and the click does nothing.
 */
package app.welcome;

import androidx.navigation.Navigation;

import android.os.Bundle;
import android.view.View;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.welcome.WelcomeFragment;

public final class WelcomeNoAccountClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    public WelcomeNoAccountClickListener(final WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final View fragmentView = fragment.getView();
        if (fragmentView != null) {
            Navigation.findNavController(fragmentView).navigate(R.id.action_navigation_welcome_to_navigation_subscribe_card, new Bundle(), null);
        }
    }
}
