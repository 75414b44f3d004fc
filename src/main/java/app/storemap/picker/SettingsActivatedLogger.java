package app.storemap.picker;

/**
 * Shared stateless runnable that only logs the activation message.
 */
public final class SettingsActivatedLogger implements Runnable {
    public static final SettingsActivatedLogger INSTANCE = new SettingsActivatedLogger();

    @Override
    public final void run() {
        t.a.a.d_4.k("storeDetailsViewModel.settingsLocationLiveData activated", new Object[0]);
    }
}
