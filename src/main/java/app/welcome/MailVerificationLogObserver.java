package app.welcome;

import androidx.lifecycle.Observer;

import timber.log.Timber;

import com.drarerex.vomar.model.CustomerModel;

import kotlin.jvm.internal.Intrinsics;

public final class MailVerificationLogObserver implements Observer {
    public static final MailVerificationLogObserver instance = new MailVerificationLogObserver();

    @Override
    public final void onChanged(Object obj) {
        CustomerModel customerModel = (CustomerModel) obj;
        // Only logs. With stringPlus, a null model appears as the text null.
        Timber.d(Intrinsics.stringPlus("fetchMailVerificationResult result : ", customerModel), new Object[0]);
    }
}
