/*
 * Observes the network state of the store details request and hides the details progress bar once
 * the status is SUCCESS. Other statuses leave the bar as it is; the error path in
 * StoreDetailsBindingObserver hides it separately.
 */
package app.storemap.picker;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.storemap.NewStorePickerFragment;
import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerRootLayout;

import app.home.remote.NetworkState;
import app.home.remote.NetworkStatus;

/**
 * LiveData observer to react to the store details' networking state changes
 */
public final class LoadingStateObserver implements Observer<NetworkState> {

    public final NewStorePickerFragment fragment;

    public LoadingStateObserver(NewStorePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final NetworkState networkState) {

        if (networkState.status == NetworkStatus.SUCCESS) {
            // getView() is null before the view exists or after it is destroyed; then nothing is
            // changed.
            ViewGroup rootView = (CoreStorePickerRootLayout) fragment.getView();
            View progressBar = rootView == null ? null : rootView.findViewById(R.id.store_picker_details_progressbar);
            if (progressBar != null) {
                // INVISIBLE keeps the bar's layout space, so the surrounding details do not shift.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
