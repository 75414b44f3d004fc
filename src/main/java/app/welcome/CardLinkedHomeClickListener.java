/*
 * Leaves the card-linked screen for the main screen when clicked, using the app's
 * startActivityAndFinish helper with MainActivity.
 */
package app.welcome;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

import app.home.AppExtensionsKt;

import com.drarerex.vomar.init.MainActivity;
import com.drarerex.vomar.ui.welcome.CardLinkedFragment;

public final class CardLinkedHomeClickListener implements View.OnClickListener {

    public final CardLinkedFragment fragment;

    public CardLinkedHomeClickListener(final CardLinkedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        FragmentActivity activity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached, and the click then does nothing.
        if (activity != null) {
            AppExtensionsKt.startActivityAndFinish(activity, MainActivity.class);
        }
    }
}
