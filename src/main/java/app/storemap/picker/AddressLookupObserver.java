package app.storemap.picker;

import android.location.Address;
import android.location.Geocoder;

import androidx.lifecycle.Observer;

import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

import java.util.List;

/**
 * Geocodes a typed address and moves the map camera to the match.
 */
public final class AddressLookupObserver implements Observer {
    public final DrarerexMapFragment fragment;

    public AddressLookupObserver(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DrarerexMapFragment fragment = this.fragment;
        String str = (String) obj;
        // Any exception, such as geocoding being unavailable, is logged instead of propagated.
        try {
            // At most one result is requested.
            List<Address> fromLocationName = new Geocoder(fragment.n()).getFromLocationName(str, 1);
            Address address = (Address) m.m.e.m(fromLocationName, 0);
            if (address != null) {
                t.a.a.d_4.h("returned address : %s", new Object[]{address.toString()});
                fragment.moveCameraTo(address.getLatitude(), address.getLongitude());
            }
        } catch (Exception exception) {
            t.a.a.d_4.e(exception, "Location services not available", new Object[0]);
        }
    }
}
