/*
 * Handles a retry click on the no-connection screen in one of two ways. If the preferences hold
 * the SHARED_PREF_KIKCARD_FROM_CUSTOMER_DATA_RESPONSE key, it reruns the customer-data fetch
 * through the listing's retry callback. Otherwise it hands the activity and MainActivity to
 * startActivityAndFinish, but only once the connectivity checker reports a connection.
 */
package app.nointernet.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drarerex.vomar.init.MainActivity;
import com.drarerex.vomar.ui.nointernet.NoConnectionFragment;

import app.home.AppExtensionsKt;
import app.home.HomeViewModel;
import app.dialogs.Connectivity;
import app.home.remote.NonPagedListing;

import kotlin.jvm.functions.Function0;

public final class NoConnectionClickListener implements View.OnClickListener {
    public final NoConnectionFragment fragment;

    public NoConnectionClickListener(NoConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getPreferences().contains("SHARED_PREF_KIKCARD_FROM_CUSTOMER_DATA_RESPONSE")) {
            NonPagedListing nonPagedListing = fragment.getMainViewModel().getFetchCustomerDataIntermediate().getValue();
            if (nonPagedListing != null) {
                Function0 retry = nonPagedListing.retry;
                if (retry != null) {
                    retry.invoke();
                }
            }
        } else {
            Connectivity networkStatusChecker = fragment.networkStatusChecker;
            // If the checker is missing or reports no connection, the click is a no-op and the
            // user stays on this screen.
            if (networkStatusChecker != null && networkStatusChecker.isConnected()) {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    AppExtensionsKt.startActivityAndFinish(activity, MainActivity.class);
                }
            }
        }
    }
}
