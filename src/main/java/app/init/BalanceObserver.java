/*
 * Shows the observed customer's balance as the main activity's badge text, turning the number into
 * text with String.valueOf and passing it through formatDutchNumber first.
 */
package app.init;

import com.drarerex.vomar.init.MainActivity;
import com.drarerex.vomar.model.CustomerModel;

import app.home.AppExtensionsKt;

import androidx.lifecycle.Observer;

public final class BalanceObserver implements Observer {
    public final MainActivity activity;

    public BalanceObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        CustomerModel customer = (CustomerModel) t;

        activity.setBadgeText(AppExtensionsKt.formatDutchNumber(String.valueOf(customer.getBalance())));
    }
}
