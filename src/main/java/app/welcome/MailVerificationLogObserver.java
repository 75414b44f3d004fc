/*
 * A shared observer that writes each customer value it receives to the debug log and does nothing
 * else.
 */
package app.welcome;

import androidx.lifecycle.Observer;

import timber.log.Timber;

import com.drarerex.vomar.model.CustomerModel;

public final class MailVerificationLogObserver implements Observer {
    public static final MailVerificationLogObserver instance = new MailVerificationLogObserver();

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes the observed data is a customer model; a value of another type would
        // throw here.
        CustomerModel customerModel = (CustomerModel) obj;
        // Only logs; a null model appears as the text null.
        Timber.d("fetchMailVerificationResult result : " + customerModel);
    }
}
