package app.welcome;

import android.view.View;

import com.drarerex.vomar.ui.welcome.ChangeCardFragment;

import app.home.AppExtensionsKt;
import kotlin.Unit;

public final class ChangeCardConfirmClickListener implements View.OnClickListener {
    public final ChangeCardFragment fragment;

    @Override
    public final void onClick(View view) {
        ChangeCardFragment changeCardFragment = this.fragment;
        // The second slot gets handleConfirmClick$1 and the fourth gets handleConfirmClick$2,
        // which is bound to this fragment; the other slots are null.
        AppExtensionsKt.launchInLifecycleScope(changeCardFragment, null, (exception, continuation) -> {
            LogCardSendErrorCoroutineKt.logCardSendErrorCoroutine(exception);
            return Unit.INSTANCE;
        }, null, continuation -> ChangeCardCoroutineKt.changeCardCoroutine(changeCardFragment, continuation));
    }

    public ChangeCardConfirmClickListener(ChangeCardFragment changeCardFragment) {
        this.fragment = changeCardFragment;
    }
}
