/*
 * A link on the fourth onboarding page that goes straight to WelcomeActivity through
 * startActivityAndFinish. A click that arrives while the fragment has no activity is ignored.
 */
package app.ui.onboard;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drarerex.vomar.welcome.WelcomeActivity;

import app.home.AppExtensionsKt;

public final class WelcomeLinkClickListener implements View.OnClickListener {
    public final FourthOnboardFragment fragment;

    public WelcomeLinkClickListener(FourthOnboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AppExtensionsKt.startActivityAndFinish(activity, WelcomeActivity.class);
        }
    }
}
