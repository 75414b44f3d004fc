/*
 * Ends the splash screen once customer data arrives: a non-null customer starts the main activity
 * through startActivityAndFinish.
 */
package app.init;

import com.drarerex.vomar.init.MainActivity;
import com.drarerex.vomar.init.SplashActivity;
import com.drarerex.vomar.model.CustomerModel;

import app.home.AppExtensionsKt;

import androidx.lifecycle.Observer;

import timber.log.Timber;

public final class CustomerObserver implements Observer {
    public final SplashActivity activity;

    public CustomerObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        CustomerModel customer = (CustomerModel) value;

        // A null customer only logs an info message and leaves the splash activity open with no
        // navigation.
        if (customer != null) {
            AppExtensionsKt.startActivityAndFinish(activity, MainActivity.class);
            return;
        }

        Timber.i("add a dialog showing that there was no customer card, debug dialogs!!!");
    }
}
