package app.welcome;

import android.view.View;

import com.drarerex.vomar.ui.welcome.ChangeCardFragment;

import app.home.AppExtensionsKt;

public final class ChangeCardSubmitClickListener implements View.OnClickListener {
    public final ChangeCardFragment fragment;

    @Override
    public final void onClick(View view) {
        ChangeCardFragment changeCardFragment = this.fragment;
        // The second slot gets load$1 and the fourth gets load$2, which is bound to the fragment;
        // the remaining slots are null.
        AppExtensionsKt.launchInLifecycleScope(changeCardFragment, null, ChangeCardErrorLambdaKt.changeCardError(changeCardFragment), null, ChangeCardLoadLambdaKt.changeCardLoad(changeCardFragment));
    }

    public ChangeCardSubmitClickListener(ChangeCardFragment changeCardFragment) {
        this.fragment = changeCardFragment;
    }
}
