/*
 * Observer that takes each emitted user id and asks the fragment's view model to fetch customer
 * data for it.
 */
package app.welcome;

import androidx.lifecycle.Observer;

import com.drarerex.vomar.ui.welcome.SubscribeCardFragment;

import kotlin.text.StringsKt;

public final class SubscribeCardUserIdObserver implements Observer {
    public final SubscribeCardFragment fragment;

    public SubscribeCardUserIdObserver(final SubscribeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object obj) {
        // The cast expects a String or null; any other value throws ClassCastException.
        final String userId = (String) obj;
        // Only non-blank values are passed on
        if (userId != null && !StringsKt.isBlank(userId)) {
            fragment.getWiseViewModel().fetchCustomerData(userId);
        }
    }
}
