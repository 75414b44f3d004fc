/*
 * Passes each observed user id to the saving-balance fragment's view model to load that customer's
 * data.
 */
package app.home.banner;

import com.drarerex.vomar.ui.home.HomeSavingBalanceFragment;

import androidx.lifecycle.Observer;

import app.home.HomeViewModel;

import kotlin.text.StringsKt;

/**
 * Starts a customer data fetch for every non-blank string it receives.
 */
public final class UserIdObserver implements Observer {
    public final HomeSavingBalanceFragment fragment;

    public UserIdObserver(HomeSavingBalanceFragment homeSavingBalanceFragment) {
        this.fragment = homeSavingBalanceFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException if a non-String value is observed.
        String userId = (String) obj;
        // Blank values are ignored.
        if (userId == null) {
            userId = null;
        } else if (StringsKt.isBlank(userId)) {
            userId = null;
        }
        if (userId != null) {
            // An id seen again starts another fetch; nothing here compares it with earlier values.
            fragment.getViewModel().fetchCustomerData(userId);
        }
    }
}
