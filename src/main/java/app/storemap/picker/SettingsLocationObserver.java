/*
 * Ignores the observed value and only checks whether both the stores and the map are ready. If
 * either is missing, it logs that nothing was activated. Otherwise it posts
 * SettingsActivatedLogger on the fragment's handler to run 300 ms later.
 */
package app.storemap.picker;

import androidx.lifecycle.Observer;

import timber.log.Timber;

import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

public final class SettingsLocationObserver implements Observer {
    public final DrarerexMapFragment fragment;

    public SettingsLocationObserver(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (fragment.getMapViewModel().getPagedStores().getValue() == null || fragment.map == null) {
            Timber.d("storeDetailsViewModel.settingsLocationLiveData not activated");
        } else {
            fragment.handler.postDelayed(SettingsActivatedLogger.INSTANCE, 300);
        }
    }
}
