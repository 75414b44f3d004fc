package app.storemap.picker;

import android.view.View;

import androidx.lifecycle.Observer;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.storemap.NewStorePickerFragment;

/**
 * LiveData observer that sets the search view container by picker mode once the store list arrives.
 */
public final class SearchViewVisibilityObserver implements Observer<StoreListProvider> {

    public final NewStorePickerFragment fragment;

    public SearchViewVisibilityObserver(NewStorePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(StoreListProvider allStores) {

        View rootLayout = this.fragment.getView();
        boolean alternateMode = (fragment.getZoomInModeState().getValue() instanceof StorePickerModeAlternate);
        // The container is hidden only in the alternate mode; GONE also removes its layout space.
        View searchViewContainer = rootLayout == null ? null : rootLayout.findViewById(R.id.activity_store_searchview_container);
        if (searchViewContainer != null) {
            searchViewContainer.setVisibility(alternateMode ? View.GONE : View.VISIBLE);
        }
    }
}
