/*
 * Turns each new user id into a customer data request on the main view model. Null, empty and
 * whitespace-only ids count as absent, so no fetch is made for them.
 */
package app.more.listeners;

import com.drarerex.vomar.ui.more.MyProfileFragment;

import androidx.lifecycle.Observer;

import kotlin.text.StringsKt;

public final class ProfileUserIdObserver implements Observer {
    public final MyProfileFragment fragment;

    public ProfileUserIdObserver(MyProfileFragment myProfileFragment) {
        this.fragment = myProfileFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String userId = (String) obj;
        // Blank values are ignored.
        if (userId == null) {
            userId = null;
        } else if (StringsKt.isBlank(userId)) {
            userId = null;
        }
        if (userId != null) {
            // The last id is not remembered, so receiving the same id again fetches again.
            fragment.getMainViewModel().fetchCustomerData(userId);
        }
    }
}
