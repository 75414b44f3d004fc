/*
 * Observer that ignores the emitted value. On any change, including a null emission, it passes the
 * host activity and MainActivity.class to startActivityAndFinish. It skips this only when the
 * fragment is detached and has no activity.
 */
package app.welcome;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.home.AppExtensionsKt;

import com.drarerex.vomar.init.MainActivity;
import com.drarerex.vomar.ui.welcome.SubscribeCardFragment;

public final class SubscribeCardCustomerObserver implements Observer {
    public final SubscribeCardFragment fragment;

    public SubscribeCardCustomerObserver(final SubscribeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object obj) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AppExtensionsKt.startActivityAndFinish(activity, MainActivity.class);
        }
    }
}
