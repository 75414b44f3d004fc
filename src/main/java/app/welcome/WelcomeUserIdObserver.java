package app.welcome;

import androidx.lifecycle.Observer;

import kotlin.text.StringsKt;

import timber.log.Timber;

import com.drarerex.vomar.ui.welcome.WelcomeFragment;


public final class WelcomeUserIdObserver implements Observer {
    public final WelcomeFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        String userId = (String) obj;
        // Every value, null included, is logged. fetchCustomerData runs only for a non-null id for
        // which isBlank returns false.
        Timber.d("mWise UserId : " + userId);
        if (userId != null && !StringsKt.isBlank(userId)) {
            fragment.getWiseViewModel().fetchCustomerData(userId);
        }
    }

    public WelcomeUserIdObserver(WelcomeFragment fragment) {
        this.fragment = fragment;
    }
}
