package app.welcome;

import android.view.View;

import com.drarerex.vomar.ui.welcome.ChangeCardFragment;

import app.home.AppExtensionsKt;
import kotlin.Unit;

public final class ChangeCardSendClickListener implements View.OnClickListener {
    public final ChangeCardFragment fragment;

    @Override
    public final void onClick(View view) {
        // The error handler logs a failed send and the action sends the change for this fragment;
        // the other slots are null.
        AppExtensionsKt.launchInLifecycleScope(fragment, null, (exception, continuation) -> {
            LogCardSendErrorKt.logCardSendError(exception);
            return Unit.INSTANCE;
        }, null, continuation -> SendCardChangeKt.sendCardChange(fragment, continuation));
    }

    public ChangeCardSendClickListener(ChangeCardFragment fragment) {
        this.fragment = fragment;
    }
}
