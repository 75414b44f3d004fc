/*
 * Watches the customer value on the welcome screen and opens the main activity as soon as a
 * customer arrives; a null value only writes a warning.
 */
package app.welcome;

import androidx.lifecycle.Observer;

import timber.log.Timber;

import android.content.Intent;

import com.drarerex.vomar.init.MainActivity;
import com.drarerex.vomar.model.CustomerModel;
import com.drarerex.vomar.ui.welcome.WelcomeFragment;

public final class WelcomeCustomerObserver implements Observer {
    public final WelcomeFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        CustomerModel customerModel = (CustomerModel) obj;
        // Any non-null model triggers the start; none of its fields are read.
        if (customerModel != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
        } else {
            Timber.w("add a dialog showing that there was no customer card, debug dialogs!!!");
        }
    }

    public WelcomeCustomerObserver(WelcomeFragment fragment) {
        this.fragment = fragment;
    }
}
