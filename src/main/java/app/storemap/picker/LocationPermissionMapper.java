package app.storemap.picker;

import androidx.arch.core.util.Function;

/**
 * The Boolean input is ignored. Every call returns the full store-list fetch.
 */
public final class LocationPermissionMapper implements Function {
    public final StorePickerViewModel owner;

    public LocationPermissionMapper(StorePickerViewModel storePickerViewModel) {
        this.owner = storePickerViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        StorePickerViewModel storePickerViewModel = this.owner;
        Boolean bool = (Boolean) obj;
        return storePickerViewModel.getFetchDetailsRepository().fetchAllStores();
    }
}
