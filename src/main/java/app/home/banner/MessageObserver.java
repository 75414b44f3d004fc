package app.home.banner;

import com.drarerex.vomar.ui.home.HomeSavingBalanceFragment;

import androidx.lifecycle.Observer;

import app.home.HomeViewModel;

import kotlin.text.StringsKt;

/**
 * Starts a customer data fetch for every non-blank string it receives.
 */
public final class MessageObserver implements Observer {
    public final HomeSavingBalanceFragment fragment;

    public MessageObserver(HomeSavingBalanceFragment homeSavingBalanceFragment) {
        this.fragment = homeSavingBalanceFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeSavingBalanceFragment homeSavingBalanceFragment = this.fragment;
        String str = (String) obj;
        // Blank values are ignored.
        if (str == null) {
            str = null;
        } else if (!(!StringsKt.isBlank(str))) {
            str = null;
        }
        if (str != null) {
            homeSavingBalanceFragment.getViewModel().fetchCustomerData(str);
        }
    }
}
