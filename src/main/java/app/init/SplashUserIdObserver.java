package app.init;

import com.drarerex.vomar.init.SplashActivity;

import androidx.lifecycle.Observer;

public final class SplashTokenObserver implements Observer {
    public final SplashActivity activity;

    public SplashTokenObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        SplashActivity this_ = this.activity;
        String it = (String) t;
        int DEFAULT_INDEX = SplashActivity.ZERO;

        // A null token is skipped; each non-null value starts another load.
        if (it != null) {
            this_.getMainViewModel().fetchCustomerData(it);
        }
    }
}
