/*
 * Shared stateless click handler that fires action_myProfileFragment_to_changeCardFragment on the
 * clicked view's NavController with an empty bundle and no options. The action must be reachable
 * from the current destination.
 */
package app.more.listeners;

import android.os.Bundle;
import android.view.View;

import com.drarerex.vomar.R;

import androidx.navigation.Navigation;

public final class ChangeCardClickListener implements View.OnClickListener {
    public static final ChangeCardClickListener INSTANCE = new ChangeCardClickListener();

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigate(R.id.action_myProfileFragment_to_changeCardFragment, new Bundle(), null);
    }
}
