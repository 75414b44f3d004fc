/*
 * A Function whose input is ignored: every call, whatever value triggered it, returns the result
 * of a fresh fetchAllStores call on the view model's repository.
 */
package app.storemap.picker;

import androidx.arch.core.util.Function;

public final class AllStoresMapper implements Function {
    public final StorePickerViewModel owner;

    public AllStoresMapper(StorePickerViewModel storePickerViewModel) {
        this.owner = storePickerViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        return owner.getFetchDetailsRepository().fetchAllStores();
    }
}
