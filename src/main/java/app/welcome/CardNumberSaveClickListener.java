package app.welcome;

import android.view.View;

import com.drarerex.vomar.ui.welcome.CardNumberFragment;

import app.home.AppExtensionsKt;

public final class CardNumberSaveClickListener implements View.OnClickListener {
    public final CardNumberFragment fragment;

    @Override
    public final void onClick(View view) {
        CardNumberFragment cardNumberFragment = this.fragment;
        // Every click starts a new attachPhysicalCard block bound to this fragment; the other
        // optional slots are passed as null.
        AppExtensionsKt.launchInLifecycleScope(cardNumberFragment, null, null, null, AttachPhysicalCardLambdaKt.attachPhysicalCard(cardNumberFragment));
    }

    public CardNumberSaveClickListener(CardNumberFragment cardNumberFragment) {
        this.fragment = cardNumberFragment;
    }
}
