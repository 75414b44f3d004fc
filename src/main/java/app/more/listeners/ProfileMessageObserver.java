package app.more.listeners;

import com.drarerex.vomar.ui.more.MyProfileFragment;

import androidx.lifecycle.Observer;

import kotlin.text.StringsKt;

/**
 * Profile-screen counterpart that asks the main view model for customer data whenever a non-blank
 * string arrives.
 */
public final class ProfileMessageObserver implements Observer {
    public final MyProfileFragment fragment;

    public ProfileMessageObserver(MyProfileFragment myProfileFragment) {
        this.fragment = myProfileFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        MyProfileFragment myProfileFragment = this.fragment;
        String str = (String) obj;
        // Blank values are ignored.
        if (str == null) {
            str = null;
        } else if (!(!StringsKt.isBlank(str))) {
            str = null;
        }
        if (str != null) {
            myProfileFragment.getMainViewModel().fetchCustomerData(str);
        }
    }
}
