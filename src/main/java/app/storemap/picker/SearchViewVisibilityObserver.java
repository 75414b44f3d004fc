package app.storemap.picker;

import android.view.View;

import androidx.lifecycle.Observer;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.storemap.NewStorePickerFragment;

/**
 * LiveData observer that hides the search view container once the store list arrives.
 */
public final class SearchViewVisibilityObserver implements Observer<StoreListProvider> {

    public final NewStorePickerFragment fragment;

    public SearchViewVisibilityObserver(NewStorePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(StoreListProvider allStores) {

        View rootLayout = this.fragment.getView();
        // The container is hidden on every emission, including an empty list. GONE also removes
        // its layout space.
        View searchViewContainer = rootLayout == null ? null : rootLayout.findViewById(R.id.activity_store_searchview_container);
        if (searchViewContainer != null) {
            searchViewContainer.setVisibility(View.GONE);
        }

        boolean alternateMode = (fragment.modeLazy.getValue() instanceof StorePickerModeAlternate);
    }
}
