package app.welcome;

import android.view.View;

import com.drarerex.vomar.ui.welcome.WelcomeFragment;

import app.home.AppExtensionsKt;
import app.dialogs.Connectivity;
import app.dialogs.OfflineHandler;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeNextClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    @Override
    public final void onClick(View view) {
        WelcomeFragment welcomeFragment = this.fragment;
        Connectivity connectivity = welcomeFragment.connectivity;
        // Only an explicit false shows the offline dialog. With a null connectivity the value
        // compared is null, not FALSE, so the load still runs.
        if (Intrinsics.areEqual(connectivity == null ? null : Boolean.valueOf(connectivity.isConnected()), Boolean.FALSE)) {
            ((OfflineHandler) welcomeFragment.getOfflineHandler()).showOfflineDialog(welcomeFragment.getActivity());
        } else {
            AppExtensionsKt.launchInLifecycleScope(welcomeFragment, null, null, null, WelcomeFragmentLoadLambdaKt.load(welcomeFragment));
        }
    }

    public WelcomeNextClickListener(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }
}
