/*
 * Watches the store-fetch network state and reacts only to FAILED, showing an indefinite snackbar
 * whose action, RetryClickListener, reruns the fetch. Other statuses are ignored, as is a failure
 * that arrives while the fragment has no view. The value must be non-null, or reading its status
 * throws. Every FAILED value shows a new snackbar.
 */
package app.storemap.picker;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

import app.home.remote.NetworkState;
import app.home.remote.NetworkStatus;

public final class StoreFetchErrorObserver implements Observer {
    public final DrarerexMapFragment fragment;

    public StoreFetchErrorObserver(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        if (networkState.status == NetworkStatus.FAILED) {
            View view = fragment.getView();
            if (view != null) {
                // The bar stays until the user acts or it is dismissed.
                Snackbar snackbar = Snackbar.make(view, "Error while fetching stores", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(fragment.getString(R.string.store_picker_onerror_retry_snackbar_action_text), new RetryClickListener(fragment));
                snackbar.show();
            }
        }
    }
}
