package app.welcome;

import android.view.View;

import com.drarerex.vomar.ui.welcome.ChangeCardFragment;

import app.home.AppExtensionsKt;

public final class ChangeCardDigitalClickListener implements View.OnClickListener {
    public final ChangeCardFragment fragment;

    @Override
    public final void onClick(View view) {
        // The error handler logs; the action fetches the digital card and renews it for the fragment;
        // the remaining slots are null.
        AppExtensionsKt.launchInLifecycleScope(fragment, null, LogDigitalCardChangeErrorKt.logDigitalCardChangeError(fragment), null, ChangeToDigitalCardKt.changeToDigitalCard(fragment));
    }

    public ChangeCardDigitalClickListener(ChangeCardFragment fragment) {
        this.fragment = fragment;
    }
}
