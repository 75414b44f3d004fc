package app.init;

import com.drarerex.vomar.init.MainActivity;

import androidx.lifecycle.Observer;

import kotlin.text.StringsKt;

public final class SearchQueryObserver implements Observer {
    public final MainActivity activity;

    public SearchQueryObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        MainActivity this_ = this.activity;
        String it = (String) t;
        int DEFAULT_INDEX = MainActivity.ZERO;

        if (it != null) {
            // Blank values are dropped
            if (!(!StringsKt.isBlank(it))) {
                it = null;
            }
            // Only a non-blank, non-null query reaches load, so null and blank values never start
            // a load.
            if (it != null) {
                this_.getMainViewModel().fetchCustomerData(it);
            }
        }
    }
}
