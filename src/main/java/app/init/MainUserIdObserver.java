package app.init;

import com.drarerex.vomar.init.MainActivity;

import androidx.lifecycle.Observer;

import kotlin.text.StringsKt;

public final class MainUserIdObserver implements Observer {
    public final MainActivity activity;

    public MainUserIdObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        String userId = (String) t;

        if (userId != null) {
            // Blank values are dropped
            if (StringsKt.isBlank(userId)) {
                userId = null;
            }
            // Only a non-blank, non-null id reaches load, so null and blank values never start
            // a load.
            if (userId != null) {
                activity.getMainViewModel().fetchCustomerData(userId);
            }
        }
    }
}
