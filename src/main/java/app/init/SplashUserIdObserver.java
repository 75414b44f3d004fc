package app.init;

import com.drarerex.vomar.init.SplashActivity;

import androidx.lifecycle.Observer;

public final class SplashUserIdObserver implements Observer {
    public final SplashActivity activity;

    public SplashUserIdObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        String userId = (String) t;

        // A null user id is skipped; each non-null value starts another load.
        if (userId != null) {
            activity.getMainViewModel().fetchCustomerData(userId);
        }
    }
}
