/*
 * Click handler that passes the fragment's host activity and WelcomeActivity.class to
 * startActivityAndFinish. getActivity() returns null while the fragment is detached, and then the
 * click is ignored.
 */
package app.welcome;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.home.AppExtensionsKt;

import com.drarerex.vomar.ui.welcome.PickCardFragment;
import com.drarerex.vomar.welcome.WelcomeActivity;

public final class PickCardBackClickListener implements View.OnClickListener {
    public final PickCardFragment fragment;

    public PickCardBackClickListener(final PickCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AppExtensionsKt.startActivityAndFinish(activity, WelcomeActivity.class);
        }
    }
}
