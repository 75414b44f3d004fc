/*
 * Geocodes each search string it observes. When the lookup yields an address, it passes that
 * address's latitude and longitude to the map fragment's showSearchLocation. At most one result is
 * requested, and an empty result leaves the map unchanged. Any exception, such as the geocoder
 * service being unavailable, is logged rather than thrown.
 */
package app.storemap.picker;

import android.location.Address;
import android.location.Geocoder;

import androidx.lifecycle.Observer;

import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

import kotlin.collections.CollectionsKt;
import timber.log.Timber;

import java.util.List;

public final class AddressLookupObserver implements Observer {
    public final DrarerexMapFragment fragment;

    public AddressLookupObserver(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String query = (String) obj;
        try {
            List<Address> addresses = new Geocoder(fragment.getContext()).getFromLocationName(query, 1);
            Address address = CollectionsKt.getOrNull(addresses, 0);
            if (address != null) {
                Timber.d("returned address : %s", address.toString());
                fragment.showSearchLocation(address.getLatitude(), address.getLongitude());
            }
        } catch (Exception exception) {
            Timber.e(exception, "Location services not available");
        }
    }
}
