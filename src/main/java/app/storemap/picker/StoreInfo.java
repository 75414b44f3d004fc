package app.storemap.picker;

/**
 * Store data used to render store details
 */
public interface StoreInfo {

    String getNameValue();

    String getExternalId();

    String getStoreNumber();

    /**
     * These are boxed and may be null, so callers must allow for missing coordinates.
     */
    Double getLocationLat();

    Double getLocationLon();
}
