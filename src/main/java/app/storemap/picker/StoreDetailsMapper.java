/*
 * Casts each input to StoreInfo and returns the repository's fetchDetails result for it. An input
 * of another type throws ClassCastException, while null passes the cast and goes on to
 * fetchDetails.
 */
package app.storemap.picker;

import androidx.arch.core.util.Function;

public final class StoreDetailsMapper implements Function {
    public final StorePickerViewModel owner;

    public StoreDetailsMapper(StorePickerViewModel storePickerViewModel) {
        this.owner = storePickerViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        StoreInfo storeInfo = (StoreInfo) obj;
        return owner.getFetchDetailsRepository().fetchDetails(storeInfo);
    }
}
