/*
 * Store contract the picker reads from. StoreDetailsBindingObserver matches getExternalId against
 * a details model, and DistanceComparator orders stores by getLocationLat and getLocationLon.
 */
package app.storemap.picker;

import java.util.List;

/**
 * Store data used to render store details
 */
public interface StoreInfo {

    String getNameValue();

    String getExternalId();

    String getStoreNumber();

    Double getLocationLat();

    Double getLocationLon();

    StoreAddress getStoreAddressValue();

    String getPhoneNumberValue();

    List<String> getParkingValue();

    List<?> getOpenHoursValue();

    void updateStoreHours(List<?> openingHours);

    List<String> getServicesValue();

    CoordinatePair getLocationValue();

    Boolean hasSelfscan();
}
