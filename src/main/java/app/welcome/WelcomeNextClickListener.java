package app.welcome;

import android.view.View;

import com.drarerex.vomar.ui.welcome.WelcomeFragment;

import app.home.AppExtensionsKt;
import app.dialogs.Connectivity;

public final class WelcomeNextClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    @Override
    public final void onClick(View view) {
        Connectivity connectivity = fragment.connectivity;
        // Only an explicit false shows the offline dialog. With a null connectivity the value
        // is unknown, so the load still runs.
        if (connectivity != null && !connectivity.isConnected()) {
            fragment.getOfflineHandler().showOfflineDialog(fragment.getActivity());
        } else {
            AppExtensionsKt.launchInLifecycleScope(fragment, null, null, null, WelcomeLoginKt.login(fragment));
        }
    }

    public WelcomeNextClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }
}
