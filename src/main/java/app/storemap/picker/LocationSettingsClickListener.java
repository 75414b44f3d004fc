/*
 * Opens the device's main Settings screen from the map fragment via Settings.ACTION_SETTINGS. The
 * user has to reach the location options from there.
 */
package app.storemap.picker;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

public final class LocationSettingsClickListener implements View.OnClickListener {
    public final DrarerexMapFragment fragment;

    public LocationSettingsClickListener(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
