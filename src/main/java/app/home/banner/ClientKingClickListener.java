package app.home.banner;

import android.view.View;

import com.drarerex.vomar.ui.home.HomeFragment;

import app.home.AppExtensionsKt;

public final class ClientKingClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ClientKingClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    /**
     * Each click launches a new ClientKingLoginAction; repeated clicks are not merged or blocked here.
     */
    @Override
    public final void onClick(View view) {
        AppExtensionsKt.launchInLifecycleScope(fragment, null, null, null, new ClientKingLoginAction(fragment));
    }
}
