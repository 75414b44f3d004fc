/*
 * Opens the system Settings screen on click from the held fragment; StoreDetailsBindingObserver
 * uses it as the no-internet snackbar action.
 */
package app.storemap.picker;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.drarerex.vomar.ui.storemap.NewStorePickerFragment;

/**
 * Listener for opening the device's settings
 */
public final class OpenSettingsClickListener implements View.OnClickListener {

    public final NewStorePickerFragment fragment;

    public OpenSettingsClickListener(NewStorePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Fragment.startActivity throws IllegalStateException if the fragment is not attached to
        // an activity.
        this.fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
