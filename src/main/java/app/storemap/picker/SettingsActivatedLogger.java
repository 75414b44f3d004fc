/*
 * A stateless singleton whose run only writes a debug log. SettingsLocationObserver posts it after
 * a delay.
 */
package app.storemap.picker;

import timber.log.Timber;

public final class SettingsActivatedLogger implements Runnable {
    public static final SettingsActivatedLogger INSTANCE = new SettingsActivatedLogger();

    @Override
    public final void run() {
        Timber.d("storeDetailsViewModel.settingsLocationLiveData activated");
    }
}
