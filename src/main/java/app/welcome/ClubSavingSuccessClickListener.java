/*
 * A shared, stateless listener that sends the user from the club-saving success screen to the
 * card-linked screen.
 */
package app.welcome;

import androidx.navigation.Navigation;

import android.os.Bundle;
import android.view.View;

import com.drarerex.vomar.R;

public final class ClubSavingSuccessClickListener implements View.OnClickListener {
    public static final ClubSavingSuccessClickListener instance = new ClubSavingSuccessClickListener();

    @Override
    public final void onClick(View view) {
        // The controller is found from the tapped view itself, so the one instance works for any
        // view inside a navigation host.
        Navigation.findNavController(view).navigate(R.id.action_clubSavingSuccessfulFragment_to_cardLinkedFragment, new Bundle(), null);
    }
}
