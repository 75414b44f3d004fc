/*
 * Click handler for MoreFragment that passes the host activity and WelcomeActivity to
 * startActivityAndFinish. When the fragment is not attached, getActivity returns null and the
 * click does nothing.
 */
package app.more.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drarerex.vomar.ui.more.MoreFragment;
import com.drarerex.vomar.welcome.WelcomeActivity;

import app.home.AppExtensionsKt;

public final class WelcomeClickListener implements View.OnClickListener {
    public final MoreFragment fragment;

    public WelcomeClickListener(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AppExtensionsKt.startActivityAndFinish(activity, WelcomeActivity.class);
        }
    }
}
