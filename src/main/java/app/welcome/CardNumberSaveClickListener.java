/*
 * On tap, hands the physical-card attach action built for the stored fragment to the fragment's
 * lifecycle-scope launch helper.
 */
package app.welcome;

import android.view.View;

import com.drarerex.vomar.ui.welcome.CardNumberFragment;

import app.home.AppExtensionsKt;

public final class CardNumberSaveClickListener implements View.OnClickListener {
    public final CardNumberFragment fragment;

    @Override
    public final void onClick(View view) {
        // Only the final action argument is given; the three optional slots before it are passed
        // as null.
        AppExtensionsKt.launchInLifecycleScope(fragment, null, null, null, AttachPhysicalCardLambdaKt.attachPhysicalCard(fragment));
    }

    public CardNumberSaveClickListener(CardNumberFragment fragment) {
        this.fragment = fragment;
    }
}
